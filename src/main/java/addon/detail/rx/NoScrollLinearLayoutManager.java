package addon.detail.rx;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;

/**
 * Layout manager which disable scrolling
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

	/**
	 * The activity argument is ignored; only context reaches the LinearLayoutManager constructor.
	 */
	public NoScrollLinearLayoutManager(AddonDetailActivity activity, Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	/**
	 * Disable vertical scrolling
	 * @return false
	 */
	@Override
	public boolean canScrollVertically()
	{
		// Always false, so the RecyclerView never scrolls vertically on its own.
		return false;
	}
}
