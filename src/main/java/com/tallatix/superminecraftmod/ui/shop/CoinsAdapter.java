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

import f.t.e.l_2;
import f.t.e.w;

import j.p.b.b;

import java.util.Objects;

public class CoinsAdapter extends w {

    public final b<ShopItem, Void> onCoinClick;

    public CoinsAdapter(b<ShopItem, Void> onCoinClick) {
        super(new l_2.d_2() {
            @Override
            public boolean a(Object oldObject, Object newObject) {
                ShopItem oldItem = (ShopItem) oldObject;
                ShopItem newItem = (ShopItem) newObject;
                return oldItem.coins == newItem.coins &&
                        oldItem.gems == newItem.gems &&
                        oldItem.bonus == newItem.bonus &&
                        Objects.equals(oldItem.label, newItem.label);
            }

            @Override
            public boolean b(Object oldObject, Object newObject) {
                ShopItem oldItem = (ShopItem) oldObject;
                ShopItem newItem = (ShopItem) newObject;
                return oldItem.gems == newItem.gems;
            }
        });
        this.onCoinClick = onCoinClick;
    }

    public class VH extends RecyclerView.c0 {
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
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                ShopItem item = (ShopItem) CoinsAdapter.this.a_4.a().get(pos);
                onCoinClick.a(item);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.c0 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_shop, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.c0 viewHolder, int position) {
        VH holder = (VH) viewHolder;
        ShopItem item = (ShopItem) a_4.a().get(position);

        holder.imageViewCoins.setImageResource(item.coins);
        holder.textViewCoins.setText(item.gems + " coins");
        holder.textViewBonus.setText("Bonus " + item.bonus + "%");
    }
}
