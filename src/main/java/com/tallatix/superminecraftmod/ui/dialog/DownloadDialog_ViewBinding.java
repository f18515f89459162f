/*
 * Binding class for DownloadDialog. The constructor looks up the required recyclerView in the
 * source view, and unbind clears the stored target.
 */
package com.tallatix.superminecraftmod.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class DownloadDialog_ViewBinding implements Unbinder {
    public DownloadDialog target;

    public DownloadDialog_ViewBinding(DownloadDialog target, View source) {
        RecyclerView recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        throw null;
    }

    /**
     * Nulls the target after reading it, and throws IllegalStateException if the target is already
     * null.
     */
    @Override
    public void unbind() {
        DownloadDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

    }
}
