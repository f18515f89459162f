/*
 * Collects a free-text comment of up to 600 characters and a star rating, and updates a character
 * counter as the user types. On submit, an empty comment shows a warning toast. Otherwise a
 * ReviewDialog is built from the rating bar value alone and shown.
 */
package com.tallatix.superminecraftmod.ui.help

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R
import k4.ReviewDialog
import y3.HelpBinding

class HelpActivity : AppCompatActivity() {

    private lateinit var binding: HelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // LengthFilter caps input at 600 characters, which matches the fixed denominator in the
        // counter text, so the two numbers must change together.
        binding.commentInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(600))
        binding.commentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // s is the whole current text, so the counter shows its total length; for example,
                // 12 typed characters read "12/600".
                binding.counterText.text = "${s.length}/600"
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.submitButton.setOnClickListener {
            val comment = binding.commentInput.text.toString()
            // Only an exact empty string is rejected, so a comment made only of spaces passes.
            if (comment.isEmpty()) {
                Toast.makeText(this, getString(R.string.review_text_warning), Toast.LENGTH_SHORT)
                    .show()
            } else {
                val stars = binding.ratingBar.rating
                ReviewDialog(this, stars).show()
            }
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }
}
