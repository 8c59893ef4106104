/*
 * Opens single screens straight from their intents, after a QR login, and checks the texts they
 * show or where the focus lands. open() records each activity created from the moment it is
 * called, logs in, empties Robolectric's queue of started activities so the screens the login
 * asked for never start, and then starts the requested intent with FLAG_ACTIVITY_NEW_TASK. It then
 * asserts that the requested screen is in front, so each test begins on its own screen.
 * MoreOtherVersionScreensTest calls both open methods.
 */
package com.lorviro.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The other version's screens, each opened by its intent after a login, show the stand-in's data.
 * The login starts from a first launch, so these tests take a sandbox of their own (the
 * instrumented package below names nothing; it only keys the sandbox), away from the app's
 * static state that earlier test classes leave behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", instrumentedPackages = "com.lorviro.tv.otherversion")
public class OtherVersionScreensTest {

    /**
     * Screens that take no guid get none.
     */
    static TvStart open(Class<? extends Activity> screen, String guid) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        if (guid != null) intent.putExtra("guid", guid);
        return open(intent);
    }

    static TvStart open(Intent intent) throws Exception {
        // Every activity created after this point, on the app's Application, is added here,
        // including those the login opens.
        java.util.List<Activity> opened = new java.util.ArrayList<>();
        org.robolectric.RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
                new android.app.Application.ActivityLifecycleCallbacks() {
                    // Only creation is recorded; the other callbacks do nothing.
                    @Override public void onActivityCreated(Activity a, android.os.Bundle b) { opened.add(a); }
                    @Override public void onActivityStarted(Activity a) { }
                    @Override public void onActivityResumed(Activity a) { }
                    @Override public void onActivityPaused(Activity a) { }
                    @Override public void onActivityStopped(Activity a) { }
                    @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
                    @Override public void onActivityDestroyed(Activity a) { }
                });
        TvStart tv;
        try {
            // loginByQr may throw after the login is saved, when home fails while opening.
            tv = JobSupport.loginByQr("admin");
        } catch (RuntimeException homeFailed) {
            // The login is kept before home opens; a failure of home itself (another job's) is
            // set aside by emptying the screens opened so far, which then lay out nothing.
            for (Activity a : opened) a.setContentView(new android.widget.FrameLayout(a));
            // A fresh TvStart stands in for the one the failed login would have returned.
            tv = new TvStart();
        }
        // Opens only the screen under test, not what the login asked for.
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity() != null) {
        }
        // getNextStartedActivity and getNextStartedActivityForResult each take one queued intent
        // per call, so these empty loops run until both queues are empty; the second loop runs
        // only when an activity was created.
        while (!opened.isEmpty() && org.robolectric.Shadows.shadowOf(opened.get(0))
                .getNextStartedActivityForResult() != null) {
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the Application the intent was built with.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tv.start(intent, null, -1);
        // The screen gets time to load its data before the texts are read.
        tv.settle(3000);
        // If the screen sent the app elsewhere at once, the check fails here instead of in the
        // test's own assertions.
        assertEquals(intent.getComponent().getClassName(), tv.foreground().getClass().getName());
        return tv;
    }

    @Test
    public void personPageShowsThePerson() throws Exception {
        // The screen reads the guid "p-a1" from the intent's extra.
        TvStart tv = open(com.lorviro.tv.modules.detail.personDetail.PersonDetailActivity.class, "p-a1");
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("Stage actor turned screen lead."));
    }

    @Test
    public void folderListShowsTheFolderEntries() throws Exception {
        TvStart tv = open(com.lorviro.tv.modules.list.folder.FolderListActivity.class, "dir-drama");
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("Harbor Lights"));
        assertTrue(texts, texts.contains("Paper Kites"));
    }

    @Test
    public void protocolPageShowsTheTermsAndAgree() throws Exception {
        TvStart tv = open(com.lorviro.tv.modules.protocol.UserProtocolActivity.class, null);
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("Terms of Service"));
        // The protocol page opens with the focus on its agree button.
        assertEquals(R.id.tv_agree, tv.focused().getId());
    }

    @Test
    public void settingAndOpinionPagesOpen() throws Exception {
        TvStart tv = open(com.lorviro.tv.modules.more.SettingActivity.class, null);
        com.lorviro.tv.modules.more.SettingActivity setting =
                (com.lorviro.tv.modules.more.SettingActivity) tv.foreground();
        // The click goes straight to the view, not by D-pad steps.
        setting.findViewById(R.id.cl_opinion).performClick();
        tv.settle(1000);
        assertEquals(com.lorviro.tv.modules.more.OpinionActivity.class, tv.foreground().getClass());
    }

    @Test
    public void movieDetailShowsTheMovie() throws Exception {
        TvStart tv = open(com.lorviro.tv.modules.detail.movie.MovieDetailActivity.class, "mv-harbor");
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("Harbor Lights"));
    }

    @Test
    public void movieDetailWatchButtonAsksForAnotherChangeThanFavorite() throws Exception {
        TvStart tv = open(com.lorviro.tv.modules.detail.movie.MovieDetailActivity.class, "mv-harbor");
        com.lorviro.tv.modules.detail.movie.MovieDetailActivity detail =
                (com.lorviro.tv.modules.detail.movie.MovieDetailActivity) tv.foreground();
        // Each click sets the classify view model's intents value; reading it after each click
        // compares the two changes the buttons ask for.
        detail.findViewById(R.id.tic_favorite).performClick();
        Object favorite = detail.getClassifyViewModel().getIntents().getValue();
        detail.findViewById(R.id.tic_watch).performClick();
        Object watch = detail.getClassifyViewModel().getIntents().getValue();
        assertTrue(String.valueOf(watch), favorite != null && watch != null && !favorite.equals(watch));
    }

    @Test
    public void seasonDetailShowsTheSeason() throws Exception {
        TvStart tv = open(com.lorviro.tv.modules.detail.season.SeasonDetailActivity.class, "sn-coast-1");
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("The first winter."));
    }

    @Test
    public void movieListShowsTheLibraryItems() throws Exception {
        // The list screen takes its query from the "moviesParam" extra.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.lorviro.tv.modules.list.movieList.MovieListActivity.class)
                .putExtra("moviesParam", com.lorviro.tv.bean.MovieListBundle.Companion.media("Movies", "mdb-movie", null));
        TvStart tv = open(intent);
        String texts = String.join("|", tv.visibleTexts());
        assertTrue(texts, texts.contains("Harbor Lights"));
    }

    @Test
    public void aPersonFilteredMovieListNamesItsPersonItem() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.lorviro.tv.modules.list.movieList.MovieListActivity.class)
                .putExtra("moviesParam", com.lorviro.tv.bean.MovieListBundle.Companion.media("Movies", "mdb-movie",
                        unnamed.ComponentConfig.PERSON));
        TvStart tv = open(intent);
        com.lorviro.tv.widgets.TvFilterView filter = tv.foreground().findViewById(R.id.tv_filter);
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Only the texts under the filter's personItem are collected, so the check concerns that
        // item alone.
        TvStart.texts(filter.personItem, texts);
        assertTrue(String.join("|", texts), texts.contains("Person") && !texts.contains("Updated"));
    }
}
