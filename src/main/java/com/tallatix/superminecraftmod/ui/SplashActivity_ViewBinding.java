/*
 * Assigns SplashActivity's four annotated view fields from the given root view and nulls them on
 * unbind. A lookup fails fast when an id is missing or has the wrong type. The one-argument form
 * searches the window's decor view, so the content view must be set first. unbind throws on a
 * second call because target is cleared the first time.
 */
package com.tallatix.superminecraftmod.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each quoted field name appears in the error thrown when that id is missing.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.icon_app, "field 'imgIcon'", ImageView.class);
    target.noConnectLayout = Utils.findRequiredViewAsType(source, R.id.no_connect_layout, "field 'noConnectLayout'", LinearLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", MaterialButton.class);
    target.continueOffline = Utils.findRequiredViewAsType(source, R.id.continue_offline, "field 'continueOffline'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.noConnectLayout = null;
    target.btnRetry = null;
    target.continueOffline = null;
  }
}
