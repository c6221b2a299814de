/*
 * Runs ContentListActivity against the sample config: the main screen with its entry and bonus
 * rows, the Play list of screens, and opening bonus entries. It also covers Back on the main
 * screen, during loading and on other lists, and the static shuffle. Positions in assertions count
 * ad rows, while ids in opened intents are the wrapped entry indexes.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 4 to 7 and 14: the main screen, Play, a bonus entry, Back and shuffleArray. */
public class ListTest extends AppTestBase {

    private ContentListActivity list(Integer id) throws Exception {
        // A null id starts the main screen and other ids a bonus entry's list; each call waits
        // until the config is shown.
        return shown(ContentListActivity.class, id);
    }

    @Test
    public void mainScreenShowsTheMainEntryAndTheBonusRowsWithAnAdAfterEveryTwo() throws Exception {
        ContentListActivity main = list(null);
        View window = main.getWindow().getDecorView();
        assertEquals("Sample Map", text(window, R.id.qjtxwlsy));
        assertEquals("Map", text(window, R.id.scfduskhrq));
        // The screens panel is hidden on the main screen; the Play list shows it.
        assertEquals(View.GONE, main.findViewById(R.id.qfgibwwaosj).getVisibility());
        RecyclerView rows = main.findViewById(R.id.jiapmavdun);
        // Three bonus rows plus one ad after the first two make four.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Sample Mod", text(row(rows, 0), R.id.qjtxwlsy));
        assertEquals("*Bonus*\nMod", text(row(rows, 0), R.id.scfduskhrq));
        assertEquals("*Bonus*\nSkin", text(row(rows, 1), R.id.scfduskhrq));
        assertTrue(row(rows, 2) instanceof NativeAdViewNewsFeed);
        // Position 3 is the third bonus entry once the ad at 2 is skipped.
        assertEquals("*Bonus*\nMap", text(row(rows, 3), R.id.scfduskhrq));
    }

    @Test
    public void mainEntryTypeLabelsModAndSkinAndAOneCharacterMetricaKeySkipsAnalytics() throws Exception {
        for (String type : new String[]{"mod", "skin"}) {
            // Each round must download its own changed config, so the cached one is dropped first.
            forgetConfig();
            serveConfig(config -> {
                config.getAsJsonObject("content").addProperty("type", type);
                // A key not shaped like a UUID makes the analytics library throw.
                config.addProperty("metrica", "x");
            });
            assertEquals(type.equals("mod") ? "Mod" : "Skin",
                    text(list(null).getWindow().getDecorView(), R.id.scfduskhrq));
        }
    }

    @Test
    public void playListsTheMainEntrysScreensAndATapOpensItsInstructions() throws Exception {
        ContentListActivity main = list(null);
        click(main.findViewById(R.id.nzusqpfpggr));
        Intent play = next(main);
        // Play reopens the list with id -1, which shows the main entry's screens.
        assertOpens(ContentListActivity.class, -1, play);
        ContentListActivity screens = (ContentListActivity) start(play);
        assertEquals(View.VISIBLE, screens.findViewById(R.id.qfgibwwaosj).getVisibility());
        assertEquals(View.GONE, screens.findViewById(R.id.nzusqpfpggr).getVisibility());
        RecyclerView rows = screens.findViewById(R.id.jiapmavdun);
        assertEquals(3, rows.getAdapter().getItemCount());
        click(row(rows, 0));
        assertOpens(InstructionsActivity.class, -1, next(screens));
    }

    @Test
    public void aBonusRowOpensThatEntryWhoseScreensOpenItsInstructions() throws Exception {
        ContentListActivity main = list(null);
        // Row 3 maps to bonus index 2, the id the opened list is given.
        click(row(main.findViewById(R.id.jiapmavdun), 3));
        assertOpens(ContentListActivity.class, 2, next(main));
        ContentListActivity skin = list(1);
        RecyclerView rows = skin.findViewById(R.id.jiapmavdun);
        assertEquals(4, rows.getAdapter().getItemCount());
        click(row(rows, 3));
        // A row in entry 1's list opens instructions with id 1 rather than the row's own position.
        assertOpens(InstructionsActivity.class, 1, next(skin));
    }

    @Test
    public void backOnTheMainScreenShowsTheExitDialog() throws Exception {
        ContentListActivity main = list(null);
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((LinearLayout) dialog.findViewById(R.id.uhocymcvrx)).getChildAt(0) instanceof NativeAdViewNewsFeed);
        // The opened id is not fixed, so only its range over the sample's three bonus entries is
        // checked.
        click(dialog.findViewById(R.id.oelkabjagecv2));
        int id = next(main).getIntExtra("id", -100);
        assertTrue(id >= 0 && id < 3);
        // Closing the dialog leaves the main screen open; a second Back and the other button then
        // finish it.
        click(dialog.findViewById(R.id.jqmutrpqq));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sjrvegienivn));
        assertTrue(main.isFinishing());
    }

    @Test
    public void withNoAdReadyTheAdRowAndTheExitDialogStayEmpty() throws Exception {
        // An empty appodeal key leaves no native ad ready, so the ad row is expected to be a blank
        // view.
        serveConfig(config -> config.addProperty("appodeal", ""));
        ContentListActivity main = list(null);
        assertFalse(row(main.findViewById(R.id.jiapmavdun), 2) instanceof NativeAdViewNewsFeed);
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, ((LinearLayout) dialog.findViewById(R.id.uhocymcvrx)).getChildCount());
    }

    @Test
    public void backWhileTheConfigLoadsClosesTheScreen() throws Exception {
        // The config answers 404, so the screen is still loading when Back is pressed.
        serveConfig(null);
        ContentListActivity main = start(ContentListActivity.class, null);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnAnyOtherListClosesIt() throws Exception {
        ContentListActivity bonus = list(0);
        bonus.onBackPressed();
        // No dialog is ever shown, so the latest is null.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void shuffleArrayReordersTheSameEntries() {
        Content[] entries = new Content[6];
        for (int i = 0; i < entries.length; i++) entries[i] = new Content();
        Content[] before = entries.clone();
        boolean moved = false;
        for (int round = 0; round < 20; round++) {
            ContentListActivity.shuffleArray(entries);
            assertEquals(new HashSet<>(Arrays.asList(before)), new HashSet<>(Arrays.asList(entries)));
            // Across 20 shuffles of six separate objects, at least one order must differ, and the
            // same set is checked every round.
            moved |= !Arrays.equals(before, entries);
        }
        assertTrue(moved);
    }
}
