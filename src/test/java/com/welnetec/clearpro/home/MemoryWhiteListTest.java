/*
 * Installs a fake app in Robolectric's package manager, opens CleanMemoryWhiteListActivity, finds
 * the app's row by its label and flips its toggle, then opens a fresh page.
 * PreferenceHelper.initUserInstance comes first because UserConfig stores the choice, which must
 * land in its unchecked data. A checked toggle is the default for a new app; the second page must
 * show it unchecked, read back from UserConfig rather than from the old views.
 */
package com.welnetec.clearpro.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanMemoryWhiteListActivity;
import com.welnetec.clearpro.config.UserConfig;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The memory whitelist lists the installed apps; turning one off keeps it out of the clean, and the
 * page shows it so when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryWhiteListTest {

    private static final String GAME = "com.example.game";

    @Test
    public void toggledAppStaysKeptWhenThePageIsReopened() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.initUserInstance();
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        // nonLocalizedLabel is the label the row shows in tv_appname, and rowOf matches on it.
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(game);

        View row = rowOf(openPage(app), "Game");
        assertTrue(((ToggleButton) row.findViewById(R.id.tb_memory_whitelist)).isChecked());
        // The click goes to the rl_tb_memory_whitelist container around the toggle, not to the
        // toggle itself.
        row.findViewById(R.id.rl_tb_memory_whitelist).performClick();
        // Idling lets any work posted by the click run before UserConfig is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(UserConfig.getInstance().getUncheckedData().getList().contains(GAME));

        row = rowOf(openPage(app), "Game");
        assertFalse(((ToggleButton) row.findViewById(R.id.tb_memory_whitelist)).isChecked());
    }

    private static CleanMemoryWhiteListActivity openPage(Application app) {
        // as CleanFinishDoneNewsListActivity opens it
        CleanMemoryWhiteListActivity page = Robolectric.buildActivity(CleanMemoryWhiteListActivity.class,
                new Intent(app, CleanMemoryWhiteListActivity.class)).setup().get();
        // setup takes the page through create to resume, and idling runs work it posted, so the
        // list rows exist before rowOf reads them.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Searches only rows currently laid out, so the app must appear on the first screen. Otherwise
     * it fails with an AssertionError naming the label.
     */
    private static View rowOf(CleanMemoryWhiteListActivity page, String name) {
        RecyclerView list = page.findViewById(R.id.rv_memory_whitelist);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares against the CharSequence from getText without converting it
            // to a String.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_appname)).getText())) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
