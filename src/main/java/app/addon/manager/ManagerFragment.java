/*
 * Shows the user's add-ons filtered by one of two tabs, built as checkable chips whose labels
 * double as the category sent to the view model's search. The fragment observes search results to
 * fill the adapter and switch between the list and the empty view, and feeds native ads into the
 * same adapter. Item actions open the detail screen, toggle favourites or share the app.
 */
package app.addon.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;
import com.google.android.material.chip.Chip;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.addons.ui.AddOnAdapter;
import app.addon.binding.CategoryListBindingBase;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import common.utils.CollectionUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ManagerFragment extends Fragment implements AddOnAdapter.AddOnActionListener {
   public Context context;
   public AddOnAdapter adapter;
   /**
    * Each label is passed verbatim as the search category, so renaming a tab changes the query.
    */
   public List<String> tabs = Arrays.asList("My Addons", "Favorites");
   public AddonSearchViewModel viewModel;
   public CategoryListBindingBase binding;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_manager, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.adapter = new AddOnAdapter(this);
      // The view model is scoped to this fragment, so its query survives view recreation and is
      // used below to restore the checked chip.
      this.viewModel = new ViewModelProvider(this, CollectionUtils.getViewModelFactory(this.requireContext())).get(AddonSearchViewModel.class);
      this.binding.setViewModel(this.viewModel);
      this.viewModel.getSearchResult().observe(this.getViewLifecycleOwner(), state -> {
         // Passes the adapter's current ads back in, so a new result keeps the ads already set.
         this.adapter.updateItems(state.addOns, this.adapter.ads);
         // Exactly one of the list and the empty view is visible.
         this.binding.recyclerView.setVisibility(state.addOns.isEmpty() ? View.GONE : View.VISIBLE);
         this.binding.container.setVisibility(!state.addOns.isEmpty() ? View.GONE : View.VISIBLE);
      });
      this.viewModel.getNativeAds().observe(this.getViewLifecycleOwner(), ads -> this.adapter.setAds(ads));

      for (String tab : this.tabs) {
         Chip chip = new Chip(this.requireContext());
         chip.setText(tab);
         chip.setChipBackgroundColor(this.requireContext().getResources().getColorStateList(R.color.chip_bg_dark));
         chip.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
         chip.setCheckable(true);
         chip.setTextColor(this.requireContext().getResources().getColorStateList(R.color.text_chip_bg_dark));
         chip.setCheckedIcon(null);
         chip.setTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.pixellari));
         chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
         chip.setOnClickListener(chipView -> {
            // Tapping the already-active tab starts no new search.
            if (!tab.equals(this.viewModel.getQuery())) {
               this.viewModel.search(tab);
            }
         });
         // After view recreation the chip matching the stored query is checked again.
         chip.setChecked(Objects.equals(tab, this.viewModel.getQuery()));
         this.binding.chipGroup.addView(chip);
      }

      // On first show, with no query and nothing checked, the first tab is checked and searched,
      // for example My Addons.
      if (this.viewModel.getQuery() == null && this.binding.chipGroup.getCheckedChipId() == View.NO_ID && !this.tabs.isEmpty()) {
         String firstTab = this.tabs.get(0);
         View firstChild = this.binding.chipGroup.getChildAt(0);
         if (firstChild instanceof Chip) {
            ((Chip)firstChild).setChecked(true);
            this.viewModel.search(firstTab);
         }
      }

      this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
      this.binding.recyclerView.setHasFixedSize(true);
      this.binding.recyclerView.setAdapter(this.adapter);
   }

   @Override
   public void onAddOnClick(AddOn addOn) {
      // Tapping an item and its get action both open the same detail screen.
      AddonDetailActivity.start(this.context, addOn);
   }

   @Override
   public void onAddOnFavorite(AddOn addOn) {
      // The favorite action toggles the add-on's favourite flag through the view model.
      this.viewModel.toggleFavorite(addOn);
   }

   @Override
   public void onAddOnGet(AddOn addOn) {
      AddonDetailActivity.start(this.context, addOn);
   }

   @Override
   public void onAddOnShare(AddOn addOn) {
      // Shares the app, not the chosen add-on.
      CollectionUtils.shareApp(this.context);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Kept for the item actions and cleared in onDetach so the fragment does not hold the
      // activity afterwards.
      this.context = context;
   }

   @Override
   public void onDetach() {
      super.onDetach();
      this.context = null;
   }
}
