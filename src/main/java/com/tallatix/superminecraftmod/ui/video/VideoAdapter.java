/*
 * Shows a mixed list of Video items and native ads in a RecyclerView, using ListAdapter with a
 * DiffUtil callback to compute updates. Each item's view type is the layout resource for its
 * class, so onCreateViewHolder inflates it directly and picks VideoVH or NativeAdVH, and each
 * holder's bind fills it from its item. When two versions of a video differ only in favourite
 * state, the diff yields a Boolean payload and only the heart icon is redrawn. Video taps go to
 * the VideosFragment passed as listener: the heart submits the video to its view model, and other
 * taps open the detail screen through an AdManager listener.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.ads.AdEventListener;
import app.ads.AdManager;
import app.ads.NativeAdBinder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import d.g.a.ui.FormatUtils;

import java.util.List;

public class VideoAdapter extends ListAdapter {

    /**
     * Static and stateless, so one instance serves every adapter.
     */
    public static final DiffUtil.ItemCallback<Object> diffCallback = new DiffUtil.ItemCallback<Object>() {
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            // Identity is decided by equals; when this returns false, the row is treated as a
            // removal plus an insertion rather than a change.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            // Videos compare by sameAs; every other pairing, mismatched types included, falls back
            // to equals.
            if (oldItem instanceof Video && newItem instanceof Video) {
                return ((Video) oldItem).sameAs((Video) newItem);
            } else if (oldItem instanceof UnifiedNativeAd && newItem instanceof UnifiedNativeAd) {
                return oldItem.equals(newItem);
            } else {
                return oldItem.equals(newItem);
            }
        }

        @Nullable
        @Override
        public Object getChangePayload(@NonNull Object oldItem, @NonNull Object newItem) {
            // Called only for items judged the same whose contents changed. If the videos match
            // except for favourite, the payload is the new flag, e.g. true, which onBindViewHolder
            // applies to the icon; null asks for a full rebind.
            if (oldItem instanceof Video && newItem instanceof Video) {
                Video oldVideo = (Video) oldItem;
                Video newVideo = (Video) newItem;
                if (oldVideo.sameExceptFavorite(newVideo)) {
                    return newVideo.isFavorite();
                }
            }

            return null;
        }
    };

    public final RequestManager imageLoader;
    public final VideoListener listener;

    public interface VideoListener {
    }

    public VideoAdapter(@NonNull RequestManager imageLoader, @NonNull VideoListener listener) {
        super(diffCallback);
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    /**
     * Static helper that gives the inner holders access to ListAdapter's protected getItem.
     */
    public static Object getItemAt(VideoAdapter adapter, int position) {
        return adapter.getItem(position);
    }

    /**
     * Returns layout ids as view types: item_video for a Video, item_admob_native_unified for a
     * UnifiedNativeAd. Any other item gets the default type, which onCreateViewHolder rejects.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Video) {
            return R.layout.item_video;
        } else if (item instanceof UnifiedNativeAd) {
            return R.layout.item_admob_native_unified;
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it can be inflated as is.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        ItemVH baseVH;
        if (viewType == R.layout.item_video) {
            baseVH = new VideoVH(view);
        } else if (viewType == R.layout.item_admob_native_unified) {
            baseVH = new NativeAdVH(view);
        } else {
            // Fails fast on any type this adapter doesn't handle.
            throw new IllegalStateException("viewType=" + viewType);
        }

        return baseVH;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        ItemVH holder = (ItemVH) h;
        Object item = getItem(position);
        holder.bind(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position,
                                 @NonNull List payloads) {
        ItemVH holder = (ItemVH) h;
        // No payloads means a full bind; the base implementation forwards to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Applies every Boolean payload in order, so with several queued the last one decides the
        // icon; payloads of other types are ignored.
        for (Object o : payloads) {
            if (o instanceof Boolean && holder instanceof VideoVH) {
                ((VideoVH) holder).setFavorite((Boolean) o);
            }
        }
    }

    /**
     * Common base so onBindViewHolder can call bind without knowing the row type; bind receives
     * the item at the holder's position.
     */
    public abstract class ItemVH extends RecyclerView.ViewHolder {
        public ItemVH(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(Object data);
    }

    public class VideoVH extends ItemVH {

        @BindView(R.id.video_name_text)
        public TextView videoNameTextView;

        @BindView(R.id.imageView)
        public ImageView imageView;

        @BindView(R.id.fav_image)
        public ImageView favImageView;

        @BindView(R.id.duration_text)
        public TextView durationText;

        public VideoVH(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The whole row shares the heart icon's handler; onClick tells the two apart by view
            // id.
            itemView.setOnClickListener(this::onClick);
        }

        public void setFavorite(boolean isFavorite) {
            // ic_like when favourite, ic_like_empty otherwise.
            favImageView.setImageResource(isFavorite ? R.drawable.ic_like : R.drawable.ic_like_empty);
        }

        @OnClick(R.id.fav_image)
        public void onClick(View view) {
            // NO_POSITION means the row is gone or pending layout, so the tap is ignored.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // The cast holds because this holder exists only for item_video rows, which only Video
            // items produce.
            Video selectedVideo = (Video) getItemAt(VideoAdapter.this, adapterPosition);

            // A heart tap passes the video to the fragment's view model and stops here.
            if (view.getId() == R.id.fav_image) {
                ((VideosFragment) listener).viewModel.submitVideo(selectedVideo);
                return;
            }

            // otherwise open the detail screen of the clicked video
            AdManager.getInstance().addListener(new AdEventListener() {
                // Both callbacks open the same detail screen, so the video opens whether the ad is
                // dismissed or fails.
                @Override
                public void onAdDismissed() {
                    // imageView is handed over as the shared element, whose transition name bind
                    // set to the video URL.
                    VideoDetailActivity.launch(((VideosFragment) listener).requireActivity(), selectedVideo, imageView);
                }

                @Override
                public void onAdFailed() {
                    VideoDetailActivity.launch(((VideosFragment) listener).requireActivity(), selectedVideo, imageView);
                }
            });


        }

        @Override
        public void bind(Object data) {
            Video video = (Video) data;

            // Using the URL as the transition name ties this thumbnail to the detail screen's
            // shared-element transition; each visible row needs a distinct name.
            ViewCompat.setTransitionName(imageView, video.getUrl());

            videoNameTextView.setText(video.getTitle());

            // bg is shown while loading and when loading fails; fitCenter scales the image to fit
            // inside the view.
            RequestBuilder<Drawable> requestBuilder = imageLoader.load(video.getImageUrl())
                    .fitCenter()
                    .placeholder(R.drawable.bg)
                    .error(R.drawable.bg)
                    ;
            // Fades the loaded image in over the placeholder.
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(imageView);

            // parseDuration splits the duration into two parts, each printed zero-padded to two
            // digits, e.g. 3 and 7 show as 03:07.
            Pair duration = FormatUtils.parseDuration(video.getDuration());
            durationText.setText(String.format("%02d:%02d", duration.first, duration.second));

            // Uses the same icon update as the payload path, so full and partial binds agree.
            setFavorite(video.isFavorite());
        }
    }

    public class NativeAdVH extends ItemVH {
        /**
         * Looked up once in the constructor and reused for every ad bound to this row.
         */
        public final UnifiedNativeAdView adView;

        public NativeAdVH(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }

        @Override
        public void bind(Object data) {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) data;
            // NativeAdBinder fills adView from the ad; the same view is refilled when the row is
            // reused for another ad.
            NativeAdBinder.populate(nativeAd, adView);
        }
    }
}
