/*
 * Watches the search list's scrolling. When the last adapter item is fully visible and no load is
 * running, it asks the fragment's view model for the next page, starting at the number of add-ons
 * already loaded. It also hides the fragment's button on downward scrolls and shows it otherwise.
 */
package ui.addon.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import addon.search.rx.AddonSearchViewModel;

public class AddonScrollListener extends RecyclerView.OnScrollListener {
    public final AddonSearchFragment fragment;

    public AddonScrollListener(AddonSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager != null && manager.findLastCompletelyVisibleItemPosition() == fragment.adapter.getItemCount() - 1) {
            //bottom of list!
            if(!fragment.loading){
                AddonSearchViewModel viewModel = fragment.viewModel;
                List<AddOn> addOns = fragment.adapter.addOns;
                // The offset is the count of add-ons already held, e.g. 20 loaded gives a request
                // starting at 20; a null list starts at 0.
                int startPage = addOns != null ? addOns.size() : 0;
                boolean newQuery = false;
                viewModel.requestPage(startPage, newQuery);
                // Set at once so further scroll events do not ask again; the fragment's state
                // observer replaces it when a state arrives.
                fragment.loading  = true;
            }
        }

        FloatingActionButton fab = fragment.binding.mFab;
        if(dy > 0) {
            fab.hide();
        } else {
            fab.show();
        }
    }

}
