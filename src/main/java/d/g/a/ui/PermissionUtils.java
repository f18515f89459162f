/*
 * Checks, requests and recovers storage permissions. requestPermissions asks through the Dexter
 * library. When any permission is permanently denied, it shows a dialog that opens the app's
 * system settings page, where the user can still grant it. hasPermissions reports whether every
 * entry of STORAGE_PERMISSIONS is granted. On KitKat and later that array is empty, so the check
 * passes.
 */
package d.g.a.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.List;

public class PermissionUtils {

    // The add-on files live in app-specific external storage, which needs no permission from KitKat on.
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new String[0] : new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    public static void showSettingsDialog(Activity activity) {
        // A null activity shows nothing and the method simply returns.
        if(activity != null){
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            builder.setMessage(activity.getResources().getString(R.string.permission_alert));
            builder.setPositiveButton(activity.getString(android.R.string.yes),
                    (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI points the settings screen at this app rather than at
                        // the system list.
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);

                        dialog.dismiss();
            });
            builder.setNegativeButton(activity.getString(android.R.string.cancel),
                    (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        Dexter.withActivity(activity)
                .withPermissions(
                        permissions
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // A plain denial does nothing here; only a permanent denial, where the system no
                // longer prompts, leads to the settings dialog.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    showSettingsDialog(activity);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing without showing a rationale lets the system prompt appear right away.
                token.continuePermissionRequest();
            }
        }).check();
    }

    public static boolean hasPermissions(Context context) {
        // A null context skips the loop and reports true, as does an empty permission array.
        if (context != null) {
            for (String permission : STORAGE_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }
}
