package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.takeOutTheStartsDeviceId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanMusicActivity;
import com.welnetec.clearpro.adapter.CleanMusicAdapter;
import com.welnetec.clearpro.entity.MusicInfoEvent;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.DialogWithTitle;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Music page: a checked song on storage the app may not yet write to stays listed and checked until it is deleted. */
@RunWith(RobolectricTestRunner.class)
public class MusicPageTest {

    @Before
    public void bindPreferencesToThisApplication() {
        PreferenceHelper.initInstance();
    }

    @Test
    public void aSongAwaitingTheStoragePermissionStaysCheckedInTheList() throws Exception {
        // the saved tree permission is kept under the hidden key the device id shares: none is saved
        takeOutTheStartsDeviceId();
        File song = file("Music/song.mp3", 1000);
        CleanMusicActivity page = Robolectric.buildActivity(CleanMusicActivity.class).setup().get();
        // as the music loader reports a song it found (its hidden labels and tag come out "")
        MusicLoader.MusicInfo found = new MusicLoader.MusicInfo(1, "song.mp3");
        found.setData(song.getPath());
        found.setDuration(song.length());
        found.setTitle(MusicLoader.MusicInfo.DEFAULT_LABEL_3);
        EventBus.getDefault().post(new MusicInfoEvent("", found));
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.select_all_chekbox).performClick();
        page.findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogWithTitle);
        assertTrue(song.exists());
        ListAdapter rows = ((ListView) page.findViewById(R.id.music_listview)).getAdapter();
        CleanMusicAdapter songs = (CleanMusicAdapter) (rows instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows);
        assertEquals(1, songs.getCount());
        assertEquals(1, songs.getCheckedCount());
    }
}
