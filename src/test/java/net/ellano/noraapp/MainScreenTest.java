/*
 * Checks the main screen under Robolectric: the four tabs moving the pager, a second tap on the
 * shown search tab broadcasting a search reset, and local notification broadcasts opening a
 * "Notice" MaterialDialog. When the broadcast carries a URL, confirming that dialog opens it.
 * StandInServer is started and reset before each test, and the app is started with Host.startMain.
 * Tabs are tapped through the TabWidget's child views, and broadcasts go through
 * LocalBroadcastManager.
 */
package net.ellano.noraapp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.ellano.noraapp.app.MainActivity;
import net.ellano.noraapp.support.Variables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs before every test: the server is started if needed, then reset.
     */
    @Before
    public void server() {
        StandInServer.ensureStarted();
        StandInServer.reset();
    }

    /**
     * Clicks the tab's own view, so the tab's click handling runs as a user tap would.
     */
    private static void tap(MainActivity main, int tab) {
        main.b.tab.tabhost.getTabWidget().getChildTabViewAt(tab).performClick();
        // The condition is true from the start, so the wait ends at its first check.
        Host.idleUntil(() -> true);
    }

    /**
     * Sends the intent through the local broadcast manager, which only reaches receivers in this
     * app.
     */
    private static MaterialDialog notification(MainActivity main, Intent intent) {
        LocalBroadcastManager.getInstance(main).sendBroadcast(intent);
        assertTrue("a dialog shows", Host.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Requiring the "Notice" title means the dialog opened for this broadcast is the one
            // found, not some other showing dialog.
            return d instanceof MaterialDialog && d.isShowing()
                    && "Notice".equals(((MaterialDialog) d).getTitleView().getText().toString());
        }));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fourTabsSwitchThePager() {
        MainActivity main = Host.startMain();
        TabWidget tabs = main.b.tab.tabhost.getTabWidget();
        String[] labels = main.getResources().getStringArray(R.array.tab_label_app);
        assertEquals(4, labels.length);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.label)).getText().toString());
        }
        assertEquals(0, main.b.tab.pager.getCurrentItem());
        // The order 1, 3, 2, 0 reaches each tab from a different one and ends back on the first,
        // so both the pager and the tab host are seen to follow every tap.
        for (int tab : new int[] {1, 3, 2, 0}) {
            tap(main, tab);
            assertEquals("tab " + tab, tab, main.b.tab.pager.getCurrentItem());
            assertEquals(tab, main.b.tab.tabhost.getCurrentTab());
        }
    }

    @Test
    public void searchTabRetapResetsSearch() {
        MainActivity main = Host.startMain();
        // Counts every kSearchViewReset broadcast sent while the test runs.
        AtomicInteger resets = new AtomicInteger();
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resets.incrementAndGet();
            }
        }, new IntentFilter(Variables.kSearchViewReset));
        // The first tap only switches to the search tab, so it sends no reset; the second tap,
        // with the tab already shown, sends one; coming back from tab 1 sends none again.
        tap(main, 2);
        assertEquals(2, main.b.tab.pager.getCurrentItem());
        assertEquals("not yet shown: no reset", 0, resets.get());
        tap(main, 2);
        assertEquals("shown: reset", 1, resets.get());
        assertEquals(2, main.b.tab.pager.getCurrentItem());
        tap(main, 1);
        tap(main, 2);
        assertEquals("from another tab: no reset", 1, resets.get());
    }

    @Test
    public void notificationShowsDialog() {
        MainActivity main = Host.startMain();
        MaterialDialog dialog = notification(main, new Intent(Variables.kShowNotification)
                .putExtra("title", "Notice").putExtra("body", "Maintenance tonight"));
        assertEquals("Maintenance tonight", dialog.getContentView().getText().toString());
        // The positive button dismisses the dialog when the broadcast has no URL.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void urlNotificationConfirmOpensUrl() {
        MainActivity main = Host.startMain();
        // Each call takes one intent off the queue, so looping until null empties it and the
        // intent read after the click must be the dialog's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's own intents
        }
        String url = "https://example.com/news";
        MaterialDialog dialog = notification(main, new Intent(Variables.kShowNotification)
                .putExtra("title", "Notice").putExtra("body", "Read more").putExtra("url", url));
        assertEquals("Read more", dialog.getContentView().getText().toString());
        // With a "url" extra, confirming starts an ACTION_VIEW whose data is that URL.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, String.valueOf(opened.getData()));
    }
}
