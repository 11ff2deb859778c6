package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.takeOutTheStartsDeviceId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.entity.MusicInfoEvent;
import com.welnetec.clearpro.fragment.DownloadVideoFragment;
import com.welnetec.clearpro.fragment.NativeVideoFragment;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.view.DialogWithTitle;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Video pages: a checked video on storage the app may not yet write to stays listed and checked until it is deleted. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest {

    /** Shows the page, hands it one video as its loader would (under the label it lists), checks all and deletes. */
    private static File deleteOneVideo(Fragment page, String label) throws Exception {
        // the saved tree permission is kept under the hidden key the device id shares: none is saved
        takeOutTheStartsDeviceId();
        File video = file("Movies/clip.mp4", 1000);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        MusicLoader.MusicInfo found = new MusicLoader.MusicInfo(1, "clip.mp4");
        found.setData(video.getPath());
        found.setDuration(video.length());
        found.setTitle(label);
        EventBus.getDefault().post(new MusicInfoEvent("", found));
        shadowOf(Looper.getMainLooper()).idle();

        page.getView().findViewById(R.id.select_all_chekbox).performClick();
        page.getView().findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogWithTitle);
        return video;
    }

    @Test
    public void aLocalVideoAwaitingTheStoragePermissionStaysChecked() throws Exception {
        NativeVideoFragment page = new NativeVideoFragment();
        File video = deleteOneVideo(page, MusicLoader.MusicInfo.DEFAULT_LABEL_2);
        assertTrue(video.exists());
        assertEquals(1, page.getSelectedCount());
    }

    @Test
    public void aDownloadedVideoAwaitingTheStoragePermissionStaysChecked() throws Exception {
        DownloadVideoFragment page = new DownloadVideoFragment();
        File video = deleteOneVideo(page, MusicLoader.MusicInfo.DEFAULT_LABEL_1);
        assertTrue(video.exists());
        assertEquals(1, page.getSelectedCount());
    }
}
