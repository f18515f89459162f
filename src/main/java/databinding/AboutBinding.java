/*
 * Binds the about layout: inflate inflates it without a parent and looks up the back button and
 * version text by id, keeping them as public fields beside the root LinearLayout that getRoot
 * returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

/**
 * View binding of layout/about (written in the form the view-binding generator gives).
 */
public final class AboutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View btnBack;
    public final TextView tvVersion;

    private AboutBinding(LinearLayout rootView, View btnBack, TextView tvVersion) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvVersion = tvVersion;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AboutBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller adds the root itself, e.g. through
        // setContentView(getRoot()).
        View root = inflater.inflate(R.layout.about, null, false);
        return new AboutBinding((LinearLayout) root, root.findViewById(R.id.btn_back),
                root.findViewById(R.id.tv_version));
    }
}
