package com.welnetec.clearpro.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanScanResultListActivity;
import com.welnetec.clearpro.entity.GarbageType;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.storage.StorageTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The scan result list groups the results by type; the special entry leads its group, the rest follow by size. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultListTest {

    /** 32 results of one type and the same size, every third the special entry (its hidden name comes out ""). */
    @Test
    public void manyResultsOfTheSameSizeAreListedSpecialEntriesFirst() throws Exception {
        ArrayList<OnelevelGarbageInfo> results = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            OnelevelGarbageInfo result = new OnelevelGarbageInfo();
            result.setGarbagetype(GarbageType.TYPE_CACHE);
            result.setAppGarbageName(i % 3 == 0 ? "" : "app" + i);
            result.setTotalSize(4096);
            results.add(result);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanScanResultListActivity.class);
        intent.putExtra("", results);
        // the start keeps the device id under a hidden key ("" here), where the page's scanner reads a
        // number: once the start has written it, it is taken out again
        StorageTestSupport.takeOutTheStartsDeviceId();

        CleanScanResultListActivity page = Robolectric.buildActivity(CleanScanResultListActivity.class, intent).setup().get();

        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.lv_scan_result)).getAdapter()).getData();
        assertEquals(33, rows.size());
        for (int i = 1; i <= 32; i++) {
            assertEquals(i <= 11, "".equals(((OnelevelGarbageInfo) rows.get(i)).getAppGarbageName()));
        }
    }
}
