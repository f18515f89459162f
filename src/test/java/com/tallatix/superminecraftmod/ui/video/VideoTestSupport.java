package com.tallatix.superminecraftmod.ui.video;

import android.app.Application;

import com.tallatix.superminecraftmod.data.local.AppDatabase;

import java.io.IOException;

import app.addon.list.ListTestSupport;
import app.content.SuggestionRepository;
import app.content.VideoRepository;
import app.network.api.RetrofitProvider;
import app.network.api.VideoApiFactory;
import d.g.a.i.factory.ViewModelFactory;
import server.AddonServer;

/** The video screens' test set-up: the local server and a fresh app database. */
public final class VideoTestSupport {

    private VideoTestSupport() {}

    /** Starts the local server, points the API client at it, and drops the app's database and view models. */
    public static AddonServer startServer() throws IOException {
        AppDatabase.instance = null;
        ViewModelFactory.instance = null;
        return ListTestSupport.startServer();
    }

    /** Caches the server's categories and the videos of the given categories, as the videos tab does. */
    public static VideoRepository cache(Application app, String... categoryUrls) {
        AppDatabase db = AppDatabase.getDatabase(app);
        VideoRepository repository = new VideoRepository(VideoApiFactory.create(RetrofitProvider.getRetrofit()),
                db.downloadDao(), new SuggestionRepository(app.getSharedPreferences("videos-test", 0), db.downloadDao()), app);
        repository.saveCategories(repository.remoteApi.getCategories().blockingGet()).blockingAwait();
        for (String url : categoryUrls) {
            repository.fetchVideos(url).blockingAwait();
        }
        return repository;
    }
}
