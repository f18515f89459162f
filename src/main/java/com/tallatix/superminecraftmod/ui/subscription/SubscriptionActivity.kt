/*
 * Subscription screen that shows purchasable products and feature rows supplied by
 * SubscriptionViewModel through LiveData. Tapping a product forwards its list position to
 * selectProduct, and the purchase button passes this activity to purchase. A purchaseSuccess
 * emission shows a confirmation dialog whose OK button closes the screen. onStart and onStop
 * toggle App.instance.setActive, so the flag tracks whether the screen is visible.
 */
package com.tallatix.superminecraftmod.ui.subscription

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallatix.superminecraftmod.App
import com.tallatix.superminecraftmod.base.BaseActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R
import j5.IapInfo
import j5.Product
import org.koin.androidx.viewmodel.ext.android.viewModel
import u4.ProductAdapter
import u4.SubscriptionViewModel
import y3.SubscriptionBinding

class SubscriptionActivity : BaseActivity() {

    private lateinit var binding: SubscriptionBinding
    /**
     * Koin resolves the view model through the AndroidX ViewModel store, so it outlives
     * configuration changes such as rotation.
     */
    private val viewModel: SubscriptionViewModel by viewModel()
    /**
     * lazy defers creation until setupViews assigns the adapter. The click lambda ignores the item
     * and passes only its position.
     */
    private val productAdapter by lazy {
        ProductAdapter(this) { _, pos -> viewModel.selectProduct(pos) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the flag is true only between start and stop.
        App.instance.setActive(true)
    }

    override fun onStop() {
        super.onStop()
        App.instance.setActive(false)
    }

    private fun setupViews() {
        binding.apply {
            closeButton.setOnClickListener { onBackPressed() }
            backButton.setOnClickListener { onBackPressed() }
            purchaseButton.setOnClickListener { viewModel.purchase(this@SubscriptionActivity) }
            privacyPolicyButton.setOnClickListener {
                // Opens the page in whichever app handles ACTION_VIEW for the parsed URI.
                Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://app-policies.example/privacy-policy"))
                    .also(::startActivity)
            }
            termsOfUseButton.setOnClickListener {
                Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://app-policies.example/terms-of-use"))
                    .also(::startActivity)
            }

            recyclerView.apply {
                // setHasFixedSize tells RecyclerView that content changes never alter its own
                // size. Disabling nested scrolling stops it from scrolling together with a parent.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = productAdapter
                isNestedScrollingEnabled = false
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            iapInfo().observe(this@SubscriptionActivity, ::updateIapInfo)
            products().observe(this@SubscriptionActivity, ::updateProducts)
            // Each emission builds a fresh dialog. OK finishes the activity, returning the user to
            // the previous screen.
            purchaseSuccess().observe(this@SubscriptionActivity) {
                MaterialAlertDialogBuilder(this@SubscriptionActivity)
                    .setTitle(resources.getString(R.string.congratulations))
                    .setMessage(resources.getString(R.string.upgrade_premium_successfully_message))
                    .setPositiveButton(resources.getString(R.string.ok)) { _, _ -> finish() }
                    .show()
            }
        }
    }

    private fun updateIapInfo(info: List<IapInfo>) {
        // Each emission appends one inflated row per entry, and rows already in llAccess are kept.
        info.forEach {
            LayoutInflater
                .from(this)
                .inflate(R.layout.item_iap_info, binding.llAccess, false)
                .apply {
                    findViewById<ImageView>(R.id.iv_icon).apply {
                        val iconRes = it.iconRes()
                        // A null iconRes sets a null drawable, leaving the icon blank.
                        this.setImageDrawable(iconRes?.let { iconRes ->
                            ResourcesCompat.getDrawable(
                                this@SubscriptionActivity.resources,
                                iconRes,
                                this@SubscriptionActivity.theme
                            )
                        })
                    }
                    findViewById<TextView>(R.id.tv_title).text =
                        this@SubscriptionActivity.resources.getString(it.titleRes())
                }
                .also(binding.llAccess::addView)
        }
    }

    private fun updateProducts(products: List<Product>) {
        // Replaces the adapter's contents with the latest emission from products().
        productAdapter.submitList(products)
    }
}
