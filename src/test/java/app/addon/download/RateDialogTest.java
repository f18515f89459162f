/*
 * Builds RateDialog over a Robolectric activity, sets a star rating on its bar and reads which
 * activity the dialog then started. Setting a rating must by itself close the dialog and run the
 * close callback, and closed counts those callbacks across all the dialogs one test builds. The
 * last test checks that the rated flag is written to the shared preferences file.
 */
package app.addon.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.ui.help.HelpActivity;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.addon.core.ui.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts close callbacks; three are expected once two ratings and one "never" click have each
     * closed a dialog.
     */
    private int closed;

    private Intent rate(float stars) {
        RateDialog dialog = new RateDialog(activity, () -> closed++);
        ((BaseRatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        // No confirm step exists: the rating alone must close the dialog.
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void highRatingsOpenTheStoreLowOnesTheFeedbackScreenAndNeverJustCloses() {
        // 4 stars open the store's market URI for this package; 3 stars open HelpActivity instead.
        assertEquals("market://details?id=" + activity.getPackageName(), rate(4).getDataString());
        assertEquals(HelpActivity.class.getName(), rate(3).getComponent().getClassName());

        RateDialog dialog = new RateDialog(activity, () -> closed++);
        dialog.findViewById(R.id.tv_never).performClick();
        assertFalse(dialog.isShowing());
        // "Never" closes the dialog without starting any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, closed);
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens() {
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a handler, and with activity checks on, starting an intent that
        // nothing resolves fails, so the 5-star rating must fall back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, rate(5).getDataString());
    }

    @Test
    public void markRatedIsWhatTheDetailScreenReadsFromTheOnePreferencesFile() {
        RateDialog.markRated();
        // The flag is read both through PreferenceStore and from the "app_preferences" file
        // directly, so both must see the same value.
        assertTrue(PreferenceStore.getInstance().preferences.getBoolean("had_rating", false));
        assertTrue(activity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("had_rating", false));
    }
}
