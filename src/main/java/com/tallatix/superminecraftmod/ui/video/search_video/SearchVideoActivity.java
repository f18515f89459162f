/*
 * Shows search results for the query carried in the Intent extra: the query titles the toolbar, a
 * SearchViewModel from the shared factory supplies paged videos, and the adapter displays them.
 * start is the entry point that packs the query into the Intent.
 */
package com.tallatix.superminecraftmod.ui.video.search_video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import common.utils.CollectionUtils;
import d.g.a.i.search.SearchViewModel;

/**
 * The cached videos whose title contains the query, page by page.
 */
public class SearchVideoActivity extends AppCompatActivity {
    public static final String EXTRA_QUERY = "query";

    public static void start(Context context, String query) {
        context.startActivity(new Intent(context, SearchVideoActivity.class).putExtra(EXTRA_QUERY, query));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        // Null if the activity was started without the extra; that null then reaches both the
        // toolbar title and setQuery unchanged.
        String query = getIntent().getStringExtra(EXTRA_QUERY);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(query);

        SearchVideoAdapter adapter = new SearchVideoAdapter(Glide.with(this), this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        SearchViewModel viewModel = new ViewModelProvider(this, CollectionUtils.getViewModelFactory(this))
                .get(SearchViewModel.class);
        // Each list the view model emits replaces the adapter's list; the observer is bound to
        // this activity's lifecycle.
        viewModel.videos.observe(this, adapter::submitList);
        // Runs on every onCreate, including after rotation, when ViewModelProvider hands back the
        // same view model.
        viewModel.setQuery(query);
    }
}
