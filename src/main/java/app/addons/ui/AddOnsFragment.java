/*
 * Shows the add-on list screen: a row of category chips, a RecyclerView fed by AddOnAdapter,
 * pull-to-refresh, a scroll-to-top button and a sort dialog behind the activity's settings action.
 * The view model is observed in onViewCreated, and each finished result is merged with the
 * adapter's current ads. The isLoading flag is shared with AddOnsScrollListener, so a refresh and
 * a next-page request are not started while a load is in progress. Row clicks come back through
 * the AddOnActionListener methods at the end.
 */
package app.addons.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.addon.binding.VideoListBindingBase;
import d.g.a.ui.Constants;
import common.utils.CollectionUtils;

import com.tallatix.superminecraftmod.data.model.AddonCategory;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.MainActivity;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.google.android.material.chip.Chip;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddOnsFragment extends Fragment implements AddOnAdapter.AddOnActionListener {

    /**
     * Set in onAttach and cleared in onDetach; dialogs and the detail launch use it, so they need
     * the fragment to be attached.
     */
    public Context context;
    public AddOnsViewModel viewModel;
    public VideoListBindingBase binding;
    public AddOnAdapter adapter;
    /**
     * Written from each result state and set to true by refresh and paging requests before their
     * result arrives, which blocks repeat requests.
     */
    public boolean isLoading = false;

    public List<AddonCategory> categories = new ArrayList<>();

    /**
     * Holds Rx subscriptions tied to the view and is cleared in onDestroyView.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment instance builds its categories once, a restored one too, so its chips are
        // added again.
        if (this.categories.isEmpty()) {
            // FILTER_NAMES and FILTER_KEYS are read as parallel arrays by index, so the keys need
            // at least as many entries as the names.
            for (int i = 0; i < Constants.FILTER_NAMES.length; i++) {
                this.categories.add(new AddonCategory(Constants.FILTER_NAMES[i], Constants.FILTER_KEYS[i]));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_addons, container,
                        false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MainActivity mainActivity = (MainActivity) requireActivity();
        // The settings action belongs to this fragment only while it is visible: it is cleared
        // when hidden and installed again when shown.
        if (hidden) {
            mainActivity.setSettingsAction(null);
        } else {
            mainActivity.setSettingsAction(this::showSortDialog);
        }
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made for each view; the view model comes from a ViewModelProvider
        // scoped to the fragment, so it and its query outlive view recreation.
        adapter = new AddOnAdapter(this);
        viewModel = new ViewModelProvider(this, CollectionUtils.getViewModelFactory(requireContext()))
                .get(AddOnsViewModel.class);

        binding.setViewModel(viewModel);

        viewModel.getResultState().observe(getViewLifecycleOwner(), addOnResultState -> {
            isLoading = addOnResultState.isLoading;
            binding.refreshLayout.setRefreshing(isLoading);
            if (!addOnResultState.isLoading) {
                // Passing the adapter's own ads keeps the ad rows when only the add-ons change.
                adapter.updateItems(addOnResultState.addOns, adapter.ads);
                // The container is shown only when a finished load returns no add-ons, and is
                // hidden while loading.
                binding.container.setVisibility(addOnResultState.addOns.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                binding.container.setVisibility(View.GONE);
            }
        });

        // Stops the spinner when the empty signal fires; the subscription is cleared with the
        // view.
        disposables.add(viewModel.getEmptySignal().subscribe(empty -> binding.refreshLayout.setRefreshing(false)));

        viewModel.getErrorState().observe(getViewLifecycleOwner(), error -> {
            binding.refreshLayout.setRefreshing(false);
            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(getString(R.string.connect_error));
            // Non-cancelable, so the dialog closes only through Retry, which calls refresh, or
            // Cancel.
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.retry), (dialog, which) -> viewModel.refresh());
            builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
        });

        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> {
            // Swipe-to-refresh is disabled while the view model reports loading.
            if (loading) {
                binding.refreshLayout.setEnabled(false);
            } else {
                binding.refreshLayout.setEnabled(true);
            }
        });


        // setAds ignores null or empty lists, so a load with no ads keeps the earlier ones.
        viewModel.getNativeAds().observe(getViewLifecycleOwner(), unifiedNativeAds -> adapter.setAds(unifiedNativeAds));

        for (AddonCategory category : categories) {
            Chip chip = new Chip(requireContext());
            chip.setText(category.getCategoryName());
            chip.setChipBackgroundColor(requireContext().getResources().getColorStateList(R.color.chip_bg_dark));
            chip.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            chip.setCheckable(true);
            chip.setTextColor(requireContext().getResources().getColorStateList(R.color.text_chip_bg_dark));
            chip.setCheckedIcon(null);
            chip.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.pixellari));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            chip.setOnClickListener(v -> {
                // Clicking the chip of the current query does nothing; my_addons and favorites
                // load their own lists, and any other key runs a search.
                if (!(category.getCategoryKey().equals(viewModel.getSearchQuery()))) {
                    if (category.getCategoryKey().equals("my_addons")) {
                        viewModel.loadDownloaded(category.getCategoryKey());
                    } else if (category.getCategoryKey().equals("favorites")) {
                        viewModel.loadFavorites(category.getCategoryKey());
                    } else {
                        viewModel.search(category.getCategoryKey());
                    }
                }
            });
            // The checked state comes from the view model's query, so a recreated view selects the
            // chip that was active again.
            chip.setChecked(Objects.equals(category.getCategoryKey(), viewModel.getSearchQuery()));
            binding.chipGroup.addView(chip);
        }

        int checkedId = binding.chipGroup.getCheckedChipId();

        // On first show, with no query and no checked chip, the first category is checked and
        // searched.
        if (viewModel.getSearchQuery() == null
                && checkedId == View.NO_ID
                && !categories.isEmpty()) {
            final String categoryKey = categories.get(0).getCategoryKey();
            final View firstChild = binding.chipGroup.getChildAt(0);
            if (firstChild instanceof Chip) {
                Chip chip = (Chip) firstChild;
                chip.setChecked(true);
                viewModel.search(categoryKey);
            }
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new AddOnsScrollListener(this));

        binding.refreshLayout.setOnRefreshListener(() -> {
            if (!isLoading) {
                // Requests page 0 with true; setting isLoading right away keeps the scroll
                // listener from requesting a page before the result state reports.
                viewModel.requestPage(0, true);
                isLoading = true;
            }
        });

        binding.fab.setOnClickListener(v -> binding.recyclerView.scrollToPosition(0));
        ((MainActivity) requireActivity()).setSettingsAction(this::showSortDialog);
    }

    public final void showSortDialog() {
        // Option indexes 0, 1 and 2 map to latest, rate and download; the preselected row is
        // getSortMode's value, read as an index into this same order.
        final CharSequence[] options = {"Latest", "Top Rated", "Most Downloaded"};
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (which == 0) {
                viewModel.setSort("latest");
            } else {
                if (which == 1) {
                    viewModel.setSort("rate");
                } else if (which == 2) {
                    viewModel.setSort("download");
                }
            }
            dialog.dismiss();
        };
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(options, viewModel.getSortMode(),
                        listener).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Using clear rather than dispose leaves the container usable for the next view's
        // subscriptions.
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onAddOnGet(AddOn addOn) {
        // Get and plain click both open the detail screen for the add-on.
        AddonDetailActivity.start(context, addOn);
    }

    @Override
    public void onAddOnClick(AddOn addOn) {
        AddonDetailActivity.start(context, addOn);
    }

    @Override
    public void onAddOnShare(AddOn addOn) {
        // Shares through CollectionUtils.shareApp, passing only the context.
        CollectionUtils.shareApp(context);
    }

    @Override
    public void onAddOnFavorite(AddOn addOn) {
        // If the view model then emits a list where only this add-on's favorite flag changed, the
        // adapter's payload bind updates just its like button.
        viewModel.toggleFavorite(addOn);
    }
}
