package net.ellano.noraapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.app.RobotActivity;
import net.ellano.noraapp.data.AppSharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in the tests: starts what Android would start and lets the looper and background work run. */
public final class Host {
    private Host() {}

    /** Idles the main looper until done holds (io threads and OkHttp answer later); false after about 10 s. */
    public static boolean idleUntil(Callable<Boolean> done) {
        try {
            // 200 passes with 50 ms sleeps come to about 10 s, plus the time the idling takes.
            for (int i = 0; i < 200; i++) {
                // Runs the work posted to the main thread. Background threads answer between
                // passes.
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return true;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // Any exception from done fails the test, wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
        return false;
    }

    /** Lets pending work settle for a while. */
    public static void settle() {
        // done never holds, so this always waits the full 10 s or so.
        idleUntil(() -> false);
    }

    /** The launcher activity, built as Android builds it, against the stand-in server. */
    public static ActivityController<RobotActivity> launch() {
        StandInServer.ensureStarted();
        return Robolectric.buildActivity(RobotActivity.class).setup();
    }

    /** The activity that from started next, once it has been started, built from its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent, so intents without a component are dropped
        // along the way.
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        // If no activity or the wrong one is started within about 10 s, this fails and names what
        // did start.
        if (next[0] == null || next[0].getComponent() == null || !cls.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next[0]);
        }
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The app from its start to the main screen. */
    public static MainActivity startMain() {
        return follow(launch().get(), MainActivity.class);
    }

    /** The app's preferences, as the app reads them. */
    public static AppSharedPreferences prefs() {
        // Each call makes a new wrapper, so it reads the values current at that moment.
        return new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    }

    /** The first fragment of that class in the activity, looking into child fragments too. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        Object[] found = new Object[1];
        Host.idleUntil(() -> (found[0] = find(activity.getSupportFragmentManager(), cls)) != null);
        if (found[0] == null) throw new AssertionError("no " + cls.getSimpleName() + " in " + activity);
        return cls.cast(found[0]);
    }

    private static Fragment find(FragmentManager fm, Class<?> cls) {
        List<Fragment> all = fm.getFragments();
        // A null list counts as no fragments.
        if (all == null) return null;
        for (Fragment f : all) {
            if (f == null) continue;
            // Only a fragment that has a view counts. Children are searched only in added
            // fragments.
            if (cls.isInstance(f) && f.getView() != null) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The texts that a screen shows, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown also checks the ancestors, so hidden views and everything under them are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
