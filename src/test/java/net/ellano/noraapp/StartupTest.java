/*
 * Robolectric tests that launch the app through Host.launch (RobotActivity) and let the looper and
 * background work run with Host.idleUntil. They then check what the start-up path leaves behind:
 * which activities were started, what AppSharedPreferences holds, which toasts and MaterialDialogs
 * show, and what RobotFragment's views display. Each test first edits the JSON that StandInServer
 * serves under firebase() (config, flags, mustflags) or the stored prefs, and only then launches.
 * StandInServer.reset() runs both before and after every test.
 */
package net.ellano.noraapp;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.RobotActivity;
import net.ellano.noraapp.app.fragment.RobotFragment;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.Config;
import net.ellano.noraapp.model.Release;
import net.ellano.noraapp.utils.CheckFileHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up gate (RobotActivity) and the activation screen (RobotFragment), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Robolectric's application; shadowOf(app) records every activity intent the app starts, which
     * started() reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        StandInServer.ensureStarted();
        StandInServer.reset();
    }

    @After
    public void restore() {
        StandInServer.reset();
    }

    private JsonObject config() {
        // Gson's getAsJsonObject returns the nested object itself, not a copy, so tests edit the
        // served config in place before launching.
        return StandInServer.firebase().getAsJsonObject("config");
    }

    /** Takes every started intent off the queue. */
    private List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        // getNextStartedActivity removes each intent from the queue, so a second call right after
        // returns an empty list; tests that inspect intents twice must keep the first list.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            out.add(i);
        }
        return out;
    }

    private static boolean opens(List<Intent> intents, Class<?> cls) {
        for (Intent i : intents) {
            // Implicit intents such as ACTION_VIEW have no component and never count as opening a
            // class.
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Idles until MainActivity has been started (the queue is drained). */
    private boolean mainOpens() {
        // Each poll drains the queue, so intents for other activities seen while waiting are
        // thrown away.
        return Host.idleUntil(() -> opens(started(), MainActivity.class));
    }

    /** Lets the looper and the background work run for a while. */
    private static void idleFor(long millis) {
        // Uses wall-clock time, not the looper's clock: idleFor(1000) keeps idling until a real
        // second has passed.
        long end = System.currentTimeMillis() + millis;
        Host.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The update dialog once it shows. */
    private MaterialDialog updateDialog() {
        String title = app.getString(R.string.new_version_msg);
        // Other dialogs, or a MaterialDialog with another title, are ignored; only a showing
        // dialog titled new_version_msg ends the wait.
        assertTrue("update dialog", Host.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && d.isShowing()
                    && title.equals(((MaterialDialog) d).getTitleView().getText().toString());
        }));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private RobotFragment robotFragment(RobotActivity robot) {
        // A one-element array lets the lambda hand the found fragment out, since it can only
        // capture effectively final locals.
        RobotFragment[] f = new RobotFragment[1];
        assertTrue("RobotFragment in R.id.wrap", Host.idleUntil(() -> {
            f[0] = (RobotFragment) robot.getSupportFragmentManager().findFragmentById(R.id.wrap);
            // A non-empty txtVersion shows that the fragment's binding exists and its views have
            // been filled, not just that the fragment is attached.
            return f[0] != null && f[0].b != null && f[0].b.txtVersion.getText().length() > 0;
        }));
        return f[0];
    }

    private String countdown(long hours) {
        return app.getString(R.string.wait_for_hours_to_activate_your_app, hours);
    }

    // ---------- the start-up gate ----------

    @Test
    public void startStoresConfigAndOpensMain() {
        // Set so the last assertion can show the value is copied from the config into prefs.
        config().getAsJsonObject("numbers").addProperty("adHideTime", 7200);
        RobotActivity robot = Host.launch().get();
        assertTrue("MainActivity opens", mainOpens());
        assertTrue(robot.isFinishing());

        AppSharedPreferences sp = Host.prefs();
        Config config = sp.getRealtimeDatabase().getConfig();
        assertEquals(StandInServer.base() + "/api/", config.getOriginalUrl());
        List<String> labels = new ArrayList<>();
        for (Release r : config.getRelease()) {
            labels.add(r.getLabel());
        }
        assertEquals(Arrays.asList("2018年のアニメ", "2017年のアニメ", "2016・2017年のアニメ"), labels);
        assertTrue("flags 1_2_0", sp.isVersion());
        assertFalse("mustflags 1_2_0", sp.isMust());
        assertFalse("newVersionCode 12 is this app's", sp.isNewVersion());
        assertEquals(7200, sp.getAdHideTime());
        assertFalse("fresh install", sp.isActive());
    }

    @Test
    public void serverUnreachableShowsNetworkErrorAndNoScreen() {
        // With the server offline, the test expects an error toast, no started intent that names a
        // component, and no stored flags.
        StandInServer.setOffline(true);
        Host.launch();
        String error = app.getString(R.string.error_network);
        assertTrue("error_network toast", Host.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        idleFor(1000);
        for (Intent i : started()) {
            assertTrue("no screen of the app: " + i, i.getComponent() == null);
        }
        assertFalse(Host.prefs().isVersion());
    }

    @Test
    public void configWithoutNewVersionCodeGoesOnAfterItsRetries() {
        config().remove("newVersionCode");
        Host.launch();
        assertTrue("MainActivity opens after three reads", Host.idleUntil(() -> {
            // Advancing the main looper's clock by a second on each poll lets the second-apart
            // retries run without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the retries are a second apart
            return opens(started(), MainActivity.class);
        }));
        assertFalse(Host.prefs().isNewVersion());
    }

    @Test
    public void versionMissingFromFlagsIsFalse() {
        // Only 1_1_0 is present, so the lookup of this app's 1_2_0 key finds nothing; the same
        // object serves as both flags and mustflags.
        JsonObject flags = new JsonObject();
        flags.addProperty("1_1_0", true);
        StandInServer.firebase().add("flags", flags);
        StandInServer.firebase().add("mustflags", flags);
        Host.launch();
        assertTrue(mainOpens());
        assertFalse(Host.prefs().isVersion());
        assertFalse(Host.prefs().isMust());
    }

    @Test
    public void installOlderThanActiveTimeIsActive() {
        // Installed 10801 seconds ago, one second past three hours, the wait that a fresh
        // install's countdown(3) shows.
        Host.prefs().edit().updateinstalledTime(System.currentTimeMillis() / 1000 - 10801).apply();
        RobotActivity robot = Host.launch().get();
        assertTrue(mainOpens());
        assertTrue(Host.prefs().isActive());
        RobotFragment f = robotFragment(robot);
        assertEquals(View.GONE, f.b.txtCount.getVisibility());
        assertEquals(View.GONE, f.b.btnAd.getVisibility());
    }

    @Test
    public void optionalUpdateDialogGoesOnWhenClosed() {
        // 13 is above this app's 12, so the optional update dialog appears.
        config().addProperty("newVersionCode", 13);
        Host.launch();
        MaterialDialog dialog = updateDialog();
        assertEquals(config().get("updateFeatures").getAsString(), dialog.getContentView().getText().toString());
        assertTrue(Host.prefs().isNewVersion());
        // While the dialog shows, start-up is held and MainActivity is not opened yet.
        assertFalse("waits for the dialog", opens(started(), MainActivity.class));
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue("closing goes on", mainOpens());
    }

    @Test
    public void mustUpdateDialogHasNoWayOn() {
        config().addProperty("newVersionCode", 13);
        // A true mustflags entry for 1_2_0 turns the update into a required one with a single
        // button.
        StandInServer.firebase().getAsJsonObject("mustflags").addProperty("1_2_0", true);
        Host.launch();
        MaterialDialog dialog = updateDialog();
        assertEquals("confirm only", 1, dialog.numberOfActionButtons());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Read once and reused, because started() drains the queue.
        List<Intent> intents = started();
        assertFalse(opens(intents, MainActivity.class));
        boolean store = false;
        for (Intent i : intents) {
            store |= Intent.ACTION_VIEW.equals(i.getAction())
                    && config().get("updateUrl").getAsString().equals(String.valueOf(i.getData()));
        }
        assertTrue("updateUrl opened", store);
        // Confirming opens the store URL and then shows a new dialog instance, so the user stays
        // blocked.
        MaterialDialog again = updateDialog();
        assertTrue(again != dialog && again.isShowing());
        // Half a second gives any late start a chance to show up before asserting none came.
        idleFor(500);
        assertFalse("no way on", opens(started(), MainActivity.class));
    }

    @Test
    public void adLockYoungerThanAdHideTimeHidesAds() throws Exception {
        Host.prefs().edit().updateAdHideTime(7200).apply();
        // The lock time is in milliseconds and an hour old; an adHideTime of 7200 seconds is two
        // hours, so the lock is still young and ads stay hidden.
        CheckFileHelper.saveLockFile(String.valueOf(System.currentTimeMillis() - 3600 * 1000L), app);
        Host.launch();
        assertTrue(Host.prefs().isAdHide());
    }

    @Test
    public void adLockOlderThanAdHideTimeShowsAds() throws Exception {
        // adHide starts true so the test can show it is cleared: a 1800-second (30 minute) hide
        // time is shorter than the hour-old lock.
        Host.prefs().edit().updateAdHide(true).updateAdHideTime(1800).apply();
        CheckFileHelper.saveLockFile(String.valueOf(System.currentTimeMillis() - 3600 * 1000L), app);
        Host.launch();
        assertFalse(Host.prefs().isAdHide());
    }

    // ---------- the activation screen ----------

    @Test
    public void activationCountdownRewardAndVersion() {
        RobotActivity robot = Host.launch().get();
        RobotFragment f = robotFragment(robot);
        assertEquals("1.2.0", f.b.txtVersion.getText().toString());
        assertEquals(countdown(3), f.b.txtCount.getText().toString());
        assertEquals(View.VISIBLE, f.b.btnAd.getVisibility());
        // The RewardedVideoAd stub grants the reward as soon as it is shown, so the countdown
        // drops from 3 to 2 hours without waiting.
        f.b.btnAd.performClick();
        assertTrue("a reward takes an hour off",
                Host.idleUntil(() -> countdown(2).equals(f.b.txtCount.getText().toString())));
    }

    @Test
    public void openButtonOpensMain() {
        // The optional dialog holds start-up, so MainActivity can only come from the Open button.
        config().addProperty("newVersionCode", 13);
        RobotActivity robot = Host.launch().get();
        updateDialog();
        RobotFragment f = robotFragment(robot);
        assertFalse(opens(started(), MainActivity.class));
        assertNotNull(f.b.btnOpen.getText());
        f.b.btnOpen.performClick();
        assertTrue("Open brings up MainActivity", mainOpens());
        assertTrue(robot.isFinishing());
    }
}
