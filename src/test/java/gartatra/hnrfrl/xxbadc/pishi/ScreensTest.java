/*
 * Drives the screens after the list: instructions, the detail screen with its download, the launch
 * screen, the asset screen and the rating dialog, each against the sample config served locally.
 * Timed dialogs are finished by advancing the main looper's clock. Downloads and unpacking are
 * awaited by polling until files appear under the shadow external storage. The game counts as
 * installed once a launcher activity is registered with the shadow package manager.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 to 12: instructions, detail and download, launch, the asset screen and the storage permission. */
public class ScreensTest extends AppTestBase {

    /**
     * Package whose store page or launcher the launch screen opens.
     */
    private static final String GAME = "com.mojang.minecraftpe";

    /** Runs one of the timed dialogs (15 to 30 s) to its end on the looper's clock. */
    private static void runDialog() {
        // 31 seconds outlasts the longest 30-second dialog, whatever length it drew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    private static int ads(Activity screen) {
        // Counts what the screen put in its ad container: 1 with a ready ad, 0 without.
        return ((LinearLayout) screen.findViewById(R.id.uhocymcvrx)).getChildCount();
    }

    private File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void instructionsFitTheTypeShowAnAdAndTheirButtonOpensTheDetail() throws Exception {
        // Indexed by id + 1: ids -1 and 2 both expect the map text, and ids 0 and 1 the mod and
        // skin texts.
        int[] texts = {R.string.textInstructionsMap, R.string.textInstructionsMod,
                R.string.textInstructionsSkin, R.string.textInstructionsMap};
        InstructionsActivity instructions = null;
        for (int id = -1; id < 3; id++) {
            instructions = shown(InstructionsActivity.class, id);
            assertEquals(app.getString(texts[id + 1]), text(instructions.getWindow().getDecorView(), R.id.kupseuezrh));
        }
        // After the loop, the screen checked is the one for id 2, so its button opens the detail
        // for 2.
        assertEquals(1, ads(instructions));
        click(instructions.findViewById(R.id.dscfjkiv));
        assertOpens(ContentDetailActivity.class, 2, next(instructions));
    }

    @Test
    public void withNoAdReadyInstructionsDetailAndLaunchShowNone() throws Exception {
        serveConfig(config -> config.addProperty("appodeal", ""));
        for (Class<? extends Activity> screen : Arrays.asList(InstructionsActivity.class,
                ContentDetailActivity.class, LaunchGameActivity.class)) {
            // Each downloads, as the first screen of a run does.
            forgetConfig();
            assertEquals(screen.getName(), 0, ads(shown(screen, 0)));
        }
    }

    @Test
    public void ratingAboveThreeOffersTheStorePageAndTheDialogIsNotShownAgain() throws Exception {
        InstructionsActivity instructions = shown(InstructionsActivity.class, 0);
        // The rating dialog appears on the first instructions screen of the run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.apphffcfpxux)).setRating(4);
        Button rate = dialog.findViewById(R.id.dscfjkiv);
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals(app.getString(R.string.setRate), rate.getText().toString());
        click(rate);
        // A rating of 4 opens the app's own store page and closes the dialog.
        assertEquals("market://details?id=" + app.getPackageName(), next(instructions).getDataString());
        assertFalse(dialog.isShowing());
        shown(InstructionsActivity.class, 1);
        // The same latest dialog after a new screen shows that no new rating dialog was made.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingOfThreeOrLessShowsTheThanksAndIsNotShownAgain() throws Exception {
        shown(InstructionsActivity.class, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.apphffcfpxux)).setRating(3);
        // Three or fewer hides the stars and two other views and shows the text view, all in the
        // same dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.kupseuezrh).getVisibility());
        for (int id : new int[]{R.id.qjtxwlsy, R.id.apphffcfpxux, R.id.dscfjkiv})
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        shown(InstructionsActivity.class, 0);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void skinDownloadsIntoDownloadsThenStartOpensTheLaunchScreen() throws Exception {
        ContentDetailActivity detail = shown(ContentDetailActivity.class, 1);
        assertEquals("A sample skin.", text(detail.getWindow().getDecorView(), R.id.kupseuezrh));
        assertEquals(1, ads(detail));
        Button button = detail.findViewById(R.id.dscfjkiv);
        click(button);
        // The first click shows a timed dialog. When it ends a second dialog follows, and only
        // after that does the button read start.
        Dialog downloading = ShadowDialog.getLatestDialog();
        assertTrue(downloading.isShowing());
        runDialog();
        assertFalse(downloading.isShowing());
        assertNotSame(downloading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Between the two dialogs the label still offers the download.
        assertEquals(app.getString(R.string.download), button.getText().toString());
        runDialog();
        assertEquals(app.getString(R.string.start), button.getText().toString());
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file is only checked once the shadow download manager counts the download done.
        waitFor(() -> shadowOf(manager).getCompletedDownloadsCount() == 1);
        // A skin keeps its display name with a .png ending in the public Downloads folder.
        assertTrue(new File(downloads(), "Sample Skin.png").isFile());
        click(button);
        assertOpens(LaunchGameActivity.class, 1, next(detail));
    }

    @Test
    public void modUnpacksIntoDownloadsAndAnyOtherTypeIntoTheGamesWorlds() throws Exception {
        click(shown(ContentDetailActivity.class, 0).findViewById(R.id.dscfjkiv));
        // Mod archives unpack into a folder in Downloads, here sample_mod.
        waitFor(() -> new File(downloads(), "sample_mod/manifest.json").isFile());
        click(shown(ContentDetailActivity.class, 2).findViewById(R.id.dscfjkiv));
        // Id 2 unpacks under games/com.mojang/minecraftWorlds on external storage.
        waitFor(() -> new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftWorlds/sample_world/levelname.txt").isFile());
    }

    @Test
    public void anArchiveEntryOutsideTheTargetFolderStopsTheUnpacking() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The escaping entry comes first, so stopping at it also leaves the later, ordinary
            // entry unwritten.
            for (String name : new String[]{"../x", "y"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(1);
            }
        }
        served.put("/evil.zip", bytes.toByteArray());
        // Points the first bonus entry's link at the crafted archive on the same server.
        serveConfig(config -> config.getAsJsonArray("bonus").get(0).getAsJsonObject()
                .addProperty("link", app.getString(R.string.server).replace(configPath, "/evil.zip")));
        click(shown(ContentDetailActivity.class, 0).findViewById(R.id.dscfjkiv));
        // There is no event to wait for, so the looper and background threads just run for 1.5
        // seconds.
        await(() -> false, 1500);
        // ../x would land next to Downloads, in its parent folder.
        assertFalse(new File(downloads().getParentFile(), "x").exists());
        assertFalse(new File(downloads(), "y").exists());
    }

    @Test
    public void descriptionIsRussianForAnyRussianLocale() throws Exception {
        Locale before = Locale.getDefault();
        // The Ukrainian region with Russian language must still get the Russian text, and the
        // default is restored even if the check fails.
        Locale.setDefault(new Locale("ru", "UA"));
        try {
            ContentDetailActivity detail = shown(ContentDetailActivity.class, 0);
            assertEquals("Пример мода.", text(detail.getWindow().getDecorView(), R.id.kupseuezrh));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void launchOpensTheStorePageWithoutTheGameAndTheGameOnceInstalled() throws Exception {
        LaunchGameActivity launch = shown(LaunchGameActivity.class, 0);
        assertEquals(1, ads(launch));
        click(launch.findViewById(R.id.dscfjkiv));
        // After one dialog nothing has opened yet; the store intent follows the second.
        runDialog();
        assertNull(shadowOf(launch).getNextStartedActivity());
        runDialog();
        Intent store = next(launch);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + GAME, store.getDataString());

        // Registering a launcher activity for the package makes the game count as installed.
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = GAME;
        game.activityInfo.name = GAME + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), game);
        click(launch.findViewById(R.id.dscfjkiv));
        runDialog();
        runDialog();
        // The same click now starts that activity instead of the store.
        assertEquals(GAME + ".Main", next(launch).getComponent().getClassName());
    }

    @Test
    public void assetScreenShowsItsImageAndOpensTheDetailForItsId() throws Exception {
        DetailActivity asset = shown(DetailActivity.class, null);
        ImageView image = asset.findViewById(R.id.phapswdnqz);
        waitFor(() -> {
            // Each poll advances the looper's clock by 100 ms as well as idling it, until the
            // image is set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() != null;
        });
        click(asset.findViewById(R.id.dscfjkiv));
        assertOpens(ContentDetailActivity.class, 0, next(asset));
    }

    @Test
    public void everyScreenAsksForStorageOnlyWhileItIsNotGranted() throws Exception {
        // The permission is granted in the base setup, so no request is made.
        assertNull(shadowOf(start(ContentListActivity.class, 0)).getLastRequestedPermission());
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once it is denied, each screen must ask for exactly that one permission.
        for (Class<? extends Activity> screen : Arrays.asList(ContentListActivity.class, InstructionsActivity.class,
                ContentDetailActivity.class, LaunchGameActivity.class, DetailActivity.class))
            assertArrayEquals(screen.getName(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowOf(start(screen, 0)).getLastRequestedPermission().requestedPermissions);
    }
}
