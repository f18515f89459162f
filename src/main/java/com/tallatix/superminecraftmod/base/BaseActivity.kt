/*
 * Gives each screen shared ad, subscription and install-tracking behaviour. The ad helpers hand
 * off to AdsController and record on the App singleton whether an ad is showing. The
 * rewarded-or-skip path shows a loading dialog, and each of its three ad callbacks dismisses it.
 * onStart reports an install through Repository and clears the saved id on success. Its
 * subscription is kept in a CompositeDisposable that onDestroy clears.
 */
package com.tallatix.superminecraftmod.base

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tallatix.superminecraftmod.App
import com.tallatix.superminecraftmod.data.model.Tracking
import repository.Repository
import com.tallatix.superminecraftmod.ui.subscription.SubscriptionActivity
import com.tallatix.superminecraftmod.utils.prefManager.PrefManager
import com.google.android.gms.ads.rewarded.RewardItem
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R
import utils.AppInstallUtils
import ads.AdsController
import utils.ConsentHelper
import logging.LogUtil
import dialog.LoadingDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode

abstract class BaseActivity : AppCompatActivity(), KoinComponent {

    /**
     * Collects the tracking subscriptions started in onStart so they can be disposed together when
     * the activity is destroyed.
     */
    private val disposables = CompositeDisposable()
    /**
     * Koin resolves the Repository on first access only, so activities that never track never
     * resolve it. SYNCHRONIZED makes concurrent first reads resolve it once.
     */
    private val repositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Repository>() }
    private val repository: Repository get() = repositoryLazy.value

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes any pending track call so its result is not delivered to a destroyed
        // activity, while the container stays reusable.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Initialize the SDK once, using the same app id for both settings
        if (!k6.a_2.p()) {
            val appId = getString(R.string.tiktok_business_app_id)
            val configBuilder = k6.a_2.h_2(applicationContext)
                .k(appId)
                .m(appId)
                .l(k6.a_2.d_2.INFO)
            k6.a_2.m(configBuilder)
        }
    }

    fun showRewardedAdOrSkip(callback: () -> Unit) {
        // Ad-free users get the callback immediately, without a dialog or any ad request.
        if (App.getInstance().isAdFree()) {
            callback()
            return
        }

        val dialog = LoadingDialog(this)
        // The local helpers capture this call's dialog and callback. Checking isShowing makes
        // repeated dismiss calls harmless.
        fun dismissDialog() {
            if (dialog.isShowing) dialog.dismiss()
        }

        // Shared continuation for a dismissed ad and for the end of the consent flow. It clears
        // the ad-showing flag and then resumes the caller.
        fun disableAdsAndContinue() {
            dismissDialog()
            App.getInstance().setAdShowing(false)
            callback()
        }

        fun showConsent() {
            dismissDialog()
            // The consent dialog gets disableAdsAndContinue as its completion, so the caller's
            // callback still runs after consent handling.
            ConsentHelper.show(this, supportFragmentManager, ::disableAdsAndContinue)
        }

        dialog.show()
        AdsController.getInstance().showAdWithConsent(
            activity = this,
            onAdClosed = { dismissDialog(); App.getInstance().setAdShowing(true) },
            onAdDismissed = ::disableAdsAndContinue,
            onConsentNeeded = ::showConsent
        )
    }

    fun openSubscription() {
        startActivity(Intent(this, SubscriptionActivity::class.java))
    }

    /**
     * The caller's reward listener is passed through unchanged. Only the ad-showing flag is
     * managed here: true on close and false on dismiss.
     */
    fun showRewardedAd(onEarnedReward: (RewardItem) -> Unit) {
        AdsController.getInstance().showRewardedAd(
            activity = this,
            onAdClosed = { App.getInstance().setAdShowing(true) },
            onAdDismissed = { App.getInstance().setAdShowing(false) },
            onUserEarnedRewardListener = onEarnedReward
        )
    }

    fun showBanner(adView: FrameLayout) {
        AdsController.getInstance().showBanner(adView, this)
    }

    override fun onStart() {
        super.onStart()

        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCode = tm.networkCountryIso

        val appId2 = PrefManager.getAppInstall2()
        // Tracking runs only when a stored package id exists and that package is installed on the
        // device. Otherwise onStart does nothing extra.
        if (appId2.isNotEmpty() && AppInstallUtils.isInstalled(this, appId2)) {
            // The request runs on the io scheduler and reports back on the main thread. Success
            // clears the stored id so later starts do not report it again, and failure is only
            // logged.
            disposables.add(
                repository.track(appId2, Tracking.INSTALL.toString(), countryCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { resetPrefs(it) },
                        { logStartError(it) }
                    )
            )
        }
    }

    /**
     * The response content is ignored; any successful emission just clears the stored install id.
     */
    private fun resetPrefs(response: Any) {
        PrefManager.setAppInstall2("")
    }

    private fun logStartError(e: Throwable) {
        LogUtil.e("onStart: " + e.message)
    }
}
