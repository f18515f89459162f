/*
 * Forwards a submitted search text to the fragment: it stores it as the "q" parameter and runs the
 * fragment's query. It then shows the text in the search view and drops focus.
 */
package ui.addon.search;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.Map;

public class AddonSearchQueryListener implements MaterialSearchView.OnQueryTextListener {
    public final AddonSearchFragment fragment;
    public final MaterialSearchView searchView;

    public AddonSearchQueryListener(AddonSearchFragment fragment, MaterialSearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Map<String, String> params = fragment.queryParams;
        //noinspection ConstantConditions
        params.put("q", query);
        fragment.applyQuery();
        searchView.setQuery(query, false);
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone triggers nothing; only a submission searches.
        return true;
    }
}
