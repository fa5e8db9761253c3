/*
 * Robolectric tests of the screens beyond the launcher, each reached by the taps a user makes: a
 * category row opens SmsListActivity, an entry row opens SmsDetailsActivity, and the new-SMS
 * button opens NewSmsActivity, whose cards open NewSmsDetalisActivity. Before each test a
 * MockWebServer starts serving files from the stubs/feed folder and its address is put in the
 * bdlovesms.feed.url system property; after each test the property is cleared and the server shut
 * down. Helpers chain screens by building the activity from the next started intent, and idle the
 * main looper so rows, images and network replies arrive before assertions.
 */
package com.velrilia.bdlovesms;

import static android.os.Looper.getMainLooper;
import static com.velrilia.bdlovesms.MainActivityTest.click;
import static com.velrilia.bdlovesms.MainActivityTest.clipboardText;
import static com.velrilia.bdlovesms.MainActivityTest.launch;
import static com.velrilia.bdlovesms.MainActivityTest.sharedText;
import static com.velrilia.bdlovesms.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/** The category, entry and feed screens, each reached through the app's own taps. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * JUnit creates a new test instance per test method, so each test gets its own server and
     * port.
     */
    private final MockWebServer feedServer = new MockWebServer();

    /** Serves stubs/feed as the feed server would, with its image links pointed at this server. */
    @Before
    public void serveFeed() throws Exception {
        feedServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // The request path maps straight onto a file, e.g. /json/new_sms reads
                    // stubs/feed/json/new_sms; a missing file throws and is answered with 404.
                    byte[] file = Files.readAllBytes(Paths.get("stubs/feed", request.getPath()));
                    if (request.getPath().startsWith("/json/")) {
                        // JSON bodies have their image host rewritten to this server's base
                        // address, so the image requests they lead to come back here; other files,
                        // such as images, are sent as raw bytes unchanged.
                        String json = new String(file, StandardCharsets.UTF_8)
                                .replace("http://localhost:8000/", feedServer.url("/").toString());
                        return new MockResponse().setBody(json);
                    }
                    return new MockResponse().setBody(new Buffer().write(file));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        feedServer.start();
        // The base address ends in /json/, and the feed test expects the request path
        // /json/new_sms built from it.
        System.setProperty("bdlovesms.feed.url", feedServer.url("/json/").toString());
        // Picasso takes its application context from this content provider, which Robolectric does
        // not start on its own, so without it feed images could not load.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopFeed() throws Exception {
        // Clearing the property keeps a later test from reading the address of this test's stopped
        // server.
        System.clearProperty("bdlovesms.feed.url");
        feedServer.shutdown();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Checking the intent's target class makes a wrong navigation fail here, before a screen
        // is built from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static SmsListActivity openCategory(int row) throws Exception {
        MainActivity main = launch();
        ListView categories = main.findViewById(R.id.sms_type_list_Id);
        // performItemClick with a freshly inflated row, its position and id 0 fires the list's
        // item click listener as a tap would.
        categories.performItemClick(categories.getAdapter().getView(row, null, categories), row, 0);
        return next(main, SmsListActivity.class);
    }

    /** Lets the screen draw its next frame, so that lists lay out the rows that fit. */
    private static void drawn() {
        // A list has no child views until its layout pass runs; 100 ms of looper time lets that
        // pass run, so getChildAt stops returning null.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static SmsDetailsActivity openEntry(SmsListActivity list, int row) {
        // getChildAt counts laid-out children, which equals the adapter position only while the
        // list sits at its top.
        drawn();
        ((ListView) list.findViewById(R.id.listview_name_Id)).getChildAt(row).performClick();
        return next(list, SmsDetailsActivity.class);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeping real time lets background network and image threads progress, and idling the
        // looper delivers their callbacks; 200 rounds of 50 ms cap the wait at about 10 seconds
        // before the final assert fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static NewSmsActivity openFeed() throws Exception {
        MainActivity main = launch();
        click(main, R.string.new_sms);
        NewSmsActivity feed = next(main, NewSmsActivity.class);
        // The progress dialog closes when the fetch ends, whether it succeeded or failed, so the
        // feed is ready here.
        idleUntil(() -> !feed.progressDialog.isShowing());
        return feed;
    }

    private static View card(NewSmsActivity feed, int position) {
        drawn();
        return ((RecyclerView) feed.findViewById(R.id.RecyclerViewId)).getChildAt(position);
    }

    @Test
    public void everyCategoryListsItsEntriesWithImages() throws Exception {
        // The 15 rows are all the categories the launch test counts; each must show more than one
        // entry, a named first entry and an image already loaded.
        for (int row = 0; row < 15; row++) {
            ListView entries = openCategory(row).findViewById(R.id.listview_name_Id);
            drawn();
            assertTrue("category " + (row + 1), entries.getChildCount() > 1);
            View first = entries.getChildAt(0);
            assertFalse(text(first, R.id.nameView).isEmpty());
            assertNotNull("image of category " + (row + 1), ((ImageView) first.findViewById(R.id.imageViewID)).getDrawable());
            if (row == 0) {
                assertEquals("তোমার জন্য", text(first, R.id.nameView));
            }
        }
    }

    @Test
    public void entryDetailsPageThroughTheListAndHideAtItsEnds() throws Exception {
        SmsDetailsActivity details = openEntry(openCategory(0), 1);
        View screen = details.getWindow().getDecorView();
        View prev = details.findViewById(R.id.prevButton);
        View next = details.findViewById(R.id.nextButton);
        assertEquals("ভালোবাসার কথা", text(screen, R.id.titleView));
        assertEquals("হাজার কথার ভিড়ে একটি কথাই সত্যি, আমি তোমাকে ভালোবাসি।", text(screen, R.id.detailsView));
        // The count reads position over total, one-based, so row 1 of three entries shows 2/3.
        assertEquals("2/3", text(screen, R.id.countView));

        next.performClick();
        assertEquals("3/3", text(screen, R.id.countView));
        // At the last entry the next button is hidden; performClick still runs on a hidden view,
        // and the count staying 3/3 shows the index does not pass the end.
        assertEquals(View.INVISIBLE, next.getVisibility());
        next.performClick();
        assertEquals("3/3", text(screen, R.id.countView));

        prev.performClick();
        prev.performClick();
        assertEquals("1/3", text(screen, R.id.countView));
        assertEquals("তোমার জন্য", text(screen, R.id.titleView));
        assertEquals(View.INVISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void entryShareAndCopyUseTheShownText() throws Exception {
        SmsDetailsActivity details = openEntry(openCategory(1), 0);
        String shown = text(details.getWindow().getDecorView(), R.id.detailsView);

        click(details, R.string.share);
        assertEquals(shown, sharedText(details));

        click(details, R.string.copy);
        // Copying appends a fixed suffix to the shown text, while sharing sends the text
        // unchanged.
        assertEquals(shown + "\n Love SMS", clipboardText());
        assertEquals(details.getString(R.string.copyText), ShadowToast.getTextOfLatestToast());
    }

    private static MotionEvent twoFingers(float span) {
        // The single-argument form is always a move event, so a gesture here continues rather than
        // starts with a down event.
        return twoFingers(MotionEvent.ACTION_MOVE, span);
    }

    private static MotionEvent twoFingers(int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The two fingers sit symmetrically around x 300 on the line y 300, span apart; e.g.
            // span 400 puts them at x 100 and 500.
            coords[i].x = 300 + (i == 0 ? -span : span) / 2;
            coords[i].y = 300;
        }
        long now = SystemClock.uptimeMillis();
        // Two pointers are passed, with no meta or button state, precision 1, device 0, no edge
        // flags and a touchscreen source.
        return MotionEvent.obtain(now, now, action, 2, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void pinchResizesTheTextOnlyInSmallStepsWithinBounds() throws Exception {
        SmsDetailsActivity details = openEntry(openCategory(0), 0);
        TextView text = details.findViewById(R.id.detailsView);
        // The text starts at 20 px, which is also the lowest size the checks below accept.
        assertEquals(20f, text.getTextSize(), 0.01f);

        text.dispatchTouchEvent(twoFingers(400));
        text.dispatchTouchEvent(twoFingers(420));
        // Widening the span from 400 to 420 px grows the text by one pixel, from 20 to 21.
        assertEquals(21f, text.getTextSize(), 0.01f);

        text.dispatchTouchEvent(twoFingers(520));
        // Widening to 520 asks for a larger change in one step, which must be dropped and leave
        // 21.
        assertEquals("a jump of 3 px or more is ignored", 21f, text.getTextSize(), 0.01f);

        text.dispatchTouchEvent(twoFingers(468));
        // Narrowing to 468 asks for a size below 20 px, which must also leave 21.
        assertEquals("nothing below 20 px", 21f, text.getTextSize(), 0.01f);

        ShadowViewGroup parent = shadowOf((ViewGroup) text.getParent());
        // During the pinch the text view has asked its parent not to intercept touches, so the
        // parent cannot start a scroll.
        assertTrue(parent.getDisallowInterceptTouchEvent());
        // The pointer index 1 is shifted into the action bits, so this event says the second
        // finger lifted.
        text.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 468));
        assertFalse("lifting a finger gives the parent its drags back",
                parent.getDisallowInterceptTouchEvent());
        assertFalse(details.scaleGestureDetector.isInProgress());
    }

    @Test
    public void categoryAdsLoadAndBackStillCloses() throws Exception {
        SmsListActivity list = openCategory(2);
        LinearLayout banner = list.findViewById(R.id.banner_ad);
        // The banner layout must receive a BannerView as its first child, and the ads SDK must
        // report itself initialized.
        assertTrue(banner.getChildAt(0) instanceof BannerView);
        assertTrue(UnityAds.isInitialized());

        list.onBackPressed();
        // Showing ads must not keep a back press from finishing the screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void feedShowsOneCardPerItemWithItsImage() throws Exception {
        NewSmsActivity feed = openFeed();
        RecyclerView cards = feed.findViewById(R.id.RecyclerViewId);
        // The feed file holds three items, and the adapter shows one card for each.
        assertEquals(3, cards.getAdapter().getItemCount());
        View first = card(feed, 0);
        assertEquals("বসন্তের চিঠি", text(first, R.id.TitleId));
        assertEquals("ফাগুনের হাওয়ায় তোমার কথা মনে পড়ে, ফুলের গন্ধে তোমাকেই খুঁজি।", text(first, R.id.WriterId));
        // takeRequest returns the earliest recorded request, so the feed JSON must be fetched
        // before any image request.
        assertEquals("/json/new_sms", feedServer.takeRequest().getPath());
        // The card image loads asynchronously from this server, so the check polls instead of
        // asserting at once.
        idleUntil(() -> ((ImageView) first.findViewById(R.id.ImageId)).getDrawable() != null);

        assertTrue(((LinearLayout) feed.findViewById(R.id.banner_ad)).getChildAt(0) instanceof BannerView);
        feed.onBackPressed();
        assertTrue(feed.isFinishing());
    }

    @Test
    public void feedItemShowsTitleAndWriterAndSharesTheWriterText() throws Exception {
        NewSmsActivity feed = openFeed();
        card(feed, 1).findViewById(R.id.CardViewId).performClick();
        NewSmsDetalisActivity item = next(feed, NewSmsDetalisActivity.class);
        View screen = item.getWindow().getDecorView();
        String writer = "পৃথিবীর সব সুখ এক দিকে, আর মায়ের একটু হাসি আরেক দিকে।";
        assertEquals("মায়ের হাসি", text(screen, R.id.title));
        assertEquals(writer, text(screen, R.id.writer));

        click(item, R.string.share);
        assertEquals(writer, sharedText(item));
        click(item, R.string.copy);
        assertEquals(writer + "\n Love SMS", clipboardText());
        assertEquals(item.getString(R.string.copyText), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFeedFetchClosesTheProgressAndSaysSo() throws Exception {
        // With the server stopped before the feed opens, the fetch fails to connect, and the test
        // expects the progress dialog closed and a no-internet toast.
        feedServer.shutdown();

        NewSmsActivity feed = openFeed();

        assertFalse(feed.progressDialog.isShowing());
        assertEquals(feed.getString(R.string.no_internet_connection_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonsCloseEveryInnerScreen() throws Exception {
        SmsListActivity list = openCategory(3);
        // The feed is opened from a second launch, and intents are recorded per activity, so the
        // list and the feed navigate independently.
        NewSmsActivity feed = openFeed();
        card(feed, 0).findViewById(R.id.CardViewId).performClick();
        // The entry screen is opened from the list before any back button is tapped, while the
        // list is still running.
        Activity[] screens = {list, openEntry(list, 0), feed, next(feed, NewSmsDetalisActivity.class)};

        for (Activity screen : screens) {
            // Every inner layout uses the same backBtnId, and tapping it must finish that screen.
            screen.findViewById(R.id.backBtnId).performClick();
            assertTrue(screen.getLocalClassName(), screen.isFinishing());
        }
    }
}
