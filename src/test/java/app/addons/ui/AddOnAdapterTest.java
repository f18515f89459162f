/*
 * Drives AddOnAdapter directly in a RecyclerView inside a themed FragmentActivity. One add-on
 * parsed from JSON with an empty images array is submitted and must produce a bound row after
 * layout. An empty list must then bring the item count to zero.
 */
package app.addons.ui;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The add-on rows: an add-on without images still shows, and an empty result clears the rows. */
@RunWith(RobolectricTestRunner.class)
public class AddOnAdapterTest {

    @Test
    public void aRowWithoutImagesShowsAndAnEmptyResultClearsTheRows() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        RecyclerView list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        // The adapter is built with null as its only argument; nothing in this test clicks a row.
        AddOnAdapter adapter = new AddOnAdapter(null);
        list.setAdapter(adapter);
        controller.get().setContentView(list);

        // The JSON has an empty images list but full download and rate stats, so the missing
        // images are the only gap compared with a normal row.
        AddOn bare = new Gson().fromJson("{\"id\":\"x1\",\"title\":\"Bare\",\"type\":\"mcpack\",\"images\":[],"
                + "\"stat\":{\"download\":{\"count\":5},\"rate\":{\"avg\":4.0,\"count\":1}}}", AddOn.class);
        // updateItems takes two lists; both calls pass an empty second list, so only the first
        // decides the rows.
        adapter.updateItems(Collections.singletonList(bare), Collections.emptyList());
        await(() -> adapter.getItemCount() == 1);
        // Layout at 1080x1920 binds the row; a non-null holder at position 0 shows that binding
        // went through with no images.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertNotNull(list.findViewHolderForAdapterPosition(0));

        adapter.updateItems(Collections.emptyList(), Collections.emptyList());
        await(() -> adapter.getItemCount() == 0);
    }
}
