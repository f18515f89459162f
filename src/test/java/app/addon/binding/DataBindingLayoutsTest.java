/*
 * Inflates layouts through data binding in the app theme and checks three things: that each yields
 * the expected binding class, that the root's stored binding is that same instance, and that every
 * public view field was found. Add-ons and reviews parsed from JSON by Gson are then bound,
 * pending bindings are run, and the texts, ratings, ids, visibilities and background drawables of
 * the views are read back.
 */
package app.addon.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.review.Review;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

  /**
   * Inflating in the app theme lets the themed attributes referenced by the layouts resolve.
   */
  private final LayoutInflater inflater = LayoutInflater.from(
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

  private <T extends ViewDataBinding> T inflate(int layout) {
    // With no parent and no attach, each binding's root stands on its own.
    return DataBindingUtil.inflate(inflater, layout, null, false);
  }

  /**
   * Only favorite and downloadedUrl vary, so each test can switch just the favourite and
   * downloaded states while the title, text and stats stay fixed.
   */
  private static AddOn addOn(boolean favorite, int downloadedUrl) {
    return new Gson().fromJson("{\"id\":\"a1\",\"title\":\"Cool Pack\",\"text\":\"About it\","
        + "\"images\":[{\"url\":\"\"}],"
        + "\"stat\":{\"download\":{\"count\":1234},\"rate\":{\"avg\":4.5,\"count\":10}},"
        + "\"isFavorite\":" + favorite + ",\"downloadedUrl\":" + downloadedUrl + "}", AddOn.class);
  }

  private static int backgroundRes(View view) {
    // Robolectric's drawable shadow records the resource id a drawable was loaded from, so
    // backgrounds are compared by resource id.
    return shadowOf(view.getBackground()).getCreatedFromResId();
  }

  /** Every view the binding class exposes was found in its layout. */
  private static void assertViewsFound(ViewDataBinding binding) throws IllegalAccessException {
    // getFields returns the public fields, inherited ones too; only fields of a View type are
    // checked, and a null one fails with its class and field name.
    for (Field field : binding.getClass().getFields()) {
      if (View.class.isAssignableFrom(field.getType())) {
        assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), field.get(binding));
      }
    }
  }

  @Test
  public void eachMappedLayoutInflatesIntoItsBindingClass() throws IllegalAccessException {
    // The layout and class arrays are paired by index and must stay the same length and order.
    int[] layouts = {R.layout.activity_addon_detail, R.layout.activity_review,
        R.layout.fragment_addons, R.layout.fragment_manager, R.layout.fragment_maps,
        R.layout.fragment_search, R.layout.fragment_skins, R.layout.item_addons,
        R.layout.item_maps, R.layout.item_review, R.layout.item_skins};
    Class<?>[] classes = {AddOnDetailBindingImpl.class, ReviewsBindingImpl.class,
        VideoListBindingImpl.class, CategoryListBindingImpl.class, ScrollableListBindingImpl.class,
        ListBindingImpl.class, CardScrollBindingImpl.class, AddonItemBindingImpl.class,
        AddonHeaderBindingImpl.class, ReviewItemBindingImpl.class, AddOnItemBinding.class};
    for (int i = 0; i < layouts.length; i++) {
      ViewDataBinding binding = inflate(layouts[i]);
      assertEquals(classes[i], binding.getClass());
      // getBinding on the root must return this same instance, which shows the binding is attached
      // to its root view.
      assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
      assertViewsFound(binding);
    }
  }

  @Test
  public void boundAddOnRowShowsTitleRatingFavouriteAndAction() {
    AddonItemBindingImpl row = inflate(R.layout.item_addons);
    row.setAddon(addOn(true, 0));
    row.executePendingBindings();
    assertEquals("Cool Pack", row.mTitle.getText().toString());
    assertEquals(4.5f, row.mRatingBar.getRating(), 0f);
    // A download count of 1234 is shown in short form as "1.2k".
    assertEquals("1.2k", row.mTitleText.getText().toString());
    assertEquals(R.drawable.ic_like, backgroundRes(row.mLikeButton));
    // downloadedUrl 0 shows "GET" and keeps the second image visible; 1 shows "OPEN" and hides it.
    assertEquals("GET", row.mDescText.getText().toString());
    assertEquals(View.VISIBLE, row.mSecondImage.getVisibility());

    // Rebinding the same row with new data must update every bound view, not just the first
    // binding.
    row.setAddon(addOn(false, 1));
    row.executePendingBindings();
    assertEquals(R.drawable.ic_like_empty, backgroundRes(row.mLikeButton));
    assertEquals("OPEN", row.mDescText.getText().toString());
    assertEquals(View.GONE, row.mSecondImage.getVisibility());
    // These assertions pin the view ids the row's views carry, which click handling can look views
    // up by.
    assertEquals(R.id.btn_favorite, row.mLikeButton.getId());
    assertEquals(R.id.btn_get, row.mCard.getId());
    assertEquals(R.id.btn_share, row.mCoverImage.getId());
  }

  @Test
  public void detailShowsTheAddOnAndTakesMediaInTheMainLayout() {
    AddOnDetailBindingImpl detail = inflate(R.layout.activity_addon_detail);
    detail.setAddOn(addOn(false, 0));
    detail.executePendingBindings();
    assertEquals("Cool Pack", detail.titleView2.getText().toString());
    assertEquals(4.5f, detail.ratingBar.getRating(), 0f);
    // expandableText is a container; its text sits in a child view with the id expandable_text.
    assertEquals("About it", ((TextView) detail.expandableText.findViewById(R.id.expandable_text))
        .getText().toString());
    // On the detail screen the share button's background shows the favourite state: not favourite
    // gives ic_nolike_white, favourite gives ic_like.
    assertEquals(R.drawable.ic_nolike_white, backgroundRes(detail.shareButton));
    assertEquals(R.id.main_layout, detail.mainLayout.getId());

    detail.setAddOn(addOn(true, 0));
    detail.executePendingBindings();
    assertEquals(R.drawable.ic_like, backgroundRes(detail.shareButton));
  }

  @Test
  public void reviewRowShowsAuthorRatingAndText() {
    ReviewItemBindingImpl row = inflate(R.layout.item_review);
    // The review JSON nests the author under "user", and the row shows its username.
    row.setReview(new Gson().fromJson("{\"rate\":4,\"text\":\"Nice\",\"time\":1600000000,"
        + "\"user\":{\"username\":\"bob\"}}", Review.class));
    row.executePendingBindings();
    assertEquals("bob", row.mUsername.getText().toString());
    assertEquals(4f, row.mRatingBar.getRating(), 0f);
    assertEquals("Nice", ((TextView) row.mExpandableText.findViewById(R.id.expandable_text))
        .getText().toString());
  }
}
