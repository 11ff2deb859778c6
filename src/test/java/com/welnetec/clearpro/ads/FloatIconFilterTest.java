package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welnetec.clearpro.ad.AdFloatIconManager;
import com.welnetec.clearpro.cleandone.util.AdConfigStore;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The float icons of an ad place: icons the server sends without any style are dropped; when no icon
 * is left the place is stored as having none, so it is not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatIconFilterTest {

    private static ADFloatInfo.IconListBean icon(int id, boolean styled) {
        ADFloatInfo.IconListBean icon = new ADFloatInfo.IconListBean();
        icon.setId(id);
        if (styled) {
            ADFloatInfo.IconListBean.StyleListBean style = new ADFloatInfo.IconListBean.StyleListBean();
            style.setId(id * 10);
            icon.setStyleList(Collections.singletonList(style));
        }
        return icon;
    }

    @Before
    public void clearSharedCounter() throws InterruptedException {
        CpcShowCounterTest.awaitStartupTasks();
        // the place-wide icon counter's hidden key ("" here) is shared with values other code stores
        PreferenceHelper.getInstance().remove("");
    }

    @Test
    public void iconsWithoutStylesAreDroppedAndThePlaceIsStored() {
        ADFloatInfo info = new ADFloatInfo();
        List<ADFloatInfo.IconListBean> icons = new ArrayList<>();
        ADFloatInfo.IconListBean styled = icon(1, true);
        icons.add(styled);
        icons.add(icon(2, false));
        info.setIconList(icons);

        List<ADFloatInfo.IconListBean> shown = AdFloatIconManager.getInstance().filterIconList("float-mixed", info);

        assertEquals(1, shown.size());
        assertSame(styled, shown.get(0));
        assertEquals(1, AdConfigStore.getInstance().getADFloatInfo("float-mixed").getIconList().size());
    }

    @Test
    public void aPlaceWhoseIconsAllLackStylesIsMarkedAsHavingNone() {
        ADFloatInfo info = new ADFloatInfo();
        List<ADFloatInfo.IconListBean> icons = new ArrayList<>();
        icons.add(icon(3, false));
        icons.add(icon(4, false));
        info.setIconList(icons);

        assertNull(AdFloatIconManager.getInstance().filterIconList("float-empty", info));
        assertTrue(AdConfigStore.getInstance().getADFloatInfo("float-empty").isNoIconList());
    }
}
