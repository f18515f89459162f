/*
 * Implements ButterKnife's Unbinder for TutorialActivity: the constructor finds view_pager and
 * btn_next under the given root and assigns them to the activity's fields, and unbind clears them
 * again.
 */
package com.tallatix.superminecraftmod.ui.tutorial;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  public TutorialActivity target;

  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // With no explicit root it searches the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnNext = null;
  }
}
