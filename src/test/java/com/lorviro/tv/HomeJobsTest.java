/*
 * Drives the TV home screen under Robolectric through TvStart key steps, after JobSupport.home
 * logs in as admin. Play records are posted to the shared server with JobSupport.api and picked up
 * by clicking home's refresh button, since home has already loaded by then. The tests check the
 * continue-watching row, the libraries, the categories and the top menu, that category counts
 * match the grids they open, and the continue-watching item's long-press menu. The server lives
 * for the whole JVM, so records posted here are still there in later tests.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home screen and the continue-watching item's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeJobsTest {

    /**
     * Runs each step in order, printing its name before it and the screen after it, so a failing
     * run's log shows where the focus went.
     */
    static void go(TvStart tv, String... steps) throws Exception {
        for (String s : steps) {
            System.out.println("== " + s);
            tv.step(s);
            tv.describe();
        }
    }

    /** Home with a play record of {@code guid} on the server, reloaded through the menu's refresh button. */
    static TvStart homeWithRecord(String guid) throws Exception {
        TvStart tv = JobSupport.home("admin");
        // The guid goes into the JSON unescaped, so it must be a plain id such as "mv-harbor".
        JobSupport.api("POST", "play/record", "{\"item_guid\":\"" + guid + "\",\"ts\":30}");
        // Home loaded before the record existed; the refresh click reloads it, and the 3000 ms
        // settle gives the reload time to finish.
        tv.foreground().findViewById(R.id.fb_refresh).performClick();
        tv.settle(3000);
        tv.describe();
        return tv;
    }

    /**
     * Collects every text under the focused view and joins them with spaces; this is an empty
     * string when the view holds no text.
     */
    static String focusedText(TvStart tv) {
        List<String> t = new ArrayList<>();
        TvStart.texts(tv.focused(), t);
        return String.join(" ", t);
    }

    @Test
    public void homeShowsContinueWatchingLibrariesCategoriesAndMenu() throws Exception {
        TvStart tv = homeWithRecord("mv-harbor");
        assertEquals("com.lorviro.tv.ui.main.MainActivity", tv.foreground().getClass().getName());
        List<String> texts = tv.visibleTexts();
        assertTrue(texts.contains("Resume play"));
        assertTrue(texts.contains("Harbor Lights"));
        assertTrue(texts.contains("Movies"));      // a media library
        assertTrue(texts.contains("TV Shows"));
        assertTrue(texts.contains("Categories"));
        // Kept so that the DOWN and RIGHT steps below can be shown to move the focus away from it.
        View first = tv.focused();
        // the debug entry nothing shows never takes the focus
        View debug = tv.foreground().findViewById(R.id.fb_debug_entry);
        // getFocusables lists every view in the window that can take focus; the debug entry must
        // not be among them.
        assertFalse(tv.foreground().getWindow().getDecorView().getFocusables(View.FOCUS_DOWN).contains(debug));
        go(tv, "DOWN", "RIGHT");
        assertNotEquals(first, tv.focused());
        go(tv, "UP", "UP", "UP", "UP");
        String menu = focusedText(tv);
        // The focused entry plus three more to its right make four menu entries; the joined text
        // is also the assertion message.
        for (int i = 0; i < 3; i++) {
            go(tv, "RIGHT");
            menu += " " + focusedText(tv);
        }
        System.out.println("menu: " + menu);
        assertTrue(menu, menu.contains("admin") && menu.contains("Search") && menu.contains("More"));

        // with a second record, the continue-watching cards sit side by side, each as wide as its poster
        JobSupport.api("POST", "play/record", "{\"item_guid\":\"mv-paper\",\"ts\":30}");
        tv.foreground().findViewById(R.id.fb_refresh).performClick();
        tv.settle(3000);
        // The progress bar's parent is one continue-watching card, and that card's parent is the
        // row.
        View card = (View) tv.foreground().findViewById(R.id.progressBar).getParent();
        android.view.ViewGroup row = (android.view.ViewGroup) card.getParent();
        assertTrue(row.getChildCount() >= 2);
        assertEquals(card.findViewById(R.id.media_poster).getWidth(), card.findViewById(R.id.progressBar).getWidth());
        // A second card starting left of the row's middle means the cards sit side by side, not
        // one per full width.
        assertTrue(row.getChildAt(1).getLeft() < row.getWidth() / 2);
    }

    @Test
    public void categoryCountsMatchTheGridsTheyOpen() throws Exception {
        TvStart tv = JobSupport.home("admin");
        BrowseJobsTest.downTo(tv, R.id.tv_classify);
        android.view.ViewGroup row = (android.view.ViewGroup) tv.focused().getParent();   // the cards sit side by side
        assertTrue(row.getChildAt(1).getLeft() < row.getWidth() / 2);
        for (int label : new int[] {R.string.iptv_live, R.string.others}) {
            String name = tv.foreground().getString(label);
            // At most five RIGHT steps look for the card whose text starts with the label. If the
            // text is the label followed by " 7", the rest, trimmed, parses as 7. If the card is
            // never found, parseInt throws.
            for (int i = 0; i < 5 && !focusedText(tv).startsWith(name); i++) go(tv, "RIGHT");
            int count = Integer.parseInt(focusedText(tv).substring(name.length()).trim());
            go(tv, "CENTER", "wait 3000");
            // The grid's model total must equal the card's number, and count > 0 keeps an empty
            // category from passing.
            assertEquals(name, count, BrowseJobsTest.model(tv).getTotalCount());
            assertTrue(name, count > 0);
            // Going back to home before the next label is needed because the search starts from
            // the focus on home.
            go(tv, "BACK", "wait 1000");
        }
    }

    @Test
    public void continueWatchingMenuRemovesTheRecordOrPlaysFromStart() throws Exception {
        TvStart tv = homeWithRecord("mv-orbit");
        // Stands in for a long press of OK; the menu is then the latest dialog.
        tv.focused().performLongClick();   // a long press of OK on the item
        tv.settle(500);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        List<String> t = new ArrayList<>();
        TvStart.texts(d.getWindow().getDecorView(), t);
        System.out.println("dialog texts: " + t);
        assertTrue(t.contains("Remove from continue"));
        d.findViewById(R.id.tv_play_move).performClick();
        tv.settle(2000);
        tv.describe();
        // Removal must reach the server: play/list no longer names the guid.
        assertFalse(JobSupport.api("GET", "play/list", null).toString().contains("mv-orbit"));
        View bar = tv.foreground().findViewById(R.id.progressBar);   // a card of the continue-watching row, if one is left
        List<String> row = new ArrayList<>();   // (the Movies row shows Last Orbit too)
        // The row may be gone once its last record is removed, so its texts are read only while a
        // progress bar is still shown.
        if (bar != null && bar.isShown()) TvStart.texts((View) bar.getParent().getParent(), row);
        assertFalse(row.toString(), row.contains("Last Orbit"));

        // Second case: a fresh record, then the "play from beginning" entry must leave home for
        // another screen.
        JobSupport.api("POST", "play/record", "{\"item_guid\":\"mv-paper\",\"ts\":30}");
        tv.foreground().findViewById(R.id.fb_refresh).performClick();
        tv.settle(3000);
        Dialog before = ShadowDialog.getLatestDialog();
        tv.focused().performLongClick();
        tv.settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_play_form_beginning).performClick();
        tv.settle(2000);
        tv.describe();
        System.out.println("play/list: " + JobSupport.api("GET", "play/list", null));
        assertNotEquals("com.lorviro.tv.ui.main.MainActivity", tv.foreground().getClass().getName());
    }
}
