/*
 * Renders one tutorial page: it inflates the page layout, binds its image and two text views, and
 * fills them from the argument bundle TutorialActivity set (image resource id, title and text).
 */
package com.tallatix.superminecraftmod.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class TutorialFragment extends Fragment {
    @BindView(R.id.img_tutorial)
    public ImageView imgTutorial;
    @BindView(R.id.title_tutorial)
    public TextView tvTitle;
    @BindView(R.id.mess_tutorial)
    public TextView tvMess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // Binding must happen before the views below are used, since it assigns imgTutorial,
        // tvTitle and tvMess.
        ButterKnife.bind(this, view);
        // With no arguments the views keep whatever the layout defines.
        if (getArguments() != null) {
            // Glide loads the drawable resource id asynchronously into the image view, tied to
            // this fragment's lifecycle.
            Glide.with(this)
                    .load(getArguments().getInt("image"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgTutorial);
            tvTitle.setText(getArguments().getString("title"));
            tvMess.setText(getArguments().getString("text"));
        }
        return view;
    }
}
