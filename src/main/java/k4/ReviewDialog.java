package k4;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

/**
 * Thanks the user for a written review with the stars chosen. The feedback screen and the reviews
 * screen show it once the comment is written; the comment itself stays on the device.
 */
public class ReviewDialog {
    public final Context context;
    public final Float rating;

    public ReviewDialog(Context context, Float rating) {
        this.context = context;
        this.rating = rating;
    }

    public void show() {
        new MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
                .setTitle(R.string.review_thanks_title)
                .setMessage(context.getString(R.string.review_thanks_message, Math.round(rating)))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
