/*
 * Starts one AddonServer for the whole class and points RetrofitProvider at its base URL before
 * any API is created. The tests then check AddOnApi paging, sorting and filtering, getReviews
 * paging and VideoApi results. addOns builds the cat/sort/q/start query map, and allPages follows
 * start offsets until a page comes back empty. The tests assume the server's data holds more than
 * one page of add-ons, an mcworld title containing "map", an add-on with over ten entries from
 * getReviews, and at least three video categories.
 */
package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.review.Review;
import com.tallatix.superminecraftmod.data.model.video.VideoCategoryResponse;
import com.tallatix.superminecraftmod.data.model.video.VideoResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.AddonServer;

/** The app's API interfaces, built by RetrofitProvider, against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetrofitProviderTest {

  private static AddonServer server;

  @BeforeClass
  public static void startServer() throws IOException {
    server = AddonServer.start();
    // JUnit creates test instances after @BeforeClass, so the api field of every instance is built
    // against this base URL.
    RetrofitProvider.setBaseUrl(server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  private final AddOnApi api = RetrofitProvider.getRetrofit().create(AddOnApi.class);

  private List<AddOn> addOns(String cat, String sort, String q, int start) {
    Map<String, String> fields = new HashMap<>();
    fields.put("cat", cat);
    fields.put("sort", sort);
    fields.put("q", q);
    fields.put("start", Integer.toString(start));
    return api.getAddOns(fields).blockingGet().getData();
  }

  /** Every page, from start 0 until an empty page; no add-on comes twice. */
  private List<AddOn> allPages(String sort) {
    List<AddOn> all = new ArrayList<>();
    Set<String> ids = new HashSet<>();
    // The next start is the number of add-ons gathered so far, so with pages of n items the
    // offsets go 0, n, 2n until a page comes back empty.
    for (List<AddOn> page = addOns("all", sort, "", 0); !page.isEmpty(); page = addOns("all", sort, "", all.size())) {
      for (AddOn addOn : page) {
        // Set.add returns false for a repeated id, so any overlap between pages fails here.
        assertTrue(ids.add(addOn.getId()));
      }
      all.addAll(page);
    }
    return all;
  }

  @Test
  public void addOnsComePageByPageInTheAskedOrder() {
    List<AddOn> all = allPages("rate");
    for (int i = 0; i < all.size(); i++) {
      // Each average must be no higher than the one before it; ties pass.
      assertTrue(i == 0 || all.get(i - 1).getStat().getRate().getAvg() >= all.get(i).getStat().getRate().getAvg());
    }
    // All pages together must hold more add-ons than the first page, so there is more than one
    // page.
    assertTrue(all.size() > addOns("all", "rate", "", 0).size());
  }

  @Test
  public void addOnsAreFilteredByCategoryAndTitle() {
    List<AddOn> maps = addOns("mcworld", "download", "Map", 0);
    assertFalse(maps.isEmpty());
    for (int i = 0; i < maps.size(); i++) {
      assertEquals("mcworld", maps.get(i).getType());
      assertTrue(maps.get(i).getTitle().toLowerCase(Locale.ROOT).contains("map"));
      // Download counts must not rise from one add-on to the next.
      assertTrue(i == 0 || maps.get(i - 1).getStat().getDownload().getCount() >= maps.get(i).getStat().getDownload().getCount());
    }
    // The same title query under mcpack returns nothing, which needs the category and title
    // filters to apply together.
    assertTrue(addOns("mcpack", "latest", "Map", 0).isEmpty());
  }

  @Test
  public void reviewsComePageByPageUntilTheEnd() {
    AddOn addOn = allPages("latest").stream()
        .filter(a -> a.getStat().getReview().getCount() > 10).findFirst().get();
    List<Review> reviews = new ArrayList<>();
    Set<String> ids = new HashSet<>();
    for (List<Review> page = api.getReviews(addOn.getId(), 0).blockingGet().getData().getReviews(); !page.isEmpty();
         page = api.getReviews(addOn.getId(), reviews.size()).blockingGet().getData().getReviews()) {
      for (Review review : page) {
        assertTrue(ids.add(review.getId()));
      }
      reviews.addAll(page);
    }
    // The collected entries must equal the add-on's count, so no page may be dropped or cut short.
    assertEquals((int) addOn.getStat().getReview().getCount(), reviews.size());
    assertFalse(reviews.get(0).getUser().getUsername().isEmpty());
    assertTrue(reviews.get(0).getRate() >= 1 && reviews.get(0).getRate() <= 5);
  }

  @Test
  public void videosOfACategoryAreYouTubeLinks() {
    VideoApi videoApi = VideoApiFactory.create(RetrofitProvider.getRetrofit());
    List<VideoCategoryResponse> categories = videoApi.getCategories().blockingGet();
    assertTrue(categories.size() >= 3);
    // Category index 2 is used, which is why at least three categories are required.
    List<VideoResponse> videos = videoApi.getVideos(categories.get(2).getUrl()).blockingGet();
    assertFalse(videos.isEmpty());
    for (VideoResponse video : videos) {
      assertTrue(video.getUrl().startsWith("https://www.youtube.com/watch?v="));
    }
  }
}
