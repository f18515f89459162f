/*
 * Maps this app's data-binding layouts to their binding classes. Two static tables give each
 * layout resource a local number from 1 to 11, and each root tag its layout resource.
 * getDataBinder turns a layout id into its number, checks that the view's root tag names that
 * layout and builds the matching binding; layouts outside the table give null. getLayoutId
 * resolves a tag back to a layout id, and collectDependencies lists the base adapters' mapper as
 * the one dependency.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.addon.binding.AddOnDetailBindingImpl;
import app.addon.binding.AddOnItemBinding;
import app.addon.binding.AddonHeaderBindingImpl;
import app.addon.binding.AddonItemBindingImpl;
import app.addon.binding.CardScrollBindingImpl;
import app.addon.binding.CategoryListBindingImpl;
import app.addon.binding.ListBindingImpl;
import app.addon.binding.ReviewItemBindingImpl;
import app.addon.binding.ReviewsBindingImpl;
import app.addon.binding.ScrollableListBindingImpl;
import app.addon.binding.VideoListBindingImpl;

import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

    /**
     * Maps a layout resource id to its local number. SparseIntArray.get returns 0 for a missing
     * key, which is why every lookup treats 0 as an unknown layout.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        layoutIds.put(R.layout.activity_addon_detail, 1);
        layoutIds.put(R.layout.activity_review, 2);
        layoutIds.put(R.layout.fragment_addons, 3);
        layoutIds.put(R.layout.fragment_manager, 4);
        layoutIds.put(R.layout.fragment_maps, 5);
        layoutIds.put(R.layout.fragment_search, 6);
        layoutIds.put(R.layout.fragment_skins, 7);
        layoutIds.put(R.layout.item_addons, 8);
        layoutIds.put(R.layout.item_maps, 9);
        layoutIds.put(R.layout.item_review, 10);
        layoutIds.put(R.layout.item_skins, 11);
    }

    /**
     * Root tag to layout id, for views inflated without a binding.
     */
    private static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(11);

    static {
        // The keys are the same strings that getDataBinder compares against the view's tag, so
        // both tables must change together.
        layoutTags.put("layout/activity_addon_detail_0", R.layout.activity_addon_detail);
        layoutTags.put("layout/activity_review_0", R.layout.activity_review);
        layoutTags.put("layout/fragment_addons_0", R.layout.fragment_addons);
        layoutTags.put("layout/fragment_manager_0", R.layout.fragment_manager);
        layoutTags.put("layout/fragment_maps_0", R.layout.fragment_maps);
        layoutTags.put("layout/fragment_search_0", R.layout.fragment_search);
        layoutTags.put("layout/fragment_skins_0", R.layout.fragment_skins);
        layoutTags.put("layout/item_addons_0", R.layout.item_addons);
        layoutTags.put("layout/item_maps_0", R.layout.item_maps);
        layoutTags.put("layout/item_review_0", R.layout.item_review);
        layoutTags.put("layout/item_skins_0", R.layout.item_skins);
    }

    /**
     * Example: R.layout.item_review maps to 10. A root tag "layout/item_review_0" builds a
     * ReviewItemBindingImpl, "layout/item_review_1" throws IllegalArgumentException, and a missing
     * tag throws RuntimeException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {

        int localizedLayoutId = layoutIds.get(layoutId);
        // Zero means the layout is not in the table, so null is returned without reading the tag.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own tag. The binding class does not always share the
            // layout's name; fragment_addons, for example, builds VideoListBindingImpl, so
            // renaming either side means editing this switch.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_addon_detail_0".equals(tag)) {
                        return new AddOnDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_addon_detail is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_review_0".equals(tag)) {
                        return new ReviewsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_review is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_addons_0".equals(tag)) {
                        return new VideoListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_addons is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_manager_0".equals(tag)) {
                        return new CategoryListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_manager is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_maps_0".equals(tag)) {
                        return new ScrollableListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_maps is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new ListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/fragment_skins_0".equals(tag)) {
                        return new CardScrollBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_skins is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/item_addons_0".equals(tag)) {
                        return new AddonItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_addons is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/item_maps_0".equals(tag)) {
                        return new AddonHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_maps is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/item_review_0".equals(tag)) {
                        return new ReviewItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_review is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/item_skins_0".equals(tag)) {
                        return new AddOnItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_skins is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts outside the table, since every case returns or throws.
        return null;
    }

    /**
     * Checks only the first view's tag and then returns null in every case, so no binding is ever
     * built from a view array. A known layout whose first view has no tag throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * A one-element list holding the base adapters' mapper, built fresh on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
        dependencies.add(new DataBinderMapperImpl());
        return dependencies;
    }

    /**
     * Returns 0 for a null or unregistered tag, the same not-found value that layoutIds uses.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = layoutTags.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The bindings keep no names for their variable ids.
        return null;
    }
}
