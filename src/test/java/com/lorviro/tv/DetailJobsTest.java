package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The detail pages, opened as home opens an item, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DetailJobsTest {

    /**
     * The buttons drop a click within 500 ms of the last one (a held remote key), timed on the
     * system clock, which starts again in each test while the time of the last click stays.
     */
    @org.junit.Before
    public void noClickYet() throws Exception {
        java.lang.reflect.Field last = unnamed.LogUploader.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    static void press(TvStart tv, View view) {
        view.requestFocus();
        tv.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    static View child(TvStart tv, int listId, int position) {
        RecyclerView list = tv.foreground().findViewById(listId);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(TvStart tv, int id) {
        return ((TextView) tv.foreground().findViewById(id)).getText().toString();
    }

    /** Whether the focused view is the view {@code id} or lies in it (an item of that list). */
    static boolean focusIn(TvStart tv, int id) {
        for (View v = tv.focused(); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == id) return true;
        }
        return false;
    }

    @Test
    public void movieShowsItsDetailAndPlayOpensThePlayer_seriesShowsSeasonsAndEpisodes() throws Exception {
        JobSupport.server();
        JobSupport.serverCall("admin", "POST", "play/record", "{\"item_guid\":\"mv-harbor\",\"ts\":600}");
        TvStart tv;
        try {
            tv = JobSupport.openItem("admin", "Movie", "mv-harbor");
        } finally {
            JobSupport.serverCall("admin", "DELETE", "play/record", "{\"item_guid\":\"mv-harbor\"}");
        }
        List<String> texts = tv.visibleTexts();
        assertEquals("com.lorviro.tv.ui.detail.activity.MediaDetailActivity", tv.foreground().getClass().getName());
        for (String s : new String[] {"Harbor Lights", "2019", "7.6",
                "A lighthouse keeper's daughter returns to the town she left.", "Mara Quinlan", "as Nora",
                "1:42:00 left"}) {   // the record's 600 s of 6,720 s
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        String meta = String.join(" ", SubtitleJobsTest.texts(tv.foreground().findViewById(R.id.introduce_view)));
        assertTrue(meta, meta.endsWith("Movies | PG-13 | 2019 | 1h52min | \u5267\u60c5 / \u7231\u60c5 | 7.6"));   // facts divided
        // The keys walk the page as its root view expects: Play first in the button row, the
        // audio and subtitle row below, the cast below that.
        tv.foreground().findViewById(R.id.ic_play).requestFocus();
        tv.step("LEFT");
        assertTrue(focusIn(tv, R.id.ic_play));
        tv.step("RIGHT");
        assertTrue(focusIn(tv, R.id.ic_collect));
        tv.step("RIGHT");
        tv.step("RIGHT");
        assertTrue(focusIn(tv, R.id.ic_watch));
        tv.step("DOWN");
        assertTrue(focusIn(tv, R.id.ll_audio_root));
        tv.step("DOWN");
        assertTrue(focusIn(tv, R.id.rl_members));
        String audio = text(tv, R.id.tv_audio);   // the audio row names the track and opens the track picker
        assertTrue(audio, !audio.isEmpty() && !audio.equals("Audio"));
        press(tv, tv.foreground().findViewById(R.id.ll_audio));
        tv.settle(500);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> tracks = new java.util.ArrayList<>();
        TvStart.texts(picker.getWindow().getDecorView(), tracks);
        assertTrue(tracks.toString(), picker.isShowing() && tracks.contains("ac3 · 5.1"));
        picker.dismiss();
        press(tv, tv.foreground().findViewById(R.id.ll_subtitle));   // English from the subtitle picker, by keys
        tv.settle(500);
        tv.step("DOWN");
        tv.step("CENTER");
        assertTrue(text(tv, R.id.ic_play).contains("Resume play"));
        press(tv, tv.foreground().findViewById(R.id.ic_play));
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.lorviro.tv.modules.media.player.PlayerActivity", player.getComponent().getClassName());
        assertEquals("mv-harbor", player.getStringExtra("GUID"));
        // the page's streams go with it, for the player's play/info
        com.lorviro.tv.bean.MediaEntity chosen = (com.lorviro.tv.bean.MediaEntity) player.getSerializableExtra("media");
        assertEquals("s-mv-harbor-1", chosen.getSubtitleGuid());
        assertEquals("a-mv-harbor-1", chosen.getAudioGuid());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        unnamed.MediaNavigator.open(tv.foreground(), "TV", "tv-coast", "");
        tv.settle(3000);
        texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Quiet Coast") && texts.contains("Season 1") && texts.contains("Season 2"));
        assertTrue(texts.toString(), texts.contains("2 seasons"));   // the heading counts the seasons
        tv.foreground().findViewById(R.id.ic_play).requestFocus();
        tv.step("DOWN");   // the season cards lie below the buttons
        assertTrue(focusIn(tv, R.id.rl_seasons));
        tv.step("CENTER");   // a season opens its page with its episodes
        tv.settle(3000);
        texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("1.Low Tide") && texts.contains("2.Salt") && texts.contains("3.Fog Bell"));
        child(tv, R.id.rl_episode, 1).requestFocus();
        tv.key(KeyEvent.KEYCODE_DPAD_CENTER);   // an episode card plays its episode
        player = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.lorviro.tv.modules.media.player.PlayerActivity", player.getComponent().getClassName());
        assertEquals("ep-coast-1-2", player.getStringExtra("GUID"));
    }
    @Test
    public void episodePickerListsTheSeasonsEpisodesAndTheSeasonRowSwitchesSeasons() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Season", "sn-coast-1");
        assertEquals("See all", text(tv, R.id.tv_all_episode));
        // On load the buttons show the watched state and the episode Play starts.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.icon_eye_check), text(tv, R.id.ic_watch));
        assertTrue(text(tv, R.id.ic_play), text(tv, R.id.ic_play).contains("Episode 1"));
        // The episode cards sit side by side on screen, each title above its overview.
        View first = child(tv, R.id.rl_episode, 0), second = child(tv, R.id.rl_episode, 1);
        assertTrue(second.getRight() <= tv.foreground().getWindow().getDecorView().getWidth());
        int[] title = new int[2], overview = new int[2];
        first.findViewById(R.id.tv_title).getLocationOnScreen(title);
        first.findViewById(R.id.tv_overview).getLocationOnScreen(overview);
        assertTrue(title[1] + first.findViewById(R.id.tv_title).getHeight() <= overview[1]);
        // "See all" shows with more than seven groups of episodes; the stand-in's series has one.
        assertEquals(View.GONE, tv.foreground().findViewById(R.id.tv_all_episode).getVisibility());
        tv.foreground().findViewById(R.id.tv_all_episode).performClick();
        tv.settle(1500);
        assertEquals("com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity", tv.foreground().getClass().getName());
        List<String> texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("1.Low Tide") && texts.contains("2.Salt") && texts.contains("3.Fog Bell"));
        tv.step("RIGHT");
        tv.key(KeyEvent.KEYCODE_DPAD_CENTER);   // a picked episode plays
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.lorviro.tv.modules.media.player.PlayerActivity", player.getComponent().getClassName());
        assertEquals("ep-coast-1-2", player.getStringExtra("GUID"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < 6 && tv.foreground().findViewById(R.id.rl_seasons_group) == null; i++) tv.step("BACK");
        tv.settle(500);
        child(tv, R.id.rl_seasons_group, 1).requestFocus();   // Season 2
        tv.settle(3000);
        texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("1.Thaw") && texts.contains("2.Undertow") && !texts.contains("2.Salt"));
        // The new season's page is whole (heading, view switcher, cast) and the focus stays on its tab.
        assertTrue(texts.toString(), texts.contains("Select episodes") && texts.contains("Mara Quinlan"));
        assertEquals(View.VISIBLE, tv.foreground().findViewById(R.id.view_type_switcher).getVisibility());
        assertTrue(focusIn(tv, R.id.rl_seasons_group));
        assertEquals("2022", String.join(" ", SubtitleJobsTest.texts(tv.foreground().findViewById(R.id.introduce_view))));

        // The player's episode panel lists the playing queue, and its "all episodes" entry hands
        // the same queue to the picker.
        unnamed.MediaUtils2.Companion.startPlayer(tv.foreground(), "ep-coast-1-1", null);
        JobSupport.until(tv, () -> unnamed.PlaybackState.Companion.getInstance().getEpisodes().size() == 3);
        tv.settle(3000);
        tv.step("DOWN");   // the controls' tabs, the episode panel first
        tv.settle(1000);
        texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("1.Low Tide") && texts.contains("3.Fog Bell"));
        // The entry shows with more than seven groups of episodes; the stand-in's series has one.
        tv.foreground().findViewById(R.id.tv_all_episode).performClick();
        tv.settle(1500);
        assertEquals("com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity", tv.foreground().getClass().getName());
        texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Low Tide") && texts.contains("Salt") && texts.contains("Fog Bell"));
    }

    /** A season of 31 episodes has two groups; back from the player the group row stays as it was left. */
    @Test
    public void backFromThePlayerALongSeasonKeepsItsGroupRow() throws Exception {
        Path src = Path.of("stubs/server/data"), data = Files.createTempDirectory("season");
        try (java.util.stream.Stream<Path> files = Files.walk(src)) {   // the stand-in's data, Season 1 of Quiet Coast up to 31 episodes
            for (Path p : (Iterable<Path>) files::iterator) if (!p.equals(src)) Files.copy(p, data.resolve(src.relativize(p).toString()));
        }
        JsonObject library = JsonParser.parseString(Files.readString(src.resolve("library.json"))).getAsJsonObject();
        JsonObject second = null;
        for (JsonElement e : library.getAsJsonArray("items")) if (e.getAsJsonObject().get("guid").getAsString().equals("ep-coast-1-2")) second = e.getAsJsonObject();
        for (int n = 4; n <= 31; n++) {
            JsonObject episode = second.deepCopy();
            episode.addProperty("guid", "ep-coast-1-" + n);
            episode.addProperty("episode_number", n);
            episode.addProperty("title", "Episode " + n);
            library.getAsJsonArray("items").add(episode);
        }
        Files.writeString(data.resolve("library.json"), library.toString());
        stubserver.MediaServerStub server = stubserver.MediaServerStub.start(0, data);
        JobSupport.freshProcess();   // a first launch, not logged in to the shared stand-in by an earlier test
        try {
            TvStart tv = JobSupport.openItem(server, "admin", "Season", "sn-coast-1");
            for (int i = 0; i < 4 && !focusIn(tv, R.id.rl_episode_group); i++) tv.step("DOWN");   // the group row: 1 - 30
            tv.step("RIGHT");   // 31
            tv.settle(500);
            tv.step("DOWN");
            tv.step("CENTER");   // Episode 31 plays
            JobSupport.until(tv, () -> PlayerJobsTest.find(tv.foreground().getWindow().getDecorView()) != null
                    && PlayerJobsTest.find(tv.foreground().getWindow().getDecorView()).isPlaying());
            PlayerSettingsJobsTest.exitPlayer(tv);
            tv.settle(2000);
            RecyclerView groups = tv.foreground().findViewById(R.id.rl_episode_group);
            assertEquals(2, groups.getAdapter().getItemCount());
            assertEquals(1, ((unnamed.EpisodeGroupAdapter) groups.getAdapter()).getSelectedPosition());
            assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().containsAll(List.of("1 - 30", "31", "31.Episode 31")));
        } finally {
            server.stop();
            JobSupport.freshProcess();   // later tests log in to the shared stand-in again
        }
    }

    /** A movie whose file the server lists no streams for still shows its page. */
    @Test
    public void aMovieWithoutStreamsShowsItsPage() throws Exception {
        Path src = Path.of("stubs/server/data"), data = Files.createTempDirectory("nostreams");
        try (java.util.stream.Stream<Path> files = Files.walk(src)) {   // the stand-in's data, Last Orbit without its file
            for (Path p : (Iterable<Path>) files::iterator) if (!p.equals(src)) Files.copy(p, data.resolve(src.relativize(p).toString()));
        }
        JsonObject library = JsonParser.parseString(Files.readString(src.resolve("library.json"))).getAsJsonObject();
        for (JsonElement e : library.getAsJsonArray("items")) if (e.getAsJsonObject().get("guid").getAsString().equals("mv-orbit")) e.getAsJsonObject().remove("media");
        Files.writeString(data.resolve("library.json"), library.toString());
        stubserver.MediaServerStub server = stubserver.MediaServerStub.start(0, data);
        JobSupport.freshProcess();   // a first launch, not logged in to the shared stand-in by an earlier test
        try {
            TvStart tv = JobSupport.openItem(server, "admin", "Movie", "mv-orbit");
            tv.settle(2000);
            assertEquals("com.lorviro.tv.ui.detail.activity.MediaDetailActivity", tv.foreground().getClass().getName());
            assertTrue(tv.visibleTexts().toString(), tv.visibleTexts().contains("Last Orbit"));
            String[] crashes = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").list();   // the app's crash records
            assertTrue(java.util.Arrays.toString(crashes), crashes == null || crashes.length == 0);
        } finally {
            server.stop();
            JobSupport.freshProcess();   // later tests log in to the shared stand-in again
        }
    }

    /** The player returns to the movie page, whose Play then asks for the audio the player's records hold. */
    @Test
    public void backFromThePlayerThePagesPlayTakesTheStreamsThePlayerLeft() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-harbor");
        try {
            String before = text(tv, R.id.tv_audio);   // the page's first audio, the Chinese track
            press(tv, tv.foreground().findViewById(R.id.ic_play));
            JobSupport.until(tv, () -> PlayerJobsTest.find(tv.foreground().getWindow().getDecorView()) != null
                    && PlayerJobsTest.find(tv.foreground().getWindow().getDecorView()).isPlaying());
            PlayerSettingsJobsTest.toTabs(tv);   // the player's Audio tab: English
            for (int i = 0; i < 6 && !SubtitleJobsTest.texts(tv.focused()).contains("Audio"); i++) tv.step("RIGHT");
            tv.step("DOWN");
            SubtitleJobsTest.moveToRow(tv, "aac stereo eng");
            tv.step("CENTER");
            JobSupport.until(tv, () -> "a-mv-harbor-0".equals(com.lorviro.player.widget.controller.VideoDataController.getInstance().getAudioGuid()));
            int records = JobSupport.server().servedCount("play/record/mv-harbor");
            tv.step("BACK");
            JobSupport.until(tv, () -> PlayerJobsTest.find(tv.foreground().getWindow().getDecorView()).getCurrentPosition() > 1000);
            tv.step("CENTER");   // a pause past 0 s: its record carries it
            JobSupport.until(tv, () -> JobSupport.server().servedCount("play/record/mv-harbor") > records);
            PlayerSettingsJobsTest.exitPlayer(tv);
            JobSupport.until(tv, () -> !text(tv, R.id.tv_audio).equals(before));
            assertTrue(before, !text(tv, R.id.tv_audio).equals(before));   // the page shows the player's track
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            press(tv, tv.foreground().findViewById(R.id.ic_play));
            Intent player = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertEquals("a-mv-harbor-0", ((com.lorviro.tv.bean.MediaEntity) player.getSerializableExtra("media")).getAudioGuid());
        } finally {
            JobSupport.serverCall("admin", "DELETE", "play/record", "{\"item_guid\":\"mv-harbor\"}");
        }
    }

    @Test
    public void favoriteButtonAddsAndRemovesTheFavoriteOnTheServer() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-orbit");
        assertEquals("\u2661", text(tv, R.id.ic_collect));
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertEquals("\u2665", text(tv, R.id.ic_collect));
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/mv-orbit").contains("\"is_favorite\":1"));
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertEquals("\u2661", text(tv, R.id.ic_collect));
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/mv-orbit").contains("\"is_favorite\":0"));

        unnamed.MediaNavigator.open(tv.foreground(), "TV", "tv-coast", "");   // a series the same way
        tv.settle(3000);
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/tv-coast").contains("\"is_favorite\":1"));
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertEquals("\u2661", text(tv, R.id.ic_collect));
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/tv-coast").contains("\"is_favorite\":0"));
    }

    @Test
    public void watchedButtonMarksAndUnmarksOnTheServer() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-ferry");
        String unwatched = text(tv, R.id.ic_watch);
        press(tv, tv.foreground().findViewById(R.id.ic_watch));
        tv.settle(2000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.icon_eye_check_fill), text(tv, R.id.ic_watch));
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/mv-ferry").contains("\"is_watched\":1"));
        press(tv, tv.foreground().findViewById(R.id.ic_watch));
        tv.settle(2000);
        assertEquals(unwatched, text(tv, R.id.ic_watch));
        assertTrue(JobSupport.serverGet("admin", "admin123", "item/mv-ferry").contains("\"is_watched\":0"));
    }

    @Test
    public void castMemberOpensThePersonPageWithWorksAndItsFavoriteToggles() throws Exception {
        TvStart tv = JobSupport.openItem("admin", "Movie", "mv-harbor");
        press(tv, child(tv, R.id.rl_members, 1));   // Mara Quinlan (the director comes first)
        tv.settle(3000);
        assertEquals("com.lorviro.tv.ui.detail.activity.PersonDetailActivity", tv.foreground().getClass().getName());
        List<String> texts = tv.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Mara Quinlan") && texts.contains("Harbor Lights"));
        press(tv, tv.foreground().findViewById(R.id.profile_view));   // the biography in full, no empty subtitle
        tv.settle(600);
        android.app.Dialog profile = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> shown = SubtitleJobsTest.texts(profile.getWindow().getDecorView());
        assertEquals(List.of("Stage actor turned screen lead.", "Mara Quinlan"), shown);
        profile.dismiss();
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertEquals("\u2665", text(tv, R.id.ic_collect));
        assertTrue(JobSupport.serverGet("admin", "admin123", "person/p-a1").contains("\"is_favorite\":1"));
        press(tv, tv.foreground().findViewById(R.id.ic_collect));
        tv.settle(2000);
        assertEquals("\u2661", text(tv, R.id.ic_collect));
        assertTrue(JobSupport.serverGet("admin", "admin123", "person/p-a1").contains("\"is_favorite\":0"));
        tv.step("DOWN");   // from the favorite button to the person's items
        assertTrue(focusIn(tv, R.id.rl_actor));
        tv.step("RIGHT");
        tv.step("RIGHT");   // along to her last item
        assertTrue(SubtitleJobsTest.texts(tv.focused()).toString(), SubtitleJobsTest.texts(tv.focused()).contains("Night Ferry"));
        tv.step("LEFT");
        tv.step("LEFT");   // and back to the first
        assertTrue(SubtitleJobsTest.texts(tv.focused()).toString(), SubtitleJobsTest.texts(tv.focused()).contains("Quiet Coast"));
        tv.key(KeyEvent.KEYCODE_DPAD_CENTER);
        Intent item = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.lorviro.tv.ui.detail.activity.MediaDetailActivity", item.getComponent().getClassName());
        assertTrue(item.getStringExtra("guid"), List.of("mv-harbor", "tv-coast").contains(item.getStringExtra("guid")));   // her works
    }
}
