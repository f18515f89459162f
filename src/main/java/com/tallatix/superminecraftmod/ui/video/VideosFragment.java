/*
 * Shows a vertical list of videos with category chips, a progress bar, an empty-state view and a
 * scroll-to-top button, all driven by a VideoListViewModel. onViewCreated binds the views, builds
 * the adapter and subscribes to categories, list state and events, and onDestroyView undoes that.
 * While the fragment is visible, onHiddenChanged connects the host activity's search view to the
 * view model's suggestions, opens SearchVideoActivity on submit, and registers showSortDialog as
 * the settings action. The sort dialog lets entries be reordered by dragging and sends the new
 * order to the view model only if it changed.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tallatix.superminecraftmod.data.model.video.VideoCategory;
import com.tallatix.superminecraftmod.ui.MainActivity;
import com.tallatix.superminecraftmod.ui.video.search_video.SearchVideoActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import com.bumptech.glide.Glide;
import app.video.list.FabScrollListener;
import app.video.list.VideoItemTouchCallback;
import app.video.list.VideoListState;
import app.video.list.VideoListViewModel;
import app.video.list.VideoSortUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

public class VideosFragment extends Fragment implements VideoAdapter.VideoListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(com.google.android.material.R.id.chip_group)
    public ChipGroup chipGroup;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.fab)
    public FloatingActionButton fab;
    @BindView(R.id.empty_layout)
    public View emptyLayout;

    /**
     * Assigned in onViewCreated and scoped to this fragment through ViewModelProvider(this, ...),
     * so it outlives a recreated view.
     */
    public VideoListViewModel viewModel;
    public VideoAdapter adapter;
    /**
     * Cleared rather than disposed in onDestroyView, which keeps it usable for the subscription
     * added when the view is created again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Unbinder unbinder;
    /**
     * Replaced on every showSortDialog call; drags started from the newest dialog's handles go
     * through it.
     */
    public ItemTouchHelper itemTouchHelper = null;
    /**
     * Non-null only while the fragment is shown. It is registered with observeForever, so it must
     * be removed by hand, either on hide or in onDestroyView.
     */
    public Observer<List<String>> suggestionsObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any bound view field is used below; the returned Unbinder nulls
        // those fields again in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        adapter = new VideoAdapter(Glide.with(this), this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new FabScrollListener(this));
        fab.setOnClickListener(v -> recyclerView.scrollToPosition(0));

        viewModel = new ViewModelProvider(this, common.utils.CollectionUtils.getViewModelFactory(requireContext()))
                .get(VideoListViewModel.class);
        // Both observers are tied to the view lifecycle, so they stop at onDestroyView and never
        // reach views that have already been unbound.
        viewModel.getCategories().observe(getViewLifecycleOwner(), this::populateCategories);
        viewModel.getState().observe(getViewLifecycleOwner(), this::updateVideos);
        // Every event hides the progress bar and its content is ignored. For example, the bar that
        // the sort dialog shows on OK is hidden this way.
        disposables.add(viewModel.getEvents().subscribe(videoListEvent -> progressBar.setVisibility(View.INVISIBLE)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        // The suggestions observer writes into the activity's search view, which goes with it.
        if (suggestionsObserver != null) {
            viewModel.getSuggestions().removeObserver(suggestionsObserver);
            suggestionsObserver = null;
        }
        recyclerView.setAdapter(null);
        // Unbinding nulls the bound view fields, and a second call throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Rebuilds one checkable chip per category on each emission. A null list is ignored and an
     * empty list only clears the group. Clicking a chip asks the view model to select its
     * category.
     */
    public final void populateCategories(List<VideoCategory> categories) {
        Log.d("@@@", "" + categories);

        if (categories == null) return;

        chipGroup.removeAllViews();

        for (VideoCategory cat : categories) {
            Chip chip = new Chip(requireContext());
            chip.setText(cat.getTitle());
            chip.setChipBackgroundColor(requireContext().getResources().getColorStateList(R.color.chip_bg_dark));
            chip.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            chip.setCheckable(true);
            chip.setTextColor(requireContext().getResources().getColorStateList(R.color.text_chip_bg_dark));
            chip.setCheckedIcon(null);
            chip.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(requireContext(), R.font.pixellari));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            chip.setOnClickListener(v -> viewModel.selectCategory(cat));
            // A chip starts checked only when its category equals the view model's current
            // selection; a null selection checks none.
            chip.setChecked(Objects.equals(cat, viewModel.getSelectedCategory().getValue()));
            chipGroup.addView(chip);
        }

        // Picks a default only when the view model has no selection, no chip is checked and the
        // list is non-empty. For example, a first emission of [A, B] checks A's chip and calls
        // selectCategory(A). Later emissions skip this once A is stored as the selection.
        if (viewModel.getSelectedCategory().getValue() == null
                && chipGroup.getCheckedChipId() == View.NO_ID
                && !categories.isEmpty()) {
            VideoCategory cat = categories.get(0);
            View view = chipGroup.getChildAt(0);
            if (view instanceof Chip) {
                ((Chip) view).setChecked(true);
                viewModel.selectCategory(cat);
            }
        }
    }

    /**
     * Renders one VideoListState. A null state is ignored.
     */
    public final void updateVideos(VideoListState state) {
        if (state == null) return;
        Log.d(">>>", "" + state.videos.size() + " ... " + state.sorting);
        // The scroll to the top happens in the callback handed to submitList, and only for a
        // re-sort, so a sorted list is shown from its new first item.
        adapter.submitList(state.videos, () -> {
            if (state.sorting) {
                recyclerView.scrollToPosition(0);
            }
        });
        progressBar.setVisibility(state.loading ? View.VISIBLE : View.INVISIBLE);
        // While loading, the empty layout stays hidden even if the list is empty; otherwise it
        // appears exactly when there are no videos.
        if (state.loading) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(state.videos.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // Highlights a sort entry while it is being dragged.
    public static Void highlightSelected(RecyclerView.ViewHolder viewHolder) {
        // Only rows of SortVideosAdapter are recoloured. The null Void return lets the method
        // serve as a callback for VideoItemTouchCallback.
        if (viewHolder instanceof SortVideosAdapter.VH) {
            int color = ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.colorPrimaryDark);
            viewHolder.itemView.setBackgroundColor(color);
        }
        return null;
    }

    /**
     * Sets the background to 0, fully transparent, when a drag ends; other holder types are left
     * alone.
     */
    public static Void clearHighlight(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SortVideosAdapter.VH) {
            viewHolder.itemView.setBackgroundColor(0);
        }
        return null;
    }

    // Moves a sort entry inside the adapter's list while it is dragged.
    public static Void moveSortItem(SortVideosAdapter adapter, Integer from, Integer to) {
        // Unboxing here makes remove(int) remove by index rather than by object; a null from or to
        // would throw NullPointerException.
        int fromPosition = from;
        int toPosition = to;
        // Example: moving from 0 to 2 in [a, b, c] removes a to leave [b, c], then inserts it at
        // 2, giving [b, c, a].
        Pair<Integer, VideoSortUtil.SortOrder> item = adapter.items.remove(fromPosition);
        // The item lands at the target index in both directions, as notifyItemMoved shows it.
        adapter.items.add(toPosition, item);
        adapter.notifyItemMoved(fromPosition, toPosition);
        Log.d("DRAG_DROP", fromPosition + " ... " + toPosition);
        return null;
    }

    /**
     * Opens a dialog listing the view model's sort orders. Each pair holds a string resource id,
     * shown via getString, and a SortOrder, and the pairs can be reordered by dragging.
     */
    public final void showSortDialog() {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View dialogView = inflater.inflate(R.layout.alert_sort_videos, null);
        RecyclerView rv = dialogView.findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        List<Pair<Integer, VideoSortUtil.SortOrder>> items = viewModel.getSortOrders();
        // The handle callback starts a drag through itemTouchHelper, which is assigned below
        // before the dialog is shown.
        SortVideosAdapter adapter = new SortVideosAdapter(items, vh -> {
            itemTouchHelper.startDrag(vh);
            return null;
        });
        rv.setAdapter(adapter);
        // Moves are routed to moveSortItem, and drag start and end are routed to the highlight and
        // clear helpers.
        VideoItemTouchCallback touchCallback = new VideoItemTouchCallback(
                (from, to) -> moveSortItem(adapter, from, to),
                VideosFragment::highlightSelected,
                VideosFragment::clearHighlight
        );
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(rv);

        new MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            .setTitle("Sort")
            .setView(dialogView)
            .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
            .setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
                List<Pair<Integer, VideoSortUtil.SortOrder>> result = adapter.getItems();
                Log.d("DRAG_DROP", kotlin.collections.CollectionsKt.map(result, pair -> requireContext().getString(pair.first) + ": " + pair.second).toString());
                // Only a changed order is sent: the progress bar is shown and setSortOrders is
                // called, and the events subscription from onViewCreated hides the bar again.
                if (!items.equals(result)) {
                    progressBar.setVisibility(View.VISIBLE);
                    viewModel.setSortOrders(result);
                }
            })
            .show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The host must be a MainActivity, or the cast throws ClassCastException.
        MainActivity activity = (MainActivity) requireActivity();
        MaterialSearchView searchView = activity.getSearchView();
        searchView.setSubmitOnClick(true);

        if (hidden) {
            // On hide, the fragment removes its observer, resets the suggestions, drops the query
            // listener, closes an open search and clears the settings action, so none of its
            // handlers react while it is hidden.
            if (suggestionsObserver != null) {
                viewModel.getSuggestions().removeObserver(suggestionsObserver);
                suggestionsObserver = null;
                Log.d("###", "Hide");
            }
            searchView.setSuggestions(new String[]{""});
            searchView.setOnQueryTextListener(null);
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
            activity.setSettingsAction(null);
        } else {
            Log.d("###", "Show");
            // This observer is not tied to a lifecycle, so it keeps pushing suggestions until the
            // hide branch or onDestroyView removes it.
            suggestionsObserver = strings -> searchView.setSuggestions(strings.toArray(new String[0]));
            viewModel.getSuggestions().observeForever(suggestionsObserver);
            searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The query is saved as a suggestion before the search screen opens; returning
                    // true marks the submit as handled.
                    viewModel.addSuggestion(query);
                    SearchVideoActivity.start(requireContext(), query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return true;
                }
            });
            // The settings action opens the sort dialog only while this fragment is visible.
            activity.setSettingsAction(this::showSortDialog);
        }
    }
}
