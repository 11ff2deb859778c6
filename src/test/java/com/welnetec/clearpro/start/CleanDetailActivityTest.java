package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanDetailActivity;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.entity.DownloadTaskEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 5, app detail: the page asks the server for the app's details; the server address is among the hidden
 * strings, so the request fails and the page goes to its own error path, the "no network" view with its
 * reload button, instead of the details. A download's change of state that arrives meanwhile finds no app to
 * compare with and is passed over.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanDetailActivityTest {

    public static class FailureRecorder {
        final List<Throwable> failures = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            failures.add(event.throwable);
        }
    }

    @Test
    public void failedDetailRequestShowsTheNoNetworkViewWithReload() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanDetailActivity.class);
        CleanDetailActivity activity = Robolectric.buildActivity(CleanDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_connect_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_connect_error_refresh).getVisibility());
        assertEquals(activity.getString(R.string.clean_no_net),
                ((TextView) activity.findViewById(R.id.connect_error_txt)).getText().toString());
    }

    @Test
    public void downloadChangeBeforeTheDetailsArriveIsPassedOver() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanDetailActivity.class);
        Robolectric.buildActivity(CleanDetailActivity.class, intent).setup();
        FailureRecorder recorder = new FailureRecorder();
        EventBus.getDefault().register(recorder);
        DownloadInfo task = new DownloadInfo();
        task.setPackName("com.example.game");
        task.setPackageName("com.example.game");
        try {
            EventBus.getDefault().post(new DownloadTaskEvent(StringDecoder.decode(""), task));
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(recorder);
        }

        assertTrue(String.valueOf(recorder.failures), recorder.failures.isEmpty());
    }
}
