/*
 * Modal rating prompt that shows itself on construction and routes the user by star rating: four
 * or five stars open the app's store page, anything else opens the help screen. Either a rating
 * change or the never link dismisses the dialog and calls the optional callback.
 */
package app.addon.download;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.TextView;

import app.addon.core.ui.prefs.PreferenceStore;

import com.tallatix.superminecraftmod.ui.help.HelpActivity;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.willy.ratingbar.BaseRatingBar;

public class RateDialog extends Dialog {
   public RateDialog(Context context, RateDialog.ClickCallback callback) {
      super(context);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(R.layout.dialog_rate);
      // Back and outside touches do not close it, so only the rating bar or the never link can.
      this.setCancelable(false);
      BaseRatingBar ratingBar = this.findViewById(R.id.rating_bar);
      TextView neverView = this.findViewById(R.id.tv_never);
      ratingBar.setOnRatingChangeListener((bar, rating, fromUser) -> {
         // Exact float comparison: 3.5 or 3 goes to help, and only 4.0 and 5.0 go to the store.
         if (rating != 4.0F && rating != 5.0F) {
            context.startActivity(new Intent(context, HelpActivity.class));
         } else {
            try {
               context.startActivity(new Intent(Intent.ACTION_VIEW,
                     Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
               context.startActivity(new Intent(Intent.ACTION_VIEW,
                     Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
         }
         this.dismiss();
         if (callback != null) {
            callback.onClick();
         }
      });
      neverView.setOnClickListener(view -> {
         this.dismiss();
         if (callback != null) {
            callback.onClick();
         }
      });
      this.show();
   }

   public static void markRated() {
      PreferenceStore.getInstance().put("had_rating", true);
   }

   public interface ClickCallback {
      void onClick();
   }
}
