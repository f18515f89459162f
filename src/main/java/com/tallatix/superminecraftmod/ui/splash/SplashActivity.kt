/*
 * Shows a launch screen. Below Lollipop it shows only a not-supported layout whose exit button
 * ends the process. Otherwise it checks connectivity: with a connection it waits five seconds,
 * then asks App to show an ad and opens MainActivity once the ad is dismissed. Without one it
 * shows a no-connection layout whose retry button reruns the check. goToMain is the single route
 * to the main screen, and the start button also reaches it at once.
 */
package com.tallatix.superminecraftmod.ui.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tallatix.superminecraftmod.App
import com.tallatix.superminecraftmod.base.BaseActivity
import com.tallatix.superminecraftmod.ui.main.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import y3.SplashBinding
import y4.NetworkUtils
import y9.Logger
import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {

    private lateinit var binding: SplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On these older API levels setupClickListeners is never called, so the start and retry
        // buttons get no listeners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            binding.layoutNotSupportSdk.visibility = View.VISIBLE
            binding.notSupportSdkLayout.exitButton.setOnClickListener {
                exitProcess(0)
            }
        } else {
            binding.layoutNotSupportSdk.visibility = View.GONE
            updateNetworkViews()
            setupClickListeners()
        }
    }

    private fun updateNetworkViews() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            binding.iconApp.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            binding.noConnectLayout.visibility = View.GONE

            // Each connected call starts its own timer coroutine, and each one ends by moving on
            // to the main screen.
            createTimer(DEFAULT_TIMER)
        } else {
            binding.iconApp.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.noConnectLayout.visibility = View.VISIBLE
        }
    }

    private fun createTimer(delayMillis: Long) {
        // lifecycleScope cancels the pending delay if the activity is destroyed first, so no ad or
        // navigation follows.
        lifecycleScope.launch {
            delay(delayMillis)
            // as? yields null instead of throwing when the Application is not App, and the code
            // still navigates after logging.
            val app = (application as? App)
            if (app == null) {
                Logger.e("Failed to cast application to App.")
                goToMain()
            } else {
                app.showAd(this@SplashActivity, onAdDismissed = ::goToMain)
            }
        }
    }

    private fun setupClickListeners() {
        binding.startButton.setOnClickListener { goToMain() }
        binding.retryButton.setOnClickListener { updateNetworkViews() }
    }

    private fun goToMain() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes activities above an existing MainActivity in the task, and finish
        // drops the splash so Back does not return to it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Delay in milliseconds before the ad step: 5000 ms is five seconds.
         */
        private const val DEFAULT_TIMER = 5000L
    }
}
