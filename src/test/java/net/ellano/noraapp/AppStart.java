package net.ellano.noraapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stand-in server, then the app in Robolectric from its launcher activity;
 * each screen that the app opens is followed as Android would, and printed with its texts.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Activity screen = Host.launch().get();
        // The loop ends on a screen that starts no further activity.
        while (screen != null) {
            Host.settle();
            System.out.println("== " + screen.getClass().getSimpleName());
            for (String text : Host.texts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent without a component leaves the app. It is printed and skipped, and only
            // the next in-app screen is followed.
            while (next != null && next.getComponent() == null) {
                System.out.println("== outside the app: " + next);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // The cast holds only because the intent names an Activity class. setup runs create,
            // start and resume.
            screen = next == null ? null : Robolectric.buildActivity(
                    (Class<? extends Activity>) classOf(next), next).setup().get();
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A component class missing from the classpath fails the run.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
