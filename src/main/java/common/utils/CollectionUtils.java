/*
 * Static helpers with no shared state except the view-model factory singleton kept in
 * ViewModelFactory.instance. getViewModelFactory wires the database, a Retrofit client and the
 * app_preferences file into the repositories that the screens' view models share. The other
 * methods stand alone: network and share intents, Glide loading, rating rounding, store links,
 * file names and sizes, and mappers from stored rows to screen models.
 */
package common.utils;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.local.AppDatabase;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;
import com.tallatix.superminecraftmod.data.model.video.VideoCategoryEntity;
import com.tallatix.superminecraftmod.data.model.video.VideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.addon.repo.AddOnRepository;
import app.content.AddOnInstaller;
import app.content.CoinRepository;
import app.content.SuggestionRepository;
import app.content.VideoRepository;
import app.network.api.AddOnApi;
import app.network.api.ApiHolder;
import app.network.api.RetrofitProvider;
import app.network.api.VideoApiFactory;
import d.g.a.i.factory.ViewModelFactory;
import retrofit2.Retrofit;

/**
 * The app's shared helpers: connectivity, sharing, image loading, the rating scale, the Minecraft
 * store page, download file names and sizes, the video mappers, and the view-model factory.
 */
public class CollectionUtils {

    /**
     * The one view-model factory, built on first use over the app's database, API client and
     * preferences (built again for another Application, as in tests).
     */
    public static synchronized ViewModelProvider.Factory getViewModelFactory(Context context) {
        // The application context keeps the cached factory from holding an activity, and comparing
        // it detects a different Application.
        Application application = (Application) context.getApplicationContext();
        // The class-level lock makes check and creation one step, so two threads cannot build two
        // factories.
        if (ViewModelFactory.instance == null || ViewModelFactory.instance.application != application) {
            AppDatabase database = AppDatabase.getDatabase(application);
            SharedPreferences preferences = application.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
            Retrofit retrofit = RetrofitProvider.getRetrofit();
            // One videoDao goes to both VideoRepository and SuggestionRepository, and one
            // preferences object to SuggestionRepository and CoinRepository, so each pair works on
            // the same store.
            ViewModelFactory.instance = new ViewModelFactory(
                    new AddOnInstaller(new ApiHolder(retrofit.create(AddOnApi.class)), new AddOnRepository(database)),
                    new VideoRepository(VideoApiFactory.create(retrofit), database.videoDao(),
                            new SuggestionRepository(preferences, database.videoDao()), application),
                    new CoinRepository(preferences),
                    application);
        }
        return ViewModelFactory.instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // NEW_TASK lets this start from a non-activity context such as the application.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A rating as the rating bars show it: rounded to half stars. */
    public static float toRating(double rating) {
        // Doubling, rounding, then halving snaps to the nearest half: 3.2 gives 6.4, rounds to 6,
        // so 3.0; 3.3 gives 6.6, so 3.5; Math.round takes halves up, so 3.25 gives 3.5.
        return Math.round(rating * 2) / 2f;
    }

    /** The positive button of the "Minecraft not installed" dialog: Minecraft's store page. */
    public static void installMinecraft(Context context, DialogInterface dialogInterface, int which) {
        // Dismissed first, so the dialog is gone however the store launch turns out.
        dialogInterface.dismiss();
        try {
            // The market scheme needs a store app; when none handles it, the web page opens
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.mojang.minecraftpe")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")));
        }
    }

    /** The name a download is saved under: the last segment of its URL. */
    public static String getFileName(String url) {
        // Null when the URL has no path segment; the query string is never part of the name.
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /** A byte count as text, e.g. 1536 -> "1.5 KB". */
    public static String formatSize(long bytes) {
        // Below 1024 there is no unit to pick, and the log of zero or a negative count would be
        // undefined.
        if (bytes < 1024) {
            return bytes + " B";
        }
        // The floor of log base 1024 picks the unit: 1536 gives about 1.06, so 1, K, and 1536 /
        // 1024 = 1.5; a long never reaches past E.
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /** A stored video as the screens show it. */
    public static Video toVideo(VideoEntity entity) {
        return new Video(entity.getDuration(), entity.getImageUrl(), entity.getThumbnailUrl(), entity.getTitle(),
                entity.getUrl(), entity.getViews(), entity.getCategoryUrl(), entity.isFavorite());
    }

    /**
     * Keeps input order, one Video per entity; a null list throws on size().
     */
    public static List<Video> toVideos(List<VideoEntity> entities) {
        List<Video> videos = new ArrayList<>(entities.size());
        for (VideoEntity entity : entities) {
            videos.add(toVideo(entity));
        }
        return videos;
    }

    /**
     * The stored categories as the chips show them: "#all" and "#favorite" first, then the others
     * in the query's order.
     */
    public static List<VideoCategory> toCategories(List<VideoCategoryEntity> entities) {
        // One pass per pinned URL keeps #all before #favorite whatever their stored order;
        // duplicate rows with a pinned URL are all kept.
        List<String> firstUrls = Arrays.asList("#all", "#favorite");
        List<VideoCategory> categories = new ArrayList<>(entities.size());
        for (String url : firstUrls) {
            for (VideoCategoryEntity entity : entities) {
                if (url.equals(entity.getUrl())) {
                    categories.add(new VideoCategory(entity.getUrl(), entity.getTitle()));
                }
            }
        }
        // The second pass adds the rest in input order, e.g. [news, #favorite, mods, #all] becomes
        // [#all, #favorite, news, mods].
        for (VideoCategoryEntity entity : entities) {
            if (!firstUrls.contains(entity.getUrl())) {
                categories.add(new VideoCategory(entity.getUrl(), entity.getTitle()));
            }
        }
        return categories;
    }
}
