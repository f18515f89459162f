/*
 * Carries the add-on list and loading flag posted by the search view model; the error argument is
 * accepted but not kept.
 */
package addon.search.rx;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import java.util.List;

/**
 * Data to show in activity
 */
public class SearchState {
	public List<AddOn> items;
	public boolean refresh;

	public SearchState(List<AddOn> items, boolean refresh, Throwable error) {
		this.items = items;
		this.refresh = refresh;
	}
}
