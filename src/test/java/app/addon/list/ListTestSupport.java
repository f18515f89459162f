package app.addon.list;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tallatix.superminecraftmod.data.local.AppDatabase;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.addon.repo.AddOnRepository;
import app.content.AddOnInstaller;
import app.network.api.AddOnApi;
import app.network.api.ApiHolder;
import app.network.api.RetrofitProvider;
import server.AddonServer;

/** The add-on lists' test set-up: the local server, the app's database and API client. */
public final class ListTestSupport {

    private ListTestSupport() {}

    /** Starts the local server and points the app's API client at it. */
    public static AddonServer startServer() throws IOException {
        AddonServer server = AddonServer.start();
        RetrofitProvider.setBaseUrl(server.baseUrl());
        return server;
    }

    /** The installer the view models get, over a fresh app database. */
    public static AddOnInstaller installer(Application app) {
        AppDatabase.instance = null;
        AppDatabase db = AppDatabase.getDatabase(app);
        return new AddOnInstaller(new ApiHolder(RetrofitProvider.getRetrofit().create(AddOnApi.class)),
                new AddOnRepository(db));
    }

    /** Runs the main looper until the condition holds (background work goes on meanwhile). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
