/*
 * Sets the review activity's counter to the current text length out of 600 on every change, e.g.
 * 42 characters shows "42/600"; the other callbacks do nothing.
 */
package ui.review;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.tallatix.superminecraftmod.ui.review.ReviewActivity;

public class ReviewTextWatcher implements TextWatcher {

    public final ReviewActivity activity;

    public ReviewTextWatcher(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.binding.countText.setText(s.length() + "/600");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
