/*
 * Shows a fixed list of drawer entries in a RecyclerView. Each row is inflated from
 * item_nav_drawer and filled with the entry's title and icon resources, and a tap on a row reports
 * that entry's type to the listener given at construction.
 */
package app.addon.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.NavViewHolder> {
    public final List<NavItem> items;
    public final NavItemListener listener;

    public interface NavItemListener {
        void onItemClick(NavItem.NavItemType type);
    }

    @Override public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.item_nav_drawer, parent, false);
        return new NavViewHolder(view);
    }

    @Override public void onBindViewHolder(NavViewHolder holder, int position) {
        NavItem item = items.get(position);
        holder.titleView.setText(item.titleRes);
        holder.iconView.setImageResource(item.iconRes);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * Inner rather than static, so each holder reads the adapter's items and listener directly;
     * the holder is its own click listener.
     */
    public class NavViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final ImageView iconView;

        public NavViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textView);
            iconView = view.findViewById(R.id.imageView);
            view.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            final int position = getAdapterPosition();
            // NO_POSITION occurs while a row is being removed or before a data change is laid out;
            // such taps are ignored instead of indexing the list with -1.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(position).type);
            }
        }
    }

    public NavDrawerAdapter(List<NavItem> items, NavItemListener listener) {
        this.items = items;
        this.listener = listener;
    }
}
