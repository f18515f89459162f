/*
 * Handles rewarded-ad events for the shop screen. Closing the ad asks the fragment to reload one.
 * Earning a reward shows a toast and adds coins through the fragment's view model.
 */
package app.shop.rx;

import android.widget.Toast;

import com.tallatix.superminecraftmod.ui.MainActivity;
import com.tallatix.superminecraftmod.ui.shop.ShopsFragment;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class RewardedShopAdCallback extends RewardedAdCallback {
  public final ShopsFragment fragment;
  public final MainActivity activity; //to show toast

  @Override public void onRewardedAdOpened() {
  }

  @Override public void onRewardedAdClosed() {
    ShopsFragment.reloadRewardedAd(fragment);
  }

  @Override public void onUserEarnedReward(RewardItem rewardItem) {
    // The reward is fixed at 100 coins; the RewardItem passed in is not read.
    long coins = 100;
    Toast.makeText(activity, String.format("You earned %s coins!", coins), Toast.LENGTH_SHORT)
        .show();
    fragment.viewModel.addCoins(coins);
  }

  @Override public void onRewardedAdFailedToShow(int errorCode) {
  }

  public RewardedShopAdCallback(ShopsFragment fragment, MainActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }
}
