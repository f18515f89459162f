/*
 * Drives the reviews screen against a local add-on server whose request log lets the tests check
 * which review offsets were fetched. Before each test, Retrofit is pointed at the freshly started
 * server and the static database and view-model-factory instances are cleared. open then launches
 * the screen through ReviewActivity.start from a host activity. scrollToEnd, and direct calls to
 * private listeners of SwipeRefreshLayout and RecyclerView, replay user gestures. offsets reads
 * the server log back, so paging can be asserted as an exact sequence of start values.
 */
package com.tallatix.superminecraftmod.ui.review;

import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.await;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.host;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.layout;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.local.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.network.api.RetrofitProvider;
import d.g.a.i.factory.ViewModelFactory;
import server.AddonServer;

/** The reviews screen: an add-on's reviews page by page, pull to refresh, Retry, writing a review. */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    private AddonServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        server = AddonServer.start();
        // This is set before any screen opens, so the network layer targets this test's server
        // port.
        RetrofitProvider.setBaseUrl(server.baseUrl());
        // Clearing the static instances keeps objects built in an earlier test out of this one.
        AppDatabase.instance = null;
        ViewModelFactory.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ReviewActivity open(String addOnId) {
        // The screen is launched the way the app launches it, through ReviewActivity.start;
        // startedActivity then turns the intent the host recorded into a running ReviewActivity.
        Activity host = host();
        ReviewActivity.start(host, addOnId);
        return startedActivity(host, ReviewActivity.class);
    }

    /** The review offsets asked of the server, in order. */
    private List<String> offsets(String addOnId) {
        List<String> offsets = new ArrayList<>();
        for (String request : server.requests()) {
            // Only this add-on's review requests count. The text after the first '=' is the start
            // offset, so "/addon/a01/reviews?start=10" gives "10".
            if (request.startsWith("/addon/" + addOnId + "/reviews?start=")) {
                offsets.add(request.substring(request.indexOf('=') + 1));
            }
        }
        return offsets;
    }

    /** A private field of a library view, for the user gestures a test can't make. */
    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on exactly that class, so cls must be the
        // class that declares the field; otherwise NoSuchFieldException is thrown.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Scrolls the list to its end, as the user does, and waits for the load it asks for. */
    private static void scrollToEnd(ReviewActivity activity) {
        // The list is laid out at 320x300 so the scroll has bound rows to move through. Scrolling
        // 100,000 px overshoots any page and reaches the last item.
        layout(activity.binding.reviewList, 320, 300);
        activity.binding.reviewList.scrollBy(0, 100_000);
        // This waits until loading has stopped and the adapter shows every review the view model
        // holds, so any next page has been appended. Laying out again binds the new rows for the
        // next scroll.
        await(() -> !activity.isLoading
                && activity.adapter.getItemCount() == activity.viewModel.getState().getValue().reviews.size());
        layout(activity.binding.reviewList, 320, 300);
    }

    @Test
    public void listsTheReviewsPageByPageToTheEndAndReloadsOnPull() throws Exception {
        // a01 has 23 reviews: pages of 10, 10 and 3.
        ReviewActivity activity = open("a01");
        // The first page holds 10 reviews.
        await(() -> activity.adapter.getItemCount() == 10);
        layout(activity.binding.reviewList, 320, 300);
        View first = activity.binding.reviewList.getLayoutManager().findViewByPosition(0);
        // A non-empty expandable text in the first row shows that review bodies are bound into
        // rows.
        assertTrue(!((TextView) first.findViewById(R.id.expandable_text)).getText().toString().isEmpty());

        // One page on, back to the top, then pull to refresh: the first page loads anew, and the
        // next pages follow again.
        scrollToEnd(activity);
        assertEquals(20, activity.adapter.getItemCount());
        activity.binding.fab.performClick();
        // The refresh listener is a private field of SwipeRefreshLayout; calling its onRefresh
        // runs what a pull gesture would trigger.
        layout(activity.binding.reviewList, 320, 300);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener")
                .get(activity.binding.refreshLayout)).onRefresh();
        // The offsets so far are 0 and 10 from the first load and the scroll, then 0 from the
        // refresh, and the adapter drops back to 10 rows.
        await(() -> offsets("a01").size() == 3 && !activity.isLoading && activity.adapter.getItemCount() == 10);
        // Five scrolls outnumber the remaining pages: they bring offsets 10 and 20, then one
        // request at 23 that adds nothing. The later scrolls ask for nothing more.
        for (int i = 0; i < 5; i++) {
            scrollToEnd(activity);
        }
        assertEquals(23, activity.adapter.getItemCount());
        // The end of the list is asked for once, however often the user scrolls there.
        assertEquals(List.of("0", "10", "0", "10", "20", "23"), offsets("a01"));
    }

    @Test
    public void anAddOnWithoutReviewsIsAskedOnce() throws Exception {
        // a05 has no reviews.
        ReviewActivity activity = open("a05");
        // The only request is at offset 0, and it brings no reviews.
        await(() -> offsets("a05").size() == 1 && !activity.isLoading);
        // The scroll callbacks of the empty list.
        List<RecyclerView.OnScrollListener> listeners = (List<RecyclerView.OnScrollListener>)
                field(RecyclerView.class, "mScrollListeners").get(activity.binding.reviewList);
        // The list's first registered scroll listener is called directly, because an empty list
        // cannot be scrolled by a gesture. Three calls with dy 10 stand for repeated downward
        // scrolls.
        for (int i = 0; i < 3; i++) {
            listeners.get(0).onScrolled(activity.binding.reviewList, 0, 10);
            await(() -> !activity.isLoading);
        }
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(List.of("0"), offsets("a05"));
    }

    @Test
    public void retryRecoversAfterAFailedLoad() {
        // With the server failing, the first load fails.
        server.setFailing(true);
        ReviewActivity activity = open("a02");
        // On failure the error view is shown and the refresh layout is hidden with GONE.
        await(() -> activity.binding.loadErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.binding.refreshLayout.getVisibility());

        server.setFailing(false);
        // Retry loads again from the recovered server, and a02's four reviews appear.
        activity.binding.retryButton.performClick();
        await(() -> activity.adapter.getItemCount() == 4);
        // After recovery the error view is INVISIBLE, not GONE, and the list is visible again.
        assertEquals(View.INVISIBLE, activity.binding.loadErrorView.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.refreshLayout.getVisibility());
    }

    @Test
    public void anEmptyCommentWarnsAndAWrittenOneIsSubmitted() {
        ReviewActivity activity = open("a03");
        // BottomSheetBehavior.from reads the behavior from rateView's CoordinatorLayout params,
        // and it throws if there is none.
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.binding.rateView);

        activity.binding.sendButton.performClick();
        // Running 500 ms of main-looper time lets the UI work the click scheduled finish before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With an empty comment, the warning goes into loadErrorText, the sheet stays expanded and
        // no dialog appears.
        assertEquals(app.getString(R.string.review_text_warning), activity.binding.loadErrorText.getText().toString());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        assertEquals(null, ShadowDialog.getLatestDialog());

        activity.binding.commentEdit.setText("Great");
        // "5/600" counts the five characters of "Great" against a limit of 600.
        assertEquals("5/600", activity.binding.countText.getText().toString());
        activity.binding.ratingBar.setRating(4);
        activity.binding.sendButton.performClick();
        // A submitted review shows a dialog whose message is the thanks string formatted with the
        // rating, here 4.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.review_thanks_message, 4),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
