/*
 * Reduces the app bar's raw scroll offset to three states and calls onStateChanged only when the
 * new state differs from the stored one. Subclasses react to transitions, not to every pixel of
 * scrolling.
 */
package d.g.a.ui;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

	public AppBarState state = AppBarState.IDLE;

	@Override
	public final void onOffsetChanged(AppBarLayout appBar, int offset) {
		AppBarState newState;

		if (offset == 0) {
			if (state != AppBarState.EXPANDED) {
				onStateChanged(appBar, AppBarState.EXPANDED);
			}

			newState = AppBarState.EXPANDED;
		} else if (Math.abs(offset) >= appBar.getTotalScrollRange()) {
			if (state != AppBarState.COLLAPSED) {
				onStateChanged(appBar, AppBarState.COLLAPSED);
			}

			newState = AppBarState.COLLAPSED;
		} else {
			if (state != AppBarState.IDLE) {
				onStateChanged(appBar, AppBarState.IDLE);
			}

			newState = AppBarState.IDLE;
		}

		this.state = newState;
	}

	public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

	public enum AppBarState {
		EXPANDED, COLLAPSED, IDLE
	}
}
