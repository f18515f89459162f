package com.tallatix.superminecraftmod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.tallatix.superminecraftmod.ui.MainActivity;
import com.tallatix.superminecraftmod.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.network.api.RetrofitProvider;
import server.AddonServer;

/**
 * The README's start command: starts the local server from stubs/, points the app at it, launches
 * the launcher activity as a user does, lets the splash hand over to the main screen, visits the
 * five tabs and saves a PNG of each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AddonServer server = AddonServer.start();
        RetrofitProvider.setBaseUrl(server.baseUrl());
        File dir = new File(System.getProperty("screens.dir", "target/screens")).getAbsoluteFile();
        dir.mkdirs();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, new File(dir, "splash.png"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int tab = 0; tab < MainActivity.navigationItemIds.size(); tab++) {
            main.bottomNavigationView.setSelectedItemId(MainActivity.navigationItemIds.get(tab));
            settle();
            save(main, new File(dir, "main-tab" + tab + ".png"));
        }
        server.stop();
    }

    /** Lets the background loads finish and their results reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file);
    }
}
