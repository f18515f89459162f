package com.tallatix.superminecraftmod.ui.addon.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.network.api.AddOnApi;
import app.network.api.RetrofitProvider;

/** The detail and reviews screens' tests: add-ons from the local server, started screens, waiting. */
public final class DetailTestSupport {

    private DetailTestSupport() {}

    /** The add-on of the local server with this id, as the add-ons list gets it. */
    public static AddOn addOn(String id) {
        Map<String, String> fields = new HashMap<>();
        fields.put("cat", "all");
        fields.put("sort", "latest");
        fields.put("q", "");
        AddOnApi api = RetrofitProvider.getRetrofit().create(AddOnApi.class);
        for (int start = 0; ; ) {
            fields.put("start", Integer.toString(start));
            List<AddOn> page = api.getAddOns(fields).blockingGet().getData();
            assertTrue("no add-on " + id, !page.isEmpty());
            for (AddOn addOn : page) {
                if (addOn.getId().equals(id)) {
                    return addOn;
                }
            }
            start += page.size();
        }
    }

    /** A plain activity to start the screens from, as the app's screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity that the last startActivity of host asked for. */
    public static <T extends Activity> T startedActivity(Activity host, Class<T> cls) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(cls.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Runs the main looper, frames included, until the condition holds, while background work goes on. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the view out at this size, so that lists bind their rows. */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The texts of all text views under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** All views with this id under view. */
    public static List<View> viewsWithId(View view, int id) {
        List<View> views = new ArrayList<>();
        if (view.getId() == id) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(viewsWithId(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return views;
    }
}
