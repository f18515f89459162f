/*
 * Shows add-on search results in a list and drives the search view model. Texts submitted in the
 * activity's search view and choices from the sort dialog go into queryParams, and applyQuery
 * passes them to the view model and asks for page 0 with replacement. The view model's state
 * stream sets the loading flag, fills the adapter and toggles the empty layout. The scroll
 * listener reads loading and the adapter to ask for later pages. The search view and settings
 * action are wired up while the fragment is shown and unwired when it is hidden, through
 * onHiddenChanged.
 */
package ui.addon.search;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.MainActivity;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.tallatix.superminecraftmod.ui.addon.search.AddonSearchAdapter;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.addon.binding.ListBinding;

import addon.search.rx.AddonSearchViewModel;

import common.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class AddonSearchFragment extends Fragment implements AddonSearchAdapter.AddonClickListener {
    public ListBinding binding;
    public Context context;
    public AddonSearchAdapter adapter;
    public AddonSearchViewModel viewModel;
    /**
     * Guards against overlapping page requests: set true when a request is sent, and replaced by
     * the state's refresh flag on every state update.
     */
    public boolean loading = false;

    //view model params
    public Map<String, String> queryParams = new HashMap<>();
    /**
     * Index of the selected sort row, shown checked when the dialog opens; 0 is Latest.
     */
    public int sortIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Methods that use context, such as onAddonClick and showSortDialog, need the fragment
        // attached.
        context = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The cast needs the host to be MainActivity, which owns the search view and the settings
        // action.
        MainActivity activity = (MainActivity) requireActivity();
        MaterialSearchView searchView = activity.getSearchView();
        searchView.setSubmitOnClick(true);
        // When hidden, the search view is detached from this fragment: suggestions reset, listener
        // removed, an open search closed and the settings action cleared.
        if (hidden) {
            searchView.setSuggestions(new String[]{""});
            searchView.setOnQueryTextListener(null);
            if(searchView.isSearchOpen())  searchView.closeSearch();
            activity.setSettingsAction(null);
        } else {
            // When shown, submitted texts reach this fragment and the settings action opens the
            // sort dialog.
            searchView.setOnQueryTextListener(new AddonSearchQueryListener(this, searchView));
            activity.setSettingsAction(this::showSortDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //view model
        ViewModelProvider.Factory factory = CollectionUtils.getViewModelFactory(requireContext());
        // Scoped to this fragment, so the view model and its state outlive re-created views.
        viewModel = new ViewModelProvider(this, factory).get(AddonSearchViewModel.class);
        binding.setListModel(viewModel);
        //adapter
        adapter = new AddonSearchAdapter(this);
        //recycler view
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.mRecyclerView.setHasFixedSize(true);
        binding.mRecyclerView.setAdapter(adapter);
        binding.mRecyclerView.addOnScrollListener(new AddonScrollListener(this));
        //swipe refresh
        binding.mSwipeRefresh.setOnRefreshListener(this::loadFirstPage);
        //fab
        binding.mFab.setOnClickListener(v -> binding.mRecyclerView.scrollToPosition(0));

        //observe
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            // The refresh flag doubles as the loading guard, so the scroll listener and
            // loadFirstPage can ask again once a settled state arrives.
            loading  = state.refresh;
            if (!state.refresh) {
                // Only settled states touch the list; a refreshing state leaves the shown items in
                // place. The adapter's current native ads are merged in with the items.
                adapter.mergeAndSubmit(state.items, adapter.nativeAds);
                // content is empty, show empty preview
                binding.mEmptyLayout.setVisibility(state.items.isEmpty() ? View.VISIBLE : View.GONE);
            }
            // show the refresh indicator while loading
            binding.mSwipeRefresh.setRefreshing(state.refresh);
        });

        viewModel.getAds().observe(getViewLifecycleOwner(), (list) ->
                adapter.updateNativeAds(list));
    }

    @Override
    public void onAddonClick(AddOn addOn) {
        AddonDetailActivity.start(context, addOn);
    }

    /**
     * Does nothing until a search text has been submitted, so picking a sort first only records it
     * and the next submitted text carries it.
     */
    public final void applyQuery() {
        String query = queryParams.get("q");
        if (query != null) {
            viewModel.setQuery(queryParams);
            loadFirstPage();
        }
    }

    /**
     * Asks for page 0 with replace set, so the result replaces the list instead of extending it;
     * skipped while a load is running, including a swipe-to-refresh during loading.
     */
    public final void loadFirstPage() {
        if (!loading) {
            boolean replace = true;
            viewModel.requestPage(0, replace);
            loading = true;
        }
    }

    public final void showSortDialog() {
        final CharSequence[] items = {
                "Latest",
                "Top Rated",
                "Most Downloaded"
        };
        // which is the chosen row: 0, 1 and 2 set sort to latest, rate and download, e.g. tapping
        // "Top Rated" gives 1 and sort=rate; the row is saved and the query applied again.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (which == 0) {
                //noinspection ConstantConditions
                queryParams.put("sort", "latest");
            } else if (which == 1) {
                queryParams.put("sort", "rate");
            } else if (which == 2) {
                queryParams.put("sort", "download");
            }
            sortIndex = which;
            applyQuery();
            dialog.dismiss();
        };
        // Opens with sortIndex checked; the listener dismisses it after a choice.
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, sortIndex, listener)
                .show();
    }

}
