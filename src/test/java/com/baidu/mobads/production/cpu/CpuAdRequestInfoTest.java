package com.baidu.mobads.production.cpu;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CpuAdRequestInfoTest {

    @Test
    public void identifierNamesTheKeyAsProductAndThenTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        CpuAdRequestInfo info = new CpuAdRequestInfo(app, null, IXAdConstants4PDK.SlotType.SLOT_TYPE_CPU, "user7", "key3");
        // the hidden separators are "", so the identifier is the product id followed by the user id
        assertEquals("key3user7", info.getRequestParams());
    }
}
