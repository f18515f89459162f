/*
 * Query parameter map created holding "q" set to the given query; the activity argument is not
 * used.
 */
package addon.search.rx;

import com.tallatix.superminecraftmod.ui.addon.search.AddonSearchActivity;

import java.util.HashMap;

/**
 * Search Query Params
 */
public class SearchQueryParams extends HashMap<String, String> {

	public final String query;


	public SearchQueryParams(AddonSearchActivity activity, String query) {
		super();

		this.query = query;

		this.put("q", this.query);

	}
}
