/*
 * Asks the search activity for the next page once the last adapter item is fully visible, and
 * hides the floating button while scrolling down.
 */
package addon.search.rx;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.addon.search.AddonSearchActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SearchScrollListener extends RecyclerView.OnScrollListener {

	public final AddonSearchActivity activity;

	public SearchScrollListener(AddonSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
		// Fires when the last completely visible position equals the adapter's final index, e.g.
		// 19 with 20 items.
		if (manager != null && manager.findLastCompletelyVisibleItemPosition() == activity.adapter.getItemCount() - 1) {

			if (!activity.isLoading) {
				activity.requestNextPage();

				// Setting the flag blocks repeat requests on later scroll events until it is
				// cleared.
				activity.isLoading = true;

			}
		}

		FloatingActionButton fab = activity.fab;
		// A dy of 0 or less shows the button again.
		if (dy > 0) {
			fab.hide();
		} else {
			fab.show();
		}
	}

}
