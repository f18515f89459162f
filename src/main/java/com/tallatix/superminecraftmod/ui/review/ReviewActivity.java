/*
 * Shows the reviews of one add-on, whose id arrives as an intent extra set by start. onCreate
 * wires the view model, the data-bound layout, the review list with its scroll and refresh
 * handlers, the comment box and the send button. It then observes the view model state and loads
 * the first page. isLoading mirrors that state and keeps pull-to-refresh from starting a load
 * while one is running. reload and the scroll listener ask for the next page, using the adapter's
 * item count as the offset.
 */
package com.tallatix.superminecraftmod.ui.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.addon.binding.ReviewsBindingBase;
import k4.ReviewDialog;
import ui.review.ReviewAdapter;
import ui.review.ReviewAppBarListener;
import ui.review.ReviewScrollListener;
import ui.review.ReviewTextWatcher;
import ui.review.ReviewViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import common.utils.CollectionUtils;

public class ReviewActivity extends AppCompatActivity {

    public ReviewViewModel viewModel;
    public ReviewsBindingBase binding;
    public ReviewAdapter adapter;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Set from every state update, and set at once when a refresh starts.
     */
    public boolean isLoading = false;
    public ReviewScrollListener scrollListener;

    /**
     * The extra key must match the one read back in onCreate, or setQuery receives null.
     */
    public static void start(Context context, String addOnId) {
        Intent intent = new Intent(context, ReviewActivity.class);
        intent.putExtra("com.tallatix.superminecraftmod.ui.review.addon_id", addOnId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this, CollectionUtils.getViewModelFactory(this)).get(ReviewViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_review);
        binding.setViewModel(viewModel);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Fades the rating header as the app bar collapses. With a scroll range of 200, an offset
        // of 0 gives alpha 1, -100 gives 0.5 and -200 gives 0.
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, verticalOffset) -> binding.rateContainer.setAlpha(1 - Math.abs((float) verticalOffset / appBar.getTotalScrollRange())));
        binding.appBar.addOnOffsetChangedListener(new ReviewAppBarListener(this));

        adapter = new ReviewAdapter();

        binding.reviewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        binding.reviewList.setAdapter(adapter);
        // Kept in a field so a refresh can reset its requestedOffset.
        binding.reviewList.addOnScrollListener(scrollListener = new ReviewScrollListener(this));

        binding.fab.setOnClickListener(view -> binding.reviewList.scrollToPosition(0));
        // A refresh resets the offset and reloads from 0 with the refresh flag. isLoading is set
        // right away so a second pull before the next state arrives is ignored.
        binding.refreshLayout.setOnRefreshListener(() -> {
            if (!isLoading) {
                scrollListener.requestedOffset = 0;
                viewModel.loadPage(0, true);
                isLoading = true;
            }
        });

        // Limits a comment to 600 characters.
        binding.commentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(600)});
        binding.commentEdit.addTextChangedListener(new ReviewTextWatcher(this));

        // An empty comment shows a warning in the bottom sheet, which expands and collapses again
        // after 2000 ms. Otherwise a ReviewDialog opens with the current star rating.
        binding.sendButton.setOnClickListener(view -> {
            if (binding.commentEdit.getText().toString().isEmpty()) {
                binding.loadErrorText.setText(getString(R.string.review_text_warning));
                binding.toastIcon.setBackgroundResource(R.drawable.ic_ico_report);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                new Handler().postDelayed(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED), 2000);
            } else {
                new ReviewDialog(this, binding.ratingBar.getRating()).show();
            }
        });

        binding.retryButton.setOnClickListener(view -> viewModel.retry());

        // Assigned after the send listener is created; this works because the listener only runs
        // on a click, after onCreate has finished.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.rateView);

        // The query is set before the state is observed and before the first load, so the load
        // targets this add-on.
        viewModel.setQuery(getIntent().getStringExtra("com.tallatix.superminecraftmod.ui.review.addon_id"));

        // The list is replaced only once loading ends, so the rows stay put during a load. On
        // error the list is hidden, and the error view uses INVISIBLE rather than GONE so it keeps
        // its space.
        viewModel.getState().observe(this, result -> {
            isLoading = result.loading;
            binding.refreshLayout.setRefreshing(result.loading);

            if (!result.loading) {
                adapter.submitList(result.reviews);
                binding.refreshLayout.setVisibility(result.error != null ? View.GONE : View.VISIBLE);
            }

            binding.loadErrorView.setVisibility(result.error == null ? View.INVISIBLE : View.VISIBLE);
        });

        // Starts at the adapter's current item count, the same offset that reload uses.
        viewModel.loadPage(adapter.getItemCount(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Loads the next page after the rows already shown, without the refresh flag.
     */
    public final void reload() {
        viewModel.loadPage(adapter.getItemCount(), false);
    }
}
