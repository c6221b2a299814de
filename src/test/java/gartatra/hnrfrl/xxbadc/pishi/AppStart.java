/*
 * Walks the app's own chain of screens from the splash screen. Each intent is started and given up
 * to five seconds on the looper to move on. The screen is then printed as its visible texts and
 * replaced by the next intent it started; the loop ends at the first screen that started nothing.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: serves stubs/server on the address in R.string.server, launches
 * ConsentSplashActivity, follows the screens the app opens by itself and prints each with the texts
 * it shows. Run with `mvn -B test -Dtest=AppStart`; the normal test run leaves it out.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(app, ConsentSplashActivity.class);
        while (intent != null) {
            Activity screen = start(intent);
            // A screen that goes on by itself finishes; one that waits for the user stays.
            await(screen::isFinishing, 5000);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print; the walk goes depth first through
        // every ViewGroup.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
