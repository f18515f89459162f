/*
 * Shows one add-on's detail screen and turns taps on its download rows into downloads, opens,
 * deletions and coin unlocks. start puts the AddOn into the intent extras. onCreate reads it back,
 * hands it to AddonDetailViewModel and observes that view model's LiveData: the add-on feeds
 * loadMedia, downloads refill the ItemDownloadAdapter, result and unlock outcomes go to
 * showStatus, and native ads are inserted into mainLayout. ItemDownloadAdapter calls back into
 * onDownload, onOpen, onDelete and onUnlock. The first three check storage permission and only
 * request it when it is missing.
 */
package com.tallatix.superminecraftmod.ui.addon.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.adapter.ItemDownloadAdapter;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.tallatix.superminecraftmod.data.model.addon.Youtube;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.review.ReviewActivity;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;
import com.tallatix.superminecraftmod.utils.service.DownloadService;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.ads.AdEventListener;
import app.ads.AdManager;
import app.ads.NativeAdBinder;

import addon.detail.rx.AddonDetailViewModel;
import addon.detail.rx.NoScrollLinearLayoutManager;

import app.addon.binding.AddOnDetailBindingBase;
import app.addon.download.RateDialog;

import d.g.a.ui.BooleanCallback;
import d.g.a.ui.PermissionUtils;
import app.addon.core.ui.prefs.PreferenceStore;

import common.utils.CollectionUtils;

import java.io.File;
import java.util.Random;

public class AddonDetailActivity extends AppCompatActivity implements
        ItemDownloadAdapter.OnItemActionListener {
    public AddOnDetailBindingBase binding;
    public AddonDetailViewModel viewModel;
    /**
     * Drives the status panel that showStatus expands and then collapses.
     */
    public BottomSheetBehavior bottomSheet;
    public ItemDownloadAdapter itemAdapter;
    /**
     * Read from the intent in onCreate and must be non-null there, because addOn.getCoin() is
     * called on it to build the adapter.
     */
    public AddOn addOn;
    public boolean mediaLoaded = false; // Ensure load media once time
    /**
     * The extras key used here must match the one onCreate reads, or addOn comes back null.
     */
    public static void start(Context context, AddOn addOn) {
        Intent intent = new Intent(context, AddonDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putParcelable("com.tallatix.superminecraftmod.ui.detailItem.addon", addOn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onOpen(File file) {
        if (PermissionUtils.hasPermissions(this)) {
            Intent minecraftIntent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
            Intent minecraftTrialIntent = getPackageManager()
                    .getLaunchIntentForPackage("com.mojang.minecrafttrialpe");
            if (minecraftIntent != null || minecraftTrialIntent != null) {
                // Hand the addon file to Minecraft through the app's file provider
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                // The MIME type is resolved from the content URI so the receiving app is picked by
                // type, and the read-grant flag lets that app read the provider URI.
                String type = getContentResolver().getType(uri);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, type);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                // Neither package is installed, so the user is offered an install path through the
                // install helper, or can cancel.
                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                dialogBuilder.setMessage(getString(R.string.minecraft_not_install));
                dialogBuilder.setPositiveButton(getString(R.string.ins_minecraft),
                        (dialogInterface, i) -> CollectionUtils.installMinecraft(this, dialogInterface, i));
                dialogBuilder.setNegativeButton(getString(R.string.cancel),
                        (dialogInterface, i) -> dialogInterface.dismiss());
                dialogBuilder.create().show();
            }
        } else { // Permission Denied
            // This only requests permission; nothing in this method opens the file afterward, so
            // the user has to tap again.
            PermissionUtils.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS);
        }
    }

    /**
     * Order matters: addOn must be read before the adapter is built with its coin value and before
     * viewModel.setAddOn, and the binding must exist before the toolbar, list and bottom sheet are
     * wired.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        addOn = bundle.getParcelable("com.tallatix.superminecraftmod.ui.detailItem.addon");
        // Scoped to this activity through ViewModelProvider(this), so the same view model is
        // returned across configuration changes.
        viewModel = new ViewModelProvider(this,
                CollectionUtils.getViewModelFactory(this)).get(AddonDetailViewModel.class);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_addon_detail);

        binding.setViewModel(viewModel);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        NoScrollLinearLayoutManager linearLayoutManager = new
                NoScrollLinearLayoutManager(this,
                this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Each download row gets the add-on's coin cost, and this activity receives the row
        // actions.
        itemAdapter = new ItemDownloadAdapter(addOn.getCoin(), this);
        binding.recyclerView.setAdapter(itemAdapter);

        bottomSheet = BottomSheetBehavior.from(binding.bottomSheet);
        binding.shareButton.setOnClickListener(view -> viewModel.toggleFavorite());

        binding.writeReviewButton.setOnClickListener(
                view -> ReviewActivity.start(this, addOn.getId()));

        binding.shareIcon.setOnClickListener(view ->
                CollectionUtils.shareApp(this));
        // Two banners of different sizes go into two separate containers.
        AdManager.getInstance().loadBanner(binding.bannerLayout1, AdSize.MEDIUM_RECTANGLE, this);
        AdManager.getInstance().loadBanner(binding.bannerLayout2, AdSize.SMART_BANNER, this);

        // Observe ViewModel
        viewModel.setAddOn(addOn);
        viewModel.getAddOn().observe(this, this::loadMedia);
        viewModel.getDownloads().observe(this, downloads -> {
            // Replaces the adapter's whole list and redraws every row.
            itemAdapter.downloads = downloads;
            itemAdapter.notifyDataSetChanged();
        });
        // result carries the icon in first and the message in second, so the arguments are swapped
        // to fit showStatus(message, icon).
        viewModel.getResult()
                .observe(this, result -> showStatus(result.second,
                        result.first));
        viewModel.getUnlocked().observe(this, unlocked -> {
            String message;
            int icon;
            // Boolean.TRUE.equals treats null as failure, so a null value shows the
            // not-enough-coins message.
            if (Boolean.TRUE.equals(unlocked)) {
                message = getString(R.string.unlock_success);
                icon = R.drawable.ic_ico_coin_100;
            } else {
                message = getString(R.string.coin_not_enough);
                icon = R.drawable.ic_ico_sad;
            }
            showStatus(message, icon);
        });

        // With images, ads go into mainLayout at every third index, cycling through the ad list.
        // Without images, one random ad goes at the top.
        viewModel.getAds().observe(this, unifiedNativeAds -> {
            if (unifiedNativeAds == null || unifiedNativeAds.isEmpty()) {
                return;
            }
            if (addOn.getImages() != null) {
                if (unifiedNativeAds.size() > 0) {
                    // j starts at 0 and wraps to 0 after the last ad, so with 3 ads the order is
                    // 0, 1, 2, 0, and so on. The bound is i <= images.size(), so with 4 images ads
                    // go in at indexes 0 and 3.
                    for (int i = 0, j = 0; i <= addOn.getImages().size();
                         i += 3, j = j == unifiedNativeAds.size() - 1 ? 0 : j + 1) {
                        // Each ad gets its own freshly inflated view. It is inflated without
                        // attaching to mainLayout so that addView can place it at index i.
                        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView)
                                LayoutInflater.from(this).inflate(R.layout.item_admob_native_unified,
                                        binding.mainLayout, false);
                        NativeAdBinder.populate(unifiedNativeAds.get(j), unifiedNativeAdView);
                        binding.mainLayout.addView(unifiedNativeAdView, i);
                    }
                }

            } else {
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView)
                        LayoutInflater.from(this).inflate(R.layout.item_admob_native_unified,
                                binding.mainLayout, false);
                // nextInt(size) gives an index from 0 to size - 1, and size is at least 1 here
                // because the empty case returned above.
                Random random = new Random();
                NativeAdBinder.populate(unifiedNativeAds.get(
                        random.nextInt(unifiedNativeAds.size())), unifiedNativeAdView);
                binding.mainLayout.addView(unifiedNativeAdView, 0);

            }

        });
    }


    @Override
    public void onDownload(Download download) {
        if (PermissionUtils.hasPermissions(this)) {
            if (CollectionUtils.isNetworkAvailable(this)) {
                PreferenceStore preferenceStore = PreferenceStore.getInstance();
                // A missing key counts as not rated.
                boolean hadRating = preferenceStore.preferences.contains("had_rating")
                        && preferenceStore.preferences.getBoolean("had_rating", false);
                if (!hadRating) {
                    new RateDialog(this, RateDialog::markRated);
                } else {
                    // The close and failure callbacks both start the same download, so an ad that
                    // fails to show does not block it.
                    AdManager.getInstance().showInterstitial(new AdEventListener() {
                        @Override
                        public void onAdClosed() {
                            DownloadService.start(AddonDetailActivity.this, download,
                                    addOn);
                        }

                        @Override
                        public void onAdFailed() {
                            DownloadService.start(AddonDetailActivity.this, download,
                                    addOn);
                        }
                    });
                }
            } else {
                MaterialAlertDialogBuilder noInternetConnectionDialogBuilder =
                        new MaterialAlertDialogBuilder(this,
                                R.style.AlertDialogTheme);
                noInternetConnectionDialogBuilder
                        .setTitle("No internet connection")
                        .setMessage("Please check your internet connection")
                        .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss()).show();
            }
        } else { // Permission Denied
            PermissionUtils.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onDelete(File file) {
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        dialogBuilder.setMessage("Are you sure to delete this addon?");
        dialogBuilder.setPositiveButton(getString(android.R.string.ok),
                (dialogInterface, i) -> {
                    if (PermissionUtils.hasPermissions(AddonDetailActivity.this)) {
                        BooleanCallback booleanCallback =
                                success -> {
                                    // On success the view model removes the add-on record. The
                                    // adapter is redrawn in both cases.
                                    String message =
                                            success ? getString(R.string.delete_success) :
                                                    getString(R.string.delete_failed);
                                    int icon = success ? R.drawable.ic_ico_success :
                                            R.drawable.ic_ico_report;
                                    showStatus(message, icon);
                                    if (success) {
                                        viewModel.removeAddOn();
                                    }
                                    itemAdapter.notifyDataSetChanged();
                                };
                        // exists() is checked first so a file that is already gone reports a
                        // failed delete rather than calling delete() on it.
                        booleanCallback.onResult(file.exists() && file.delete());
                    } else { // Permission Denied
                        PermissionUtils.requestPermissions(AddonDetailActivity.this,
                                PermissionUtils.STORAGE_PERMISSIONS);
                    }
                });
        dialogBuilder.setNegativeButton(getString(android.R.string.cancel),
                (dialogInterface, i) -> dialogInterface.dismiss());
        dialogBuilder.create().show();
    }

    /**
     * Posts the collapse 2000 ms later on a Handler bound to the calling thread's looper, so each
     * message stays expanded for about two seconds.
     */
    public final void showStatus(String message, int icon) {
        binding.titleView.setText(message);
        binding.toastIcon.setBackgroundResource(icon);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        new Handler().postDelayed(() ->
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED), 2000);
    }

    @Override
    public void onUnlock(String itemId, long amount) {
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        dialogBuilder.setMessage("Are you sure to use " + amount + " coin " +
                "to unlock this item?");
        dialogBuilder.setPositiveButton(getString(android.R.string.ok),
                (dialogInterface, i) -> viewModel.removeAmount(itemId, amount));
        dialogBuilder.setNegativeButton(getString(android.R.string.cancel),
                (dialogInterface, i) -> dialogInterface.dismiss());
        dialogBuilder.create().show();

    }

    /**
     * Rebinds the add-on on every emission but adds media rows only on the first call, since later
     * emissions would otherwise append duplicate rows.
     */
    public final void loadMedia(AddOn addOn) {
        binding.setAddOn(addOn);
        if (!mediaLoaded) {
            if (addOn.getImages() != null) {
                // Starts at index 1, so the first image is not added here. With 4 images, rows for
                // images 1, 2 and 3 are appended.
                for (int i = 1; i < addOn.getImages().size(); i++) {
                    final View mediaItemBase = LayoutInflater.from(this).inflate(R.layout.item_media, binding.mainLayout, false);
                    ImageView ivThumb = mediaItemBase.findViewById(R.id.iv_thumb);
                    RelativeLayout rl_youtube = mediaItemBase.findViewById(R.id.rl_youtube);
                    CollectionUtils.loadImage(this, addOn.getImages().get(i).getUrl(), ivThumb);
                    if (addOn.getImages().get(i).getYoutube() != null) {
                        rl_youtube.setVisibility(View.VISIBLE);
                        // Copied into a final local so the click lambda can capture this row's
                        // index.
                        final int position = i;
                        rl_youtube.setOnClickListener(view -> {
                            Youtube youtube = addOn.getImages().get(position).getYoutube();
                            assert youtube != null;
                            String videoUrl = "https://www.youtube.com/watch?v=" + youtube.getId();
                            // Only the title and URL are filled in; the other fields get empty
                            // strings, -1 and false.
                            Video video = new Video("", "", "", addOn.getTitle(), videoUrl, -1L
                                    , "", false);
                            // The video URL also serves as the shared-element transition name for
                            // the launch.
                            ViewCompat.setTransitionName(view, videoUrl);
                            VideoDetailActivity.launch(this, video, view);

                        });
                    }
                    binding.mainLayout.addView(mediaItemBase);
                }
            }
            // Set even when images is null, so the null check is not repeated on later emissions.
            mediaLoaded = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home in the action bar closes the screen, and the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
