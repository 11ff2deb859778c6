package com.welnetec.clearpro.start;

import android.view.View;
import android.view.ViewGroup;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
    static void dump(View v, String in) {
        String name = v.getId() > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DBG " + in + v.getClass().getSimpleName() + " " + name + " " + Integer.toHexString(v.getId()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }
    @Test
    public void t() {
        View v = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_feedback, null);
        dump(v, "");
        System.out.println("DBG title_text=" + Integer.toHexString(R.id.title_text) + " layout=" + Integer.toHexString(R.layout.activity_feedback));
    }
}
