/*
 * Shows the guide layout, sets the AppInitializer status to 1000 and starts a permission request
 * through a PermissionHelper that is built with this activity as its PermissionInterface. The
 * helper reads the request code and permission list from this activity's callbacks and is handed
 * the system's permission result in onRequestPermissionsResult. On success the activity waits 1.5
 * seconds, opens the main pager activity and finishes itself. On failure it checks which
 * permission is denied and opens the app's permission settings page.
 */
package com.welnetec.chargclock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.appinit.core.AppInitializer;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.utils.PermissionHelper;
import com.welnetec.chargclock.utils.PermissionInterface;
import com.welnetec.chargclock.utils.PermissionPageUtils;
import com.welnetec.chargclock.utils.PermissionUtil;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;

public class GuideActivity extends AppCompatActivity implements PermissionInterface {

    public String key = "";
    public static String sMallId = "";
    /**
     * Created in onCreate before the request starts, and onRequestPermissionsResult depends on it
     * being non-null by then.
     */
    private PermissionHelper permissionHelper = null;
    private PermissionPageUtils permissionPageUtils = null; //跳转设置页面到开启权限
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        AppInitializer.setStatus(1000);
        permissionHelper = new PermissionHelper(this, this);
        permissionPageUtils = new PermissionPageUtils(getApplicationContext());
        // Runs after both helpers exist, because either outcome callback may use
        // permissionPageUtils.
        permissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets the same code, permissions and grant arrays that the system passed in.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     *@Describe: 设置权限请求的Code
     */
    @Override
    public int getPermissionsRequestCode() {
        return PermissionUtil.mainPermissionCode;
    }

    /**
     *@Describe: 设置请求的权限
     */
    @Override
    public String[] getPermissions() {
        // Two permissions are requested together in one call.
        return new String[]{StringDecoder.decode(""),
                StringDecoder.decode("")};
    }

    @Override
    public void requestPermissionsSuccess() {
        GoHomeOrGoGuide();
    }

    @Override
    public void requestPermissionsFail() {
//        验证是否许可权限
        PermissionUtil.getDeniedPermissions(this,
                new String[]{StringDecoder.decode("")});
// 跳转到应用设置界面
        permissionPageUtils.OpenPermissionPage();


    }

    /**
     *@Describe: 跳转主页
     */
    private void GoHomeOrGoGuide() {
        // The 1500 ms delay keeps the guide screen visible for 1.5 seconds before the main screen
        // opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplication(), FragmentViewPagerMainActivity.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so back from the main screen
                // does not return here.
                GuideActivity.this.finish();
            }
        }, 1500);

    }

}
