/*
 * Shows the installed app's version name in a text label and closes the screen when the back
 * button is tapped.
 */
package com.tallatix.superminecraftmod.ui.about

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.AboutBinding

class AboutActivity : AppCompatActivity() {

    private lateinit var binding: AboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The version comes from the package manager looked up by this app's own package name, and
        // if that lookup fails the stack trace is printed and the label keeps its layout text.
        try {
            binding.tvVersion.text = "Version: " + this.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        binding.btnBack.setOnClickListener { onBackPressed() }
    }
}
