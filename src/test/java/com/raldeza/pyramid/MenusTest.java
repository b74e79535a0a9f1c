/*
 * Walks the menu screens through AppDriver and two test activities. Edition is a Screen stub
 * passed to PyramidGameActivity subclasses, so Unlocked and Locked start without the launcher's
 * licence dialog and report their flag through isDone. start builds one of them, sizes its surface
 * and waits for a state. The helpers look in the open dialog before the activity, read an
 * ImageView's resource id or a level row's lock mark, find the first AdView in a tree, and take
 * the next view intent. The tests check state numbers, back navigation, level locks, links, help
 * pages and ads.
 */
package com.raldeza.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.raldeza.pyramid.activities.PyramidGameActivity;
import com.raldeza.pyramid.screen.*;
import com.raldeza.pyramid.screens.Screen;
import com.raldeza.pyramidfull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /** A test edition: unlocked or not, and without the launcher's licence dialog. */
    static class Edition extends Screen {
        /**
         * Reported through isDone: true in Unlocked, false in Locked.
         */
        private final boolean unlocked;
        Edition(boolean unlocked) { this.unlocked = unlocked; }
        /**
         * The other overrides are empty, so attaching, loading and a first start do no work of
         * their own.
         */
        public void attach(PyramidActivity game) { }
        public String getTitle() { return "MenusTest"; }
        public boolean isDone() { return unlocked; }
        public void load() { }
        public void onFirstStart() { }
    }
    public static class Unlocked extends PyramidGameActivity { public Unlocked() { super(new Edition(true)); } }
    public static class Locked extends PyramidGameActivity { public Locked() { super(new Edition(false)); } }

    private Activity activity;

    /** Starts a test edition as AppDriver starts the launcher. */
    private PyramidActivity start(Class<? extends PyramidGameActivity> c) {
        activity = Robolectric.buildActivity(c).setup().get();
        final PyramidActivity game = AppDriver.engineOf((PyramidGameActivity) activity);
        // The surface is the first child of the content view's first child. It is sized the same
        // way AppDriver sizes its surface before the wait.
        SurfaceView s = (SurfaceView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        AppDriver.resize(s);
        AppDriver.waitFor(() -> game.state != 0);
        return game;
    }

    private View view(int id) {
        // An open dialog is searched first, so its buttons win over activity views that share the
        // id.
        View v = AppDriver.dialog() == null ? null : AppDriver.dialog().findViewById(id);
        return v != null ? v : activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling runs the posted work so the click's screen change is done before any assert.
        AppDriver.idle();
    }

    private static void at(AppDriver app, int state, Class<?> screen) {
        assertEquals(state, app.game.state);
        assertEquals(screen, app.game.layer.getClass());
    }

    private static String nextIntent() {
        // Each link must start with ACTION_VIEW; its data string is returned for comparison.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    private static int image(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static int mark(AppDriver app, int list, int pos) {
        AdapterView<?> l = (AdapterView<?>) app.view(list);
        // A fresh row view is built from the adapter at that position, so a mark is read without
        // scrolling the list. The id of the lock image depends on which list is read.
        View item = l.getAdapter().getView(pos, null, l);
        return image(item.findViewById(list == R.id.exploration_stage_selection_list_levelList
                ? R.id.exploration_level_item_img_lockImage : R.id.campaign_level_item_img_lockImage));
    }

    private static AdView adView(View v) {
        if (v instanceof AdView) {
            return (AdView) v;
        }
        // A depth-first search. The loop condition also stops at views that are not ViewGroups,
        // and the method returns null when no AdView is found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdView a = adView(((ViewGroup) v).getChildAt(i));
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    private static void hasAd(AppDriver app) {
        // The top view must contain an AdView whose tag is an AdRequest.
        assertTrue(adView(app.topView()).getTag() instanceof AdRequest);
    }

    @Test
    public void licenceDialogAtStartThenTheSixWelcomeButtonsReachTheirScreens() {
        AppDriver app = new AppDriver();
        // Upgrade info reached from the licence dialog closes the dialog, and back from it lands
        // on the welcome screen at state 1.
        app.click(R.id.licenseerror_btn_upgradeinfo);
        at(app, 203, UpgradeInfoScreen.class);
        assertNull(AppDriver.dialog());
        app.back();
        at(app, 1, WelcomeScreen.class);
        // Each row holds a welcome button, the state it leads to and that screen's class; back
        // must return to state 1 after every one.
        Object[][] buttons = {{R.id.welcome_btn_play, 2, GameSelectionScreen.class},
                {R.id.welcome_btn_upgrade, 203, UpgradeInfoScreen.class},
                {R.id.welcome_btn_achievements, 201, AchievementsScreen.class},
                {R.id.welcome_btn_stats, 207, MoreAppsScreen.class},
                {R.id.welcome_btn_help, 204, OptionsScreen.class},
                {R.id.welcome_btn_about, 205, AboutScreen.class}};
        for (Object[] b : buttons) {
            app.click((Integer) b[0]);
            at(app, (Integer) b[1], (Class<?>) b[2]);
            app.back();
            at(app, 1, WelcomeScreen.class);
        }
        // the labels tell where the buttons go
        assertEquals(app.activity.getString(R.string.lay_more_games), app.text(R.id.welcome_btn_stats));
        assertEquals(app.activity.getString(R.string.lay_options), app.text(R.id.welcome_btn_help));
    }

    @Test
    public void aLockedEditionShowsTheChangelogAtFirstStartAndTheUpgradeNagAtTheNext() {
        PyramidActivity game = start(Locked.class);
        assertEquals(1, game.state);
        // A first start of the locked edition records version code 4 and shows the changelog,
        // which closes without leaving state 1.
        assertEquals(4, game.getPreferences().getLastVersionCode());
        click(R.id.changelog_btn_close);
        assertNull(AppDriver.dialog());
        assertEquals(1, game.state);
        // Finishing and starting again counts as the next start. The upgrade dialog shows with its
        // more-apps button invisible, and upgrade closes it and opens the store link.
        activity.finish();
        game = start(Locked.class);
        assertEquals(1, game.state);
        assertEquals(View.INVISIBLE, view(R.id.upgradeinfo_btn_moreapps).getVisibility());
        click(R.id.upgradeinfo_btn_upgrade);
        assertNull(AppDriver.dialog());
        assertEquals(1, game.state);
        assertEquals("market://details?id=com.exampledev.pyramidfull", nextIntent());
    }

    @Test
    public void levelListsShowTheirMarksAndOnlyFreeLevelsStart() {
        AppDriver app = new AppDriver();
        // Progress set here is exploration up to 3, tutorial pack up to 2 and campaign pack up to
        // 14; the marks below follow from these values.
        app.game.getStats().updateMaxLevel(3);
        app.game.getStats().updatePackMaximum(0, 2);
        app.game.getStats().updatePackMaximum(1, 14);
        app.click(R.id.licenseerror_btn_close);
        app.click(R.id.welcome_btn_play);
        app.click(R.id.gameselection_btn_newGame);
        at(app, 3, NewGameModeScreen.class);

        app.click(R.id.newgamemode_btn_tutorial);
        at(app, 5, CampaignStageSelectionScreen.class);
        int list = R.id.campaign_stage_selection_list_levelList;
        // The tutorial list has 12 rows. Rows up to 2 are passed, 3 is open, and 4 is locked, so
        // clicking it gives a toast and keeps state 5.
        assertEquals(12, ((AdapterView<?>) app.view(list)).getCount());
        assertEquals(R.drawable.levelitem_passed, mark(app, list, 2));
        assertEquals(R.drawable.levelitem_empty, mark(app, list, 3));
        assertEquals(R.drawable.levelitem_locked, mark(app, list, 4));
        app.clickItem(list, 4);
        assertEquals(app.activity.getString(R.string.campaign_stage_selection_levelLocked), ShadowToast.getTextOfLatestToast());
        assertEquals(5, app.game.state);
        app.back();

        app.click(R.id.newgamemode_btn_campaign);
        // The campaign list shows 30 rows in the same list view. With 14 passed, row 15 is premium
        // rather than open, and clicking it is refused.
        assertEquals(30, ((AdapterView<?>) app.view(list)).getCount());
        assertEquals(R.drawable.levelitem_passed, mark(app, list, 14));
        assertEquals(R.drawable.levelitem_premium, mark(app, list, 15));
        app.clickItem(list, 15);
        assertEquals(app.activity.getString(R.string.campaign_stage_selection_levelPremiumLocked), ShadowToast.getTextOfLatestToast());
        assertEquals(5, app.game.state);
        app.back();

        app.click(R.id.newgamemode_btn_exploration);
        at(app, 4, StageSelectionScreen.class);
        list = R.id.exploration_stage_selection_list_levelList;
        // The exploration list has 31 rows: 3 is passed, 4 open, 5 locked and 15 premium. The
        // premium and locked rows each toast and keep state 4, while the open row 4 starts
        // gameplay at order 4.
        assertEquals(31, ((AdapterView<?>) app.view(list)).getCount());
        assertEquals(R.drawable.levelitem_passed, mark(app, list, 3));
        assertEquals(R.drawable.levelitem_empty, mark(app, list, 4));
        assertEquals(R.drawable.levelitem_locked, mark(app, list, 5));
        assertEquals(R.drawable.levelitem_premium, mark(app, list, 15));
        app.clickItem(list, 15);
        assertEquals(app.activity.getString(R.string.exploration_stage_selection_levelPremiumLocked), ShadowToast.getTextOfLatestToast());
        app.clickItem(list, 5);
        assertEquals(app.activity.getString(R.string.exploration_stage_selection_levelLocked), ShadowToast.getTextOfLatestToast());
        assertEquals(4, app.game.state);
        app.clickItem(list, 4);
        at(app, 100, GameplayScreen.class);
        assertEquals(4, app.game.getCurrentLevel().getOrder());
    }

    @Test
    public void aboutMoreAppsAndUpgradeInfoLinksStartTheirIntents() {
        AppDriver app = new AppDriver();
        app.click(R.id.licenseerror_btn_close);
        app.click(R.id.welcome_btn_about);
        app.click(R.id.about_btn_web);
        // Each About button starts a view intent with its own link. Sound credits opens a dialog
        // that back closes.
        assertEquals("http://exampledev.example", nextIntent());
        app.click(R.id.about_btn_email);
        assertEquals("mailto:exampledev@mail.example", nextIntent());
        app.click(R.id.about_btn_twitter);
        assertEquals("http://twitter.com/ExampleDevAndroid", nextIntent());
        app.click(R.id.about_btn_soundcredits);
        assertNotNull(AppDriver.dialog().findViewById(R.id.info_tutorial_btn_close));
        app.back();
        assertNull(AppDriver.dialog());
        app.click(R.id.about_btn_back);
        app.click(R.id.welcome_btn_stats);
        // More apps and both upgrade info buttons start store intents; back from upgrade info
        // returns to welcome.
        app.click(R.id.moreapps_btn_moreapps);
        assertEquals("market://search?q=pub:ExampleDev", nextIntent());
        app.click(R.id.moreapps_btn_back);
        app.click(R.id.welcome_btn_upgrade);
        app.click(R.id.upgradeinfo_btn_upgrade);
        assertEquals("market://details?id=com.exampledev.pyramidfull", nextIntent());
        app.click(R.id.upgradeinfo_btn_moreapps);
        assertEquals("market://search?q=pub:ExampleDev", nextIntent());
        app.click(R.id.upgradeinfo_btn_back);
        at(app, 1, WelcomeScreen.class);
    }

    @Test
    public void anUnlockedEditionShowsTheHelpPagesAndNoAds() {
        PyramidActivity game = start(Unlocked.class);
        click(R.id.changelog_btn_close);
        assertNull(AppDriver.dialog());
        // On the unlocked edition, the upgrade button opens the help pages at state 206.
        click(R.id.welcome_btn_upgrade);
        assertEquals(206, game.state);
        // Page 0 hides prev. Ten nexts reach dot 10, the last of eleven, where next is hidden and
        // the strategy text shows.
        assertEquals(View.INVISIBLE, view(R.id.help_btn_prev).getVisibility());
        assertEquals(R.drawable.progress_dot_selected, image(view(R.id.help_progress_dot0)));
        for (int i = 0; i < 10; i++) {
            click(R.id.help_btn_next);
        }
        assertEquals(View.INVISIBLE, view(R.id.help_btn_next).getVisibility());
        assertEquals(R.drawable.progress_dot_empty, image(view(R.id.help_progress_dot0)));
        assertEquals(R.drawable.progress_dot_selected, image(view(R.id.help_progress_dot10)));
        assertEquals(activity.getString(R.string.help_strategy_1), ((TextView) view(R.id.help_txt_1)).getText().toString());
        // One prev moves the selected dot from 10 to 9 and shows next again.
        click(R.id.help_btn_prev);
        assertEquals(R.drawable.progress_dot_empty, image(view(R.id.help_progress_dot10)));
        assertEquals(R.drawable.progress_dot_selected, image(view(R.id.help_progress_dot9)));
        assertEquals(View.VISIBLE, view(R.id.help_btn_next).getVisibility());
        click(R.id.help_btn_back);
        assertEquals(1, game.state);
        click(R.id.welcome_btn_achievements);
        assertEquals(201, game.state);
        // The unlocked edition has no AdView anywhere under the content view.
        assertNull(adView(activity.findViewById(android.R.id.content)));
    }

    @Test
    public void inGameScreensShowAdsAndTheBackKeyFollowsHandleKey() {
        AppDriver app = new AppDriver();
        app.click(R.id.licenseerror_btn_close);
        app.click(R.id.welcome_btn_play);
        app.click(R.id.gameselection_btn_newGame);
        app.click(R.id.newgamemode_btn_tutorial);
        // The first tutorial level opens its objectives at 110 with an ad, and back from there
        // starts play at 100.
        app.clickItem(R.id.campaign_stage_selection_list_levelList, 0);
        at(app, 110, ObjectivesScreen.class);
        hasAd(app);
        app.back();
        at(app, 100, GameplayScreen.class);
        app.click(R.id.playgame_map);
        hasAd(app);
        app.back();
        at(app, 100, GameplayScreen.class);
        // Back from play pauses at 101. From the pause screen, options goes to stats at 202 and
        // achievements to 201, each showing an ad.
        app.back();
        at(app, 101, PauseScreen.class);
        hasAd(app);
        app.click(R.id.pause_btn_options);
        at(app, 202, StatsScreen.class);
        hasAd(app);
        app.back();
        app.click(R.id.pause_btn_achievs);
        at(app, 201, AchievementsScreen.class);
        hasAd(app);
        app.back();
        at(app, 101, PauseScreen.class);
        // Main menu from pause opens a dialog, which back closes while staying paused.
        app.click(R.id.pause_btn_mainmenu);
        app.back();
        assertNull(AppDriver.dialog());
        at(app, 101, PauseScreen.class);
        app.back();
        at(app, 100, GameplayScreen.class);
        // screens reached from the level: a screen number opens it, a negative one is where back goes
        int[] path = {105, -100, 103, -100, 106, -100, 111, -100, 112, -100,
                104, 107, 109, -107, -104, 108, -104, -100};
        // For example, 104, 107 and 109 stack three screens, and -107 then -104 step back through
        // them. Back therefore follows each screen's own parent rather than always returning to
        // play.
        for (int p : path) {
            if (p > 0) {
                app.game.goToScreen(p);
            } else {
                app.back();
            }
            assertEquals(Math.abs(p), app.game.state);
        }
        // Minigame types 0 to 2 run at states 300 to 302, and back from each one returns to play.
        for (int type = 0; type < 3; type++) {
            app.game.startMinigame(0, 0, true, type);
            assertEquals(300 + type, app.game.state);
            app.back();
            at(app, 100, GameplayScreen.class);
        }
    }
}
