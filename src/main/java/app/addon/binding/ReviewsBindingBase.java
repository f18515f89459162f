/*
 * Holds the view handles of the reviews screen. They cover an app bar and toolbar, a list with
 * pull to refresh, a load error view with retry, a rating bar and comment field with a send
 * button, and a toast icon. The constructor stores fifteen of the seventeen views it receives, and
 * subclasses implement setViewModel.
 */
package app.addon.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.willy.ratingbar.BaseRatingBar;

import ui.review.ReviewViewModel;

public abstract class ReviewsBindingBase extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final LinearLayout rateView;

  public final MaterialButton retryButton;

  public final MaterialButton sendButton;

  public final EditText commentEdit;

  public final FloatingActionButton fab;

  public final ImageView toastIcon;

  public final RelativeLayout loadErrorView;

  public final LinearLayout rateContainer;

  public final BaseRatingBar ratingBar;

  public final RecyclerView reviewList;

  public final SwipeRefreshLayout refreshLayout;

  public final Toolbar toolbar;

  public final TextView countText;

  public final TextView loadErrorText;

  /**
   * topView and loadErrorHint are accepted but not stored, so no field reaches those views.
   */
  public ReviewsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LinearLayout bottomSheet, MaterialButton retryButton,
      MaterialButton sendButton, EditText commentEdit, FloatingActionButton fab,
      ImageView toastIcon, RelativeLayout loadErrorView, LinearLayout mainLayout,
      BaseRatingBar ratingBar, RecyclerView reviewList, SwipeRefreshLayout refreshLayout,
      Toolbar toolbar, RelativeLayout topView, TextView countText, TextView loadErrorHint,
      TextView loadErrorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // rateView is filled from the bottomSheet argument, not from a parameter of its own name.
    this.rateView = bottomSheet;
    this.retryButton = retryButton;
    this.sendButton = sendButton;
    this.commentEdit = commentEdit;
    this.fab = fab;
    this.toastIcon = toastIcon;
    this.loadErrorView = loadErrorView;
    // rateContainer likewise takes the mainLayout argument.
    this.rateContainer = mainLayout;
    this.ratingBar = ratingBar;
    this.reviewList = reviewList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.countText = countText;
    this.loadErrorText = loadErrorText;
  }

  public abstract void setViewModel(ReviewViewModel reviewViewModel);
}
