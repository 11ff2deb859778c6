/*
 * Calls the settings store and the download service against a Robolectric application and expects
 * rejection and absence, not exceptions. The save calls report failure with false and the load
 * calls return null.
 */
package com.qq.e.comm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SettingStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GdtSettingsAndDownloadServiceTest {

    @Test
    public void unsignedSettingsAreNeitherSavedNorLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(SettingStore.saveSnapshot(context, "not-a-signature", "{\"a\":1}"));
        assertFalse(SettingStore.saveProtectedSnapshot(context, "", "{\"a\":1}"));
        // The loads run only after both rejected saves, so a null result means neither save wrote
        // a snapshot.
        assertNull(SettingStore.loadSnapshot(context));
        assertNull(SettingStore.loadProtectedSnapshot(context));
    }

    @Test
    public void downloadServiceWithoutAdPluginGivesNoBinder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        intent.putExtra("", "gdt-app-id");
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        // Both the intent that started the service and an empty intent with no extras must get a
        // null binder.
        assertNull(service.onBind(intent));
        assertNull(service.onBind(new Intent()));
        // the manager started for the app id, but the plugin that serves downloads is absent
        org.junit.Assert.assertTrue(GDTADManager.getInstance().isInitialized());
    }
}
