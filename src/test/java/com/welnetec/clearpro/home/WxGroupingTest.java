package com.welnetec.clearpro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.entity.CleanWxEasyInfo;
import com.welnetec.clearpro.entity.CleanWxFourItemInfo;
import com.welnetec.clearpro.entity.CleanWxHeadInfo;
import com.welnetec.clearpro.entity.CleanWxItemInfo;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.wxclean.CleanWxContentFragment;
import com.welnetec.clearpro.wxclean.WxCleanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WeChat files are grouped by day: one header a day, newest day first, the day's files in rows of
 * at most four (videos and documents each get list rows), and the header counts the day's files.
 * Day headers held back while a scan filters files go back into the list in their day order.
 * On the list page, checking one file of a two-file day leaves the select-all box off.
 */
@RunWith(RobolectricTestRunner.class)
public class WxGroupingTest {

    private static CleanWxItemInfo item(String name, int days, int fileType) {
        CleanWxItemInfo info = new CleanWxItemInfo();
        info.setFile(new File("/sdcard/wx/" + name));
        info.setDays(days);
        info.setFileType(fileType);
        info.setFileSize(10);
        return info;
    }

    @Test
    public void filesOfADayFillRowsOfFourUnderOneHeaderNewestDayFirst() {
        List<MultiItemEntity> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            WxCleanManager.addItemToGroup(list, item("old" + i, 100, 1));
        }
        WxCleanManager.addItemToGroup(list, item("new", 102, 1));
        WxCleanManager.addItemToGroup(list, item("doc", 101, 8));

        assertEquals(7, list.size());
        CleanWxHeadInfo newest = (CleanWxHeadInfo) list.get(0);
        assertEquals(102, newest.getDays());
        assertEquals(1, newest.getTotalNum());
        assertTrue(list.get(1) instanceof CleanWxFourItemInfo);

        CleanWxHeadInfo middle = (CleanWxHeadInfo) list.get(2);
        assertEquals(101, middle.getDays());
        assertEquals(12, ((CleanWxFourItemInfo) list.get(3)).getItemType());

        CleanWxHeadInfo oldest = (CleanWxHeadInfo) list.get(4);
        assertEquals(100, oldest.getDays());
        assertEquals(5, oldest.getTotalNum());
        assertEquals(2, oldest.getSubItems().size());
        assertEquals(4, oldest.getSubItems().get(0).getFourItem().size());
        assertEquals(1, oldest.getSubItems().get(1).getFourItem().size());
        assertSame(oldest.getSubItems().get(0), list.get(5));
        assertEquals(11, oldest.getSubItems().get(0).getItemType());
    }

    private static CleanWxHeadInfo head(int days) {
        CleanWxHeadInfo head = new CleanWxHeadInfo();
        head.setDays(days);
        return head;
    }

    @Test
    public void heldBackDayHeadersMergeIntoTheListNewestDayFirst() {
        CleanWxEasyInfo info = new CleanWxEasyInfo(5, false);
        CleanWxHeadInfo day100 = head(100);
        CleanWxFourItemInfo row = new CleanWxFourItemInfo();
        CleanWxHeadInfo day95 = head(95);
        info.getList().add(day100);
        info.getList().add(row);
        info.getList().add(day95);
        CleanWxHeadInfo day105 = head(105);
        CleanWxHeadInfo day97 = head(97);
        CleanWxHeadInfo day96 = head(96);
        CleanWxHeadInfo day90 = head(90);
        info.getFilterList().add(day105);
        info.getFilterList().add(day97);
        info.getFilterList().add(day96);
        info.getFilterList().add(day90);

        WxCleanManager.mergeFilteredHeads(info);

        assertEquals(Arrays.asList(day105, day100, row, day97, day96, day95, day90), info.getList());
        assertTrue(info.getFilterList().isEmpty());
    }

    @Test
    public void selectAllStaysOffWhenOneFileOfADayIsChecked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.storagePermissions);
        CleanWxEasyInfo info = new CleanWxEasyInfo(5, false);
        info.setFinished(true);
        WxCleanManager.addItemToGroup(info.getList(), item("a", 100, 1));
        WxCleanManager.addItemToGroup(info.getList(), item("b", 100, 1));
        CleanWxContentFragment page = new CleanWxContentFragment();
        page.setCleanInfo(info);
        page.setVisible(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        page.getView().findViewById(R.id.cb_item_check_1).performClick();
        assertTrue(((CleanWxFourItemInfo) info.getList().get(1)).getFourItem().get(0).isChecked());
        assertFalse(page.getView().findViewById(R.id.uninstall_select_all_check).isSelected());
    }
}
