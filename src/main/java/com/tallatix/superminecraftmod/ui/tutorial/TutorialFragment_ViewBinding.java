/*
 * Implements ButterKnife's Unbinder for TutorialFragment, assigning its image, title and message
 * views from the given root and setting them back to null on unbind.
 */
package com.tallatix.superminecraftmod.ui.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  public TutorialFragment target;

  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is of the wrong type.
    target.imgTutorial = Utils.findRequiredViewAsType(source, R.id.img_tutorial, "field 'imgTutorial'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tutorial, "field 'tvTitle'", TextView.class);
    target.tvMess = Utils.findRequiredViewAsType(source, R.id.mess_tutorial, "field 'tvMess'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialFragment target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTutorial = null;
    target.tvTitle = null;
    target.tvMess = null;
  }
}
