/*
 * Robolectric tests that drive the launch screen as a user would: each test starts MainActivity
 * through the package's launch intent, taps views found by their visible text, and checks what
 * Robolectric records, such as started intents, dialogs, toasts and clipboard contents. The static
 * helpers launch, click, clipboardText, sharedText and text are also imported by ScreensTest, so
 * changing their checks changes both suites. After each tap the main looper is idled so that work
 * the click posts runs before the assertions.
 */
package com.velrilia.bdlovesms;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does, through the manifest's MAIN/LAUNCHER activity. */
    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent first checks that the manifest still names MainActivity as
        // the entry point; setup() then runs create, start and resume so the layout exists.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Clicks the view that shows the given word, as a person taps a button by what it says. */
    static void click(Activity activity, int word) {
        // The search matches the whole displayed text exactly, so a label with extra characters
        // does not match; a null result fails with the searched word as message.
        View view = find(activity.getWindow().getDecorView(), activity.getString(word));
        assertNotNull(activity.getString(word), view);
        // performClick returns false when the view has no click listener, which fails the test
        // instead of tapping silently.
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Buttons extend TextView, so they are found here as well; the search is depth-first and
        // the first match in child order wins, else null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String clipboardText() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Only the first item of the primary clip is read; if nothing was copied, getPrimaryClip
        // is null and the test fails with an exception.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text that a share chooser started by the activity carries. */
    static String sharedText(Activity activity) {
        // getNextStartedActivity removes the oldest unread started intent, so each call consumes
        // one; a chooser carries the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The address that an ACTION_VIEW intent started by the activity opens. */
    private static String viewedAddress(Activity activity) {
        // Like sharedText, this consumes one recorded intent per call.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void launchListsTheFifteenCategories() throws Exception {
        ListView list = launch().findViewById(R.id.sms_type_list_Id);

        // Rows are built with getView and a null convertView, so a fresh row is inflated and
        // checked without waiting for the list to lay out.
        assertEquals(15, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("রোমান্টিক এসএমএস", text(first, R.id.names));
        View last = list.getAdapter().getView(14, null, list);
        assertEquals("উক্তি", text(last, R.id.names));
    }

    @Test
    public void menuDialogClosesOnlyThroughOk() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.menuView).performClick();
        shadowOf(getMainLooper()).idle();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), main.getString(R.string.developer_info)));
        // A back press must leave the dialog open, so it is not cancelable and only the positive
        // button closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        MainActivity main = launch();

        // The first exit prompt is refused through its negative button and the activity keeps
        // running; the second is accepted and the activity finishes.
        main.onBackPressed();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("না", dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("হ্যাঁ", dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void linksOpenTheChannelAndThePage() throws Exception {
        MainActivity main = launch();

        // Each viewedAddress call takes the intent of the click just before it, so the two links
        // are checked in tap order.
        click(main, R.string.youtube);
        assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", viewedAddress(main));

        click(main, R.string.facebook);
        assertEquals("https://facebook.com/example-page/", viewedAddress(main));
    }

    @Test
    public void copyNumberFillsTheClipboard() throws Exception {
        MainActivity main = launch();

        click(main, R.string.copy_number);

        assertEquals("01700000000", clipboardText());
        assertEquals(main.getString(R.string.copyText), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        MainActivity main = launch();

        click(main, R.string.share);

        // contains is used because the shared text also carries a message before the store link.
        assertTrue(sharedText(main).contains("https://play.google.com/store/apps/details?id=com.velrilia.bdlovesms"));
    }

    @Test
    public void ratingOnlineOpensTheStorePage() throws Exception {
        MainActivity main = launch();

        click(main, R.string.rate);

        // Online, the first form that rateTheApp tries, the market: scheme, is expected to be
        // started.
        assertEquals("market://details?id=com.velrilia.bdlovesms", viewedAddress(main));
    }

    @Test
    public void ratingOfflineShowsTheNoInternetAlert() throws Exception {
        MainActivity main = launch();
        // With no active network info the device reads as offline; then no activity may start and
        // an alert with the no-internet title and message must be showing.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        click(main, R.string.rate);

        assertNull(shadowOf(main).getNextStartedActivity());
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.no_internet_connection_title), shadowOf(alert).getTitle().toString());
        assertEquals(main.getString(R.string.no_internet_connection_msg), shadowOf(alert).getMessage().toString());
    }
}
