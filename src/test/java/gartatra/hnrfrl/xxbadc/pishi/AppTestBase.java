/*
 * Sets up each test with the Robolectric application, the storage permission granted,
 * BonusLoader's cached state cleared and a local HTTP server on the host and port of
 * R.string.server. Tests change what is served through the served map, mostly via serveConfig,
 * before starting screens. The start helpers run the full activity setup, and the wait helpers
 * drive the main looper while the app's background threads finish.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: stubs/server served on the address in R.string.server, and
 * screens run the way the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final Path SERVED = Paths.get("stubs", "server");
    /** Bodies served ahead of the files in stubs/server, by path. */
    final Map<String, byte[]> served = new HashMap<>();
    Application app;
    /**
     * Path part of R.string.server, the key under which serveConfig stores the config body.
     */
    String configPath;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted, as after the first run; the permission test takes it back.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared before any screen starts, so the first get of each test downloads from this
        // test's server.
        forgetConfig();
        URI uri = URI.create(app.getString(R.string.server));
        configPath = uri.getPath();
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Drops the leading slash so the request path resolves inside stubs/server.
            Path file = SERVED.resolve(path.substring(1));
            // The served map wins even when it holds null for a path, which answers 404; that is
            // how serveConfig(null) hides the config file on disk.
            byte[] body = served.containsKey(path) ? served.get(path)
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** BonusLoader's static state lives on between tests in one JVM: the next get downloads anew. */
    static void forgetConfig() {
        BonusLoader.settings = null;
        ReflectionHelpers.setStaticField(BonusLoader.class, "downloadNeeded", true);
    }

    /** Serves the sample config with a change; null as the change serves no config at all. */
    void serveConfig(Consumer<JsonObject> change) throws Exception {
        if (change == null) {
            served.put(configPath, null);
            return;
        }
        // Reads config.json from stubs/server afresh on each call, so a change never carries over
        // to the next serveConfig.
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(SERVED.resolve("config.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(config);
        served.put(configPath, config.toString().getBytes(StandardCharsets.UTF_8));
    }

    <T extends Activity> T start(Class<T> screen, Integer id) {
        Intent intent = new Intent(app, screen);
        // No extra at all when id is null; assertOpens reads a missing id as -100.
        if (id != null) intent.putExtra("id", id);
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen an intent names, as the system would. */
    Activity start(Intent intent) throws Exception {
        // Resolves the class named by the intent's component, so the intent must name one
        // explicitly.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts a screen and waits until it has its config. */
    <T extends Activity> T shown(Class<T> screen, Integer id) throws InterruptedException {
        T activity = start(screen, id);
        loaded(activity);
        return activity;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void assertOpens(Class<?> screen, int id, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id", -100));
    }

    /** Runs the main looper, and lets the app's background tasks run, until done or the time is up. */
    static boolean await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // Idling runs work posted to the main thread, and the sleep gives the app's own
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out", await(done, 10000));
    }

    static void loaded(Activity screen) throws InterruptedException {
        // The loading view with this id is hidden once the config reaches the screen.
        waitFor(() -> screen.findViewById(R.id.llibehaddj).getVisibility() == View.GONE);
    }

    /** The next screen the given one opened, once it has. */
    static Intent next(Activity screen) throws InterruptedException {
        // A one-slot array lets the lambda hand the intent out. getNextStartedActivity removes
        // what it returns, so a later call sees the one after.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A row of the list, laid out on a screen tall enough for all of them. */
    static View row(RecyclerView list, int position) {
        // An exact height of 5000 pixels makes the RecyclerView lay out every row, so any position
        // has a holder. At a usual size, rows off screen would have none and the next line would
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks, then runs the main looper, which also lets ButterKnife take the next click. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
