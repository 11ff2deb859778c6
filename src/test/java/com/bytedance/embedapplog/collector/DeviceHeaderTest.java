package com.bytedance.embedapplog.collector;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.embedapplog.InitConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DeviceHeaderTest {

    @Test
    public void extraIdsPutLaterAreSavedTogetherWithTheEarlierOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore settings = new SettingsStore(app, new InitConfig("1", "test"));
        DeviceIdManager ids = new DeviceIdManager(app, settings);
        HashMap<String, Object> first = new HashMap<>();
        first.put("channel", "store");
        ids.putExtraIds(first);
        HashMap<String, Object> second = new HashMap<>();
        second.put("region", "north");
        ids.putExtraIds(second);

        JSONObject saved = new JSONObject(settings.getConfigPrefs().getString("", "{}"));
        assertEquals("store", saved.optString("channel"));
        assertEquals("north", saved.optString("region"));
    }

    @Test
    public void timeZoneOffsetIsTodaysOffsetInSeconds() throws Exception {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
        try {
            JSONObject header = new JSONObject();
            new LocaleTimeZoneProvider(RuntimeEnvironment.getApplication()).fillHeader(header);
            assertEquals(5 * 3600 + 45 * 60, header.getInt(""));
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
