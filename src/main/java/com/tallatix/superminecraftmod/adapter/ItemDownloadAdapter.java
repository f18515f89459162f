/*
 * Shows a RecyclerView list of downloads, one row per Download, and turns taps into calls on an
 * OnItemActionListener. Each row's state comes from the disk first: a file for the URL under
 * App.addonsDirectory means install, with delete. Otherwise the Download's downloading flag, then
 * unlockCost and its unlock flag, choose between progress, download and unlock. onClick repeats
 * the same checks to pick onOpen, onDownload or onUnlock, so the two must stay in step.
 */
package com.tallatix.superminecraftmod.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.App;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import common.utils.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ItemDownloadAdapter extends RecyclerView.Adapter {

    /**
     * Zero makes every row free; any other value shows unlock rows until a Download reports
     * isUnLock.
     */
    public long unlockCost;
    /**
     * Starts empty and is filled by callers; it is read by position in both binding and clicks, so
     * changes need a matching notify call on the adapter.
     */
    public List<Download> downloads;
    public OnItemActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download_list, parent, false);
        return new ItemViewHolder(view, listener);
    }

    public ItemDownloadAdapter(long unlockCost, OnItemActionListener listener) {
        this.unlockCost = unlockCost;
        downloads = new ArrayList<>();
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return downloads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Download download = downloads.get(position);
        itemViewHolder.bindDownload(download);
    }

    public interface OnItemActionListener {
        void onDownload(Download download);

        void onDelete(File file);

        void onUnlock(String url, long unlockCost);

        void onOpen(File file);
    }

    /**
     * Not static: it reads the enclosing adapter's downloads and unlockCost, so the displayed
     * state follows the adapter's current values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnItemActionListener listener;
        @BindView(R.id.iv_downloaded)
        public ImageView ivDownload;
        @BindView(R.id.iv_unlock)
        public ImageView ivUnlock;
        @BindView(R.id.tv_download)
        public TextView tvDownload;
        @BindView(R.id.main_layout)
        public RelativeLayout mainLayout;
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public ItemViewHolder(View itemView, OnItemActionListener listener) {
            super(itemView);
            // Binding has to come first, as the view fields stay null until ButterKnife fills
            // them.
            ButterKnife.bind(this, itemView);
            // Only the whole row and the delete icon react to taps; onClick tells them apart by
            // view id.
            mainLayout.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            this.listener = listener;
        }

        @SuppressLint("SetTextI18n")
        public void bindDownload(Download download) {
            // Rows whose Download has no URL are left with their views unchanged.
            if (download.getUrl() != null) {
                String fileName = CollectionUtils.getFileName(download.getUrl());

                // A file on disk wins over every flag, so even a row marked downloading shows
                // INSTALL once the file exists. Example: the title "Skins" gives "INSTALL (Skins)"
                // on the green background.
                if (CollectionUtils.isFileExists(App.addonsDirectory + "/" + fileName)) {
                    tvDownload.setText("INSTALL (" + download.getTitle() + ")");
                    ivDownload.setVisibility(View.INVISIBLE);
                    ivUnlock.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    ivDelete.setVisibility(View.VISIBLE);
                    mainLayout.setBackgroundResource(R.color.green_background);

                } else if (download.isDownloading()) {
                    tvDownload.setText("Downloading...");
                    ivDownload.setVisibility(View.INVISIBLE);
                    ivUnlock.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.INVISIBLE);
                    mainLayout.setBackgroundResource(R.color.orange_background);
                } else {
                    // Example: unlockCost 50 with isUnLock false gives "Unlock 50 coin". With cost
                    // 0, or once unlocked, a null title gives "DOWNLOAD - " plus the formatted
                    // length.
                    if (unlockCost == 0) {
                        if (download.getTitle() == null) {
                            tvDownload.setText("DOWNLOAD - " + CollectionUtils.formatSize(download.getLength()));
                        } else
                            tvDownload.setText("DOWNLOAD (" + download.getTitle() + ") - " + CollectionUtils.formatSize(download.getLength()));
                        ivUnlock.setVisibility(View.INVISIBLE);
                        ivDownload.setVisibility(View.VISIBLE);
                    } else {
                        if (!download.isUnLock()) {
                            tvDownload.setText("Unlock " + unlockCost + " coin");
                            ivUnlock.setVisibility(View.VISIBLE);
                            ivDownload.setVisibility(View.INVISIBLE);
                        } else {
                            if (download.getTitle() == null) {
                                tvDownload.setText("DOWNLOAD - " + CollectionUtils.formatSize(download.getLength()));
                            } else
                                tvDownload.setText("DOWNLOAD (" + download.getTitle() + ") - " + CollectionUtils.formatSize(download.getLength()));
                            ivUnlock.setVisibility(View.INVISIBLE);
                            ivDownload.setVisibility(View.VISIBLE);
                        }
                    }

                    // Shared by the download and unlock states: no progress bar, no delete icon,
                    // accent background.
                    progressBar.setVisibility(View.INVISIBLE);
                    ivDelete.setVisibility(View.INVISIBLE);
                    mainLayout.setBackgroundResource(R.color.colorAccent);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() is NO_POSITION (-1) during a pending layout change: the tap is
            // dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Looked up in the current list at click time rather than captured at bind time, so
            // the row's latest Download is used.
            Download download = downloads.get(position);
            switch (v.getId()) {
                // Delete only fires when the file exists; the listener gets File(addonsDirectory,
                // fileName), the same path the check used.
                case R.id.iv_delete:
                    if (download.getUrl() != null) {
                        String fileName = CollectionUtils.getFileName(download.getUrl());
                        if (CollectionUtils.isFileExists(App.addonsDirectory + "/" + fileName)) {
                            listener.onDelete(new File(App.addonsDirectory, fileName));
                        }
                    }
                    break;
                case R.id.main_layout:
                    if (download.getUrl() != null) {
                        String fileName = CollectionUtils.getFileName(download.getUrl());
                        if (CollectionUtils.isFileExists(App.addonsDirectory + "/" + fileName)) {
                            listener.onOpen(new File(App.addonsDirectory, fileName));
                        } else {
                            // Free or already unlocked rows start a download; locked rows ask to
                            // unlock, passing the URL and the adapter's cost.
                            if (unlockCost == 0 || download.isUnLock()) {
                                listener.onDownload(download);
                            } else
                                listener.onUnlock(download.getUrl(), unlockCost);
                        }
                    }
                    break;
            }
        }

    }
}
