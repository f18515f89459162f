/*
 * Checks what App.onCreate leaves behind when Robolectric starts the manifest's application: a
 * silent, non-vibrating download notification channel at default importance under the channel_id
 * string, and App.addonsDirectory ending in Download/super_minecraft/addons.
 */
package com.tallatix.superminecraftmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App.onCreate, as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startCreatesTheQuietDownloadChannelAndTheAddOnsDirectoryPath() {
        // The cast holds only because this class sets no @Config application, so Robolectric
        // builds the manifest's App.
        App app = (App) RuntimeEnvironment.getApplication();
        NotificationChannel channel = app.getSystemService(NotificationManager.class)
                .getNotificationChannel(app.getString(R.string.channel_id));
        assertEquals(app.getString(R.string.channel_name), channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
        assertNull(channel.getSound());
        assertFalse(channel.shouldVibrate());
        assertTrue(App.addonsDirectory.endsWith("/Download/super_minecraft/addons"));
    }
}
