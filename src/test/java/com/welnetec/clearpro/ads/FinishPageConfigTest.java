package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The finish-page config: its change rule picks the hurry page or the news list.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishPageConfigTest {

    private static CleanDoneConfigBean config(int finishStyle, int enableChange, int changeLimit, int changeStyle, int usage) {
        CleanDoneConfigBean bean = new CleanDoneConfigBean();
        bean.setFinishStyle(finishStyle);
        bean.setEnableChange(enableChange);
        bean.setChangeLimit(changeLimit);
        bean.setChangeStyle(changeStyle);
        bean.setUsageCount(usage);
        return bean;
    }

    @Test
    public void styleZeroKeepsTheHurryPageUntilTheChangeLimitIsReached() {
        assertTrue(CleanDoneHelper.isChangeAllowed(config(0, 0, 3, 1, 9)));
        assertTrue(CleanDoneHelper.isChangeAllowed(config(0, 1, 3, 1, 2)));
        assertFalse(CleanDoneHelper.isChangeAllowed(config(0, 1, 3, 1, 3)));
        assertTrue(CleanDoneHelper.isChangeAllowed(config(0, 1, 3, 0, 3)));
    }

    @Test
    public void otherStylesShowTheNewsListUnlessTheChangeLeadsToStyleZero() {
        assertFalse(CleanDoneHelper.isChangeAllowed(config(2, 0, 3, 0, 9)));
        assertFalse(CleanDoneHelper.isChangeAllowed(config(1, 1, 3, 0, 2)));
        assertTrue(CleanDoneHelper.isChangeAllowed(config(1, 1, 3, 0, 3)));
        assertFalse(CleanDoneHelper.isChangeAllowed(null));
    }

    @Test
    public void configPassedThroughAParcelKeepsItsRowAndChangeRule() {
        CleanDoneConfigBean bean = config(0, 1, 3, 1, 3);
        bean.setRowId(7);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CleanDoneConfigBean copy = CleanDoneConfigBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertFalse(CleanDoneHelper.isChangeAllowed(copy));
        assertEquals(7, copy.getRowId());
        assertEquals(3, copy.getUsageCount());
    }
}
