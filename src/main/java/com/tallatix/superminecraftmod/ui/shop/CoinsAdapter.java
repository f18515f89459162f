/*
 * Shows the coin packs in a RecyclerView and reports taps on a pack. ListAdapter keeps the current
 * list and diffs each newly submitted list with the callback below. onCreateViewHolder inflates a
 * row whose views VH binds through ButterKnife, and onBindViewHolder fills them from the ShopItem
 * at that position. A card tap looks the item up again by adapter position and passes it to
 * onCoinClick.
 */
package com.tallatix.superminecraftmod.ui.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.shop.rx.ShopItem;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public class CoinsAdapter extends ListAdapter {

    /**
     * Receives the tapped ShopItem; the Void it returns is ignored.
     */
    public final Function1<ShopItem, Void> onCoinClick;

    public CoinsAdapter(Function1<ShopItem, Void> onCoinClick) {
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldObject, Object newObject) {
                ShopItem oldItem = (ShopItem) oldObject;
                ShopItem newItem = (ShopItem) newObject;
                return oldItem.coins == newItem.coins &&
                        oldItem.gems == newItem.gems &&
                        oldItem.bonus == newItem.bonus &&
                        Objects.equals(oldItem.label, newItem.label);
            }

            @Override
            public boolean areItemsTheSame(Object oldObject, Object newObject) {
                ShopItem oldItem = (ShopItem) oldObject;
                ShopItem newItem = (ShopItem) newObject;
                return oldItem.gems == newItem.gems;
            }
        });
        this.onCoinClick = onCoinClick;
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_image_view)
        public ImageView imageViewCoins;
        @BindView(R.id.coins_text_view)
        public TextView textViewCoins;
        @BindView(R.id.bonus_text_view)
        public TextView textViewBonus;
        @BindView(R.id.get_coin_cardview)
        public CardView cardViewGetCoins;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.get_coin_cardview)
        public void doClick(View v) {
            // NO_POSITION comes back while the row is being removed or before pending updates
            // place it; the tap is dropped then instead of reading a stale index.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // Read from the current list at tap time, so the item is the one now shown,
                // including any product attached after the row was bound.
                ShopItem item = (ShopItem) CoinsAdapter.this.getCurrentList().get(pos);
                onCoinClick.invoke(item);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_shop, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        VH holder = (VH) viewHolder;
        ShopItem item = (ShopItem) getCurrentList().get(position);

        // item.coins is used as a drawable resource id and item.gems as the amount shown, e.g.
        // gems 500 and bonus 10 give "500 coins" and "Bonus 10%".
        holder.imageViewCoins.setImageResource(item.coins);
        holder.textViewCoins.setText(item.gems + " coins");
        holder.textViewBonus.setText("Bonus " + item.bonus + "%");
    }
}
