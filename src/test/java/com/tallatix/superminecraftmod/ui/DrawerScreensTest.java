/*
 * Launches each screen the drawer opens on its own with Robolectric. HelpActivity is checked for
 * its comment counter, empty-comment warning and thank-you dialog, AboutActivity for its version
 * line and TutorialActivity for its eleven pages. WebViewActivity is started either with a URL or
 * with inline HTML. text reads a TextView's content by id. WebViewActivity.start is called from a
 * plain Activity, and the Intent it starts is handed to a second Robolectric build.
 */
package com.tallatix.superminecraftmod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.ui.about.AboutActivity;
import com.tallatix.superminecraftmod.ui.help.HelpActivity;
import com.tallatix.superminecraftmod.ui.tutorial.TutorialActivity;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The screens the drawer opens: feedback, about, tutorial and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackCountsToSixHundredWarnsOnAnEmptyCommentAndSubmitsAReview() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Submitting with an empty comment must show the warning toast and open no dialog.
        help.findViewById(R.id.submit_button).performClick();
        assertEquals(help.getString(R.string.review_text_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        TextView comment = help.findViewById(R.id.comment_input);
        comment.setText("x".repeat(700));
        // 700 characters are entered, yet the counter reads 600/600, so the input holds at most
        // 600.
        assertEquals("600/600", text(help, R.id.counter_text));
        comment.setText("Nice");
        assertEquals("4/600", text(help, R.id.counter_text));
        ((BaseRatingBar) help.findViewById(R.id.rating_bar)).setRating(4);
        // With a 4-star rating and a comment, submit opens the thanks dialog, whose message is
        // formatted with the rating 4.
        help.findViewById(R.id.submit_button).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        assertEquals(help.getString(R.string.review_thanks_message, 4),
                ((TextView) review.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version: 1.0", text(about, R.id.tv_version));
    }

    @Test
    public void theTutorialPagesElevenTimesAndFinishesOnTheLast() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Eleven pages, indices 0 to 10; the first page shows the title Install Addon.
        assertEquals(11, tutorial.viewPager.getAdapter().getCount());
        assertEquals("Install Addon", text(tutorial, R.id.title_tutorial));
        // Ten clicks move from page 0 to page 10, one page each, and the activity keeps running on
        // the last page.
        for (int page = 1; page <= 10; page++) {
            tutorial.btnNext.performClick();
            assertEquals(page, tutorial.viewPager.getCurrentItem());
        }
        assertFalse(tutorial.isFinishing());
        // The eleventh click, made on the last page, finishes the activity instead of paging.
        tutorial.btnNext.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void theWebScreenShowsItsTitleAndThePageOrTheInlineHtml() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The three-argument start loads the URL; the four-argument one below loads the HTML with
        // the URL as its base.
        WebViewActivity.start(from, "Term", "https://example.org/terms");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("Term", page.title_text_view.getText().toString());
        assertEquals("https://example.org/terms", shadowOf(page.webView).getLastLoadedUrl());

        WebViewActivity.start(from, "News", "https://example.org", "<p>news</p>");
        WebViewActivity inline = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(inline.webView).getLastLoadDataWithBaseURL();
        assertEquals("News", inline.title_text_view.getText().toString());
        // Base URL and data are joined with a space so that one assertion compares both.
        assertEquals("https://example.org <p>news</p>", html.baseUrl + " " + html.data);
        inline.findViewById(R.id.image_back).performClick();
        // The back image finishes the screen.
        assertTrue(inline.isFinishing());
        // ButterKnife turns clicks on again (for every later test too) in a posted task.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
