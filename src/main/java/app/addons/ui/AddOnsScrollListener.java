/*
 * Loads the next page when the list is scrolled to its last item, and hides the fragment's
 * scroll-to-top button while scrolling down, reading and writing the fragment's adapter, view
 * model and isLoading flag.
 */
package app.addons.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddOnsScrollListener extends RecyclerView.OnScrollListener {

    public final AddOnsFragment fragment;

    public AddOnsScrollListener(AddOnsFragment addOnsFragment) {
        super();
        this.fragment = addOnsFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            final int pos = layoutManager.findLastCompletelyVisibleItemPosition();

            if (pos == fragment.adapter.getItemCount() - 1 && !fragment.isLoading) {
                // The offset counts add-ons only, not ad rows: with 10 add-ons and 6 inserted ads
                // the adapter has 16 items, and the request starts at 10.
                final int offset = fragment.adapter.addOns != null
                        ? fragment.adapter.addOns.size()
                        : 0;
                fragment.viewModel.requestPage(offset, false);
                // Set at once so that further scroll events at the bottom don't repeat the request
                // before the result state clears the flag.
                fragment.isLoading = true;
            }
        }


        final FloatingActionButton fab = fragment.binding.fab;
        // A dy of 0, as after a layout pass, also shows the button.
        if (dy > 0) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}
