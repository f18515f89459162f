/*
 * Lists sort rows in a RecyclerView, each pairing a label string resource id with a SortOrder.
 * Each row's spinner offers every SortOrder; choosing one replaces that row's pair in the
 * adapter's own list and rebinds the row, and getItems returns the edited rows. Pressing a row's
 * handle passes its holder to the caller's touchCallback.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.video.list.VideoSortUtil.SortOrder;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortVideosAdapter extends RecyclerView.Adapter {
    public final List<Pair<Integer, SortOrder>> items;
    public final Function<RecyclerView.ViewHolder, Void> touchCallback;

    public SortVideosAdapter(List<Pair<Integer, SortOrder>> items, Function<RecyclerView.ViewHolder, Void> touchCallback) {
        // Copies the list, so later edits here don't reach the caller's list and vice versa.
        this.items = new ArrayList<>(items);
        this.touchCallback = touchCallback;
    }

    /**
     * Every SortOrder constant in declaration order; a row's spinner index is its order's position
     * in this list.
     */
    public static final List<SortOrder> sortOptions = Arrays.asList(SortOrder.values());

    public static List getSortOptions() {
        return sortOptions;
    }

    /**
     * Returns a copy, so callers cannot change the rows through it.
     */
    public List<Pair<Integer, SortOrder>> getItems() {
        return new ArrayList<>(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert_sort_videos, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Pair<Integer, SortOrder> item = items.get(position);

        // item.first is an int string resource id, so setText resolves it from resources rather
        // than printing the number.
        vh.textFieldName.setText(item.first);

        // indexOf maps the row's order to a spinner position, e.g. the third constant shows as
        // index 2.
        vh.spinner.setSelectedIndex(getSortOptions().indexOf(item.second));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.handle_view)
        public ImageView handleView;

        @BindView(R.id.text_field)
        public TextView textFieldName;

        @BindView(R.id.spinner_sort)
        public MaterialSpinner spinner;

        @SuppressLint("ClickableViewAccessibility")
        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Items are set once per holder; binding only changes the selected index.
            spinner.setItems(sortOptions);
            spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<SortOrder>) (view, position, id, item) -> {
                // NO_POSITION means the row is being removed or not yet laid out, so the choice is
                // dropped.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                Pair<Integer, SortOrder> oldItem = items.get(adapterPosition);
                // Pair is immutable, so the row is replaced, keeping its label and taking the
                // chosen order.
                items.set(adapterPosition, new Pair<>(oldItem.first, item));
                notifyItemChanged(adapterPosition);
            });

            handleView.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                // Only the initial press triggers the callback; moves and releases are ignored.
                if (action == MotionEvent.ACTION_DOWN) {
                    try {
                        touchCallback.apply(this);
                    } catch (Exception e) {
                        // Function.apply declares Exception, so failures are caught and printed
                        // rather than thrown out of the touch handler.
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the event unconsumed, so the handle view still gets its
                // normal touch handling.
                return false;
            });
        }
    }
}
