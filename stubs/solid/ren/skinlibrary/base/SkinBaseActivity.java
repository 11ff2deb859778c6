// Stand-in for the skin library (solid.ren.skinlibrary) SkinBaseActivity: an AppCompatActivity that starts the skin manager and
// listens for theme changes while it lives.
package solid.ren.skinlibrary.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import solid.ren.skinlibrary.loader.SkinManager;

public class SkinBaseActivity extends AppCompatActivity implements SkinManager.SkinUpdateObserver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SkinManager.getInstance().init(this);
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
    }

    /** Called when the theme changes; the window is redrawn with the new resources. */
    @Override
    public void onThemeUpdate() {
        getWindow().getDecorView().invalidate();
    }
}
