package com.welvarix.sys.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welvarix.sys.ces.ReportManager;
import com.welvarix.sys.ces.RetryScheduler;
import com.welvarix.sys.upload.callback.UploadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device upload and the report retries. Their server address is a hidden string here, so both
 * run to their failure path: the upload ends with code 500 and the report is never confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    @Test
    public void uploadWithoutItsServerEndsWithCode500() {
        final String[] result = new String[1];
        UploadState.success = false;
        new UploadTask(RuntimeEnvironment.getApplication(), new UploadListener() {
            @Override
            public void onResult(String r) {
                result[0] = r;
            }
        }).run();
        assertEquals(500, UploadState.code);
        assertEquals("500", result[0]);
    }

    @Test
    public void reportRetriesThreeTimesThenGivesUp() {
        RetryScheduler.lastRetryTime = 0;
        RetryScheduler.retryWithBackoff(RuntimeEnvironment.getApplication());
        assertEquals(3, RetryScheduler.retryCount);
        assertFalse(ReportManager.reported);
        assertFalse(ReportManager.contentVerified);
    }
}
