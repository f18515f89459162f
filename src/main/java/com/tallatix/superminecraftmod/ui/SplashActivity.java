/*
 * Shows a splash screen that checks for a network and then opens MainActivity behind an
 * interstitial ad. onCreate picks the layout by API level. On the supported path, checkConnection
 * either schedules openMainActivity on the shared handler or shows the retry layout, whose buttons
 * re-run the check or open MainActivity at once. mainOpened lets openMainActivity act only once,
 * and onDestroy drops any open still pending on the handler.
 */
package com.tallatix.superminecraftmod.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.ads.AdEventListener;
import app.ads.AdManager;

import common.utils.CollectionUtils;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.icon_app) public ImageView imgIcon;
    @BindView(R.id.no_connect_layout) public LinearLayout noConnectLayout;
    @BindView(R.id.btn_retry) public MaterialButton btnRetry;
    @BindView(R.id.continue_offline) public TextView continueOffline;
    /**
     * Set by the first openMainActivity call and never reset.
     */
    public boolean mainOpened;
    /**
     * A single handler, so that onDestroy can remove every delayed open posted through it.
     */
    public final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below KitKat no splash or check runs; only an exit screen is shown, and its button ends
        // the process with System.exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            checkConnection();
            continueOffline.setOnClickListener(v -> openMainActivity());
            // Retry runs the same check again, so while the network stays down the retry layout
            // simply remains on screen.
            btnRetry.setOnClickListener(v -> {
                checkConnection();
            });
        } else {
            setContentView(R.layout.android_version_not_support);
            findViewById(R.id.btn_exit).setOnClickListener(v -> {
                System.exit(0);
            });
        }
    }

    public final void checkConnection() {
        // When the network is available, MainActivity opens after 1000 ms; otherwise the icon is hidden
        // and the retry layout is shown.
        if (CollectionUtils.isNetworkAvailable(this)) {
            // A successful check leaves the icon and the retry layout as they are, so after an
            // earlier failure the retry layout stays visible during the 1000 ms wait.
            handler.postDelayed(SplashActivity.this::openMainActivity, 1000);

        } else {
            imgIcon.setVisibility(View.GONE);
            noConnectLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // A pending open is dropped once the splash is gone, e.g. after back.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void openMainActivity() {
        // Retry or Continue while the delayed open is pending would open MainActivity twice.
        if (mainOpened) return;
        mainOpened = true;
        // MainActivity starts from either the ad's closed or failed callback, with
        // FLAG_ACTIVITY_CLEAR_TOP. The splash then finishes, so back does not return to it.
        AdManager.getInstance().showInterstitial(new AdEventListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SplashActivity.this.finish();
            }

            @Override
            public void onAdFailed() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        });
    }
}
