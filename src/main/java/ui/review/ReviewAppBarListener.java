/*
 * Shows the review activity's button only while the app bar is collapsed: it hides it when fully
 * expanded and shows it when collapsed, and other states leave it as is.
 */
package ui.review;

import com.tallatix.superminecraftmod.ui.review.ReviewActivity;
import com.google.android.material.appbar.AppBarLayout;

import d.g.a.ui.AppBarStateListener;

public class ReviewAppBarListener extends AppBarStateListener {
    public final ReviewActivity activity;

    public ReviewAppBarListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        if (state == AppBarState.EXPANDED) {
            activity.binding.fab.hide();
        } else if(state == AppBarState.COLLAPSED) {
            activity.binding.fab.show();
        }
    }
}
