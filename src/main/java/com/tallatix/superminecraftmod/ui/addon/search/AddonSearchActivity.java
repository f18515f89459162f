/*
 * Lists search results for a query passed in the intent, paging through AddonSearchViewModel and
 * showing the results in an AddonSearchAdapter that mixes in native ads. onCreate binds views with
 * ButterKnife, sets the query as the toolbar title, observes search state and ads, and requests
 * the first page. isLoading mirrors the state's refresh flag and blocks overlapping refreshes.
 * requestNextPage uses the adapter's current item count as the offset, and tapping a result opens
 * AddonDetailActivity.
 */
package com.tallatix.superminecraftmod.ui.addon.search;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import addon.search.rx.AddonSearchViewModel;
import addon.search.rx.SearchQueryParams;
import addon.search.rx.SearchScrollListener;

import common.utils.CollectionUtils;

import java.util.Objects;

public class AddonSearchActivity extends AppCompatActivity implements
        AddonSearchAdapter.AddonClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.empty_layout)
    public View emptyLayout;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.fab)
    public FloatingActionButton fab;


    public AddonSearchViewModel viewModel;
    public AddonSearchAdapter adapter;

    /**
     * True while a refresh is in flight. The state observer sets it, and onRefresh also sets it
     * early.
     */
    public boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addon_search);
        // Must run after setContentView so the annotated view fields can be found; every use of
        // those fields below depends on it.
        ButterKnife.bind(this);
        String query = getIntent().getStringExtra(
                "com.tallatix.superminecraftmod.ui.addon.search.query");
        adapter = new AddonSearchAdapter(this);
        // Init toolbar
        setSupportActionBar(toolbar);
        // setSupportActionBar above installs an action bar, and requireNonNull turns a missing one
        // into an immediate exception.
        Objects.requireNonNull(getSupportActionBar()).setTitle(query);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Init view
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new SearchScrollListener(this));

        // Listener
        refreshLayout.setOnRefreshListener(this::onRefresh);
        fab.setOnClickListener(view -> recyclerView.scrollToPosition(0));

        viewModel = new ViewModelProvider(this,
                CollectionUtils.getViewModelFactory(this)).
                get(AddonSearchViewModel.class);
        viewModel.setQuery(new SearchQueryParams(this, query));
        // While refresh is true the list is left as it is and only the spinner shows. Once refresh
        // is false, the items are merged with the current ads, and the empty view shows when there
        // are none.
        viewModel.getState().observe(this, searchState -> {
            isLoading = searchState.refresh;
            if (!isLoading) {
                adapter.mergeAndSubmit(searchState.items, adapter.nativeAds);
                emptyLayout.setVisibility(searchState.items.isEmpty() ? View.VISIBLE
                        : View.GONE);
            }
            refreshLayout.setRefreshing(searchState.refresh);
        });
        viewModel.getAds().observe(this, nativeAds -> adapter.updateNativeAds(nativeAds));
        requestNextPage();
    }

    public final void requestNextPage() {
        // The offset equals the number of items already held. With 20 add-ons the next request
        // starts at 20, and before anything is loaded it starts at 0.
        viewModel.requestPage(adapter.addOns == null ? 0 : adapter.addOns.size(), false);

    }

    @Override
    public void onAddonClick(AddOn addOn) {
        AddonDetailActivity.start(this, addOn);
    }

    public final void onRefresh() {
        // The flag is set right away, before the state observer answers, so a second pull does not
        // send another page-0 request.
        if (!isLoading) {
            viewModel.requestPage(0, true);
            isLoading = true;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
