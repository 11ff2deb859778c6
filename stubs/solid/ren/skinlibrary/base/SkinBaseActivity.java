// Stand-in for the skin library (solid.ren.skinlibrary) SkinBaseActivity: an AppCompatActivity that starts the skin manager and
// listens for theme changes while it lives.
package solid.ren.skinlibrary.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.loader.SkinManager;

public class SkinBaseActivity extends AppCompatActivity implements SkinManager.SkinUpdateObserver {

    private final List<Object[]> skinViews = new ArrayList<>();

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
        // Only views registered through dynamicAddView are reskinned here; the skin library itself
        // also gathers skinnable views from inflated layouts through an inflater factory, which
        // this stub never installs.
        for (Object[] entry : skinViews) {
            applySkinAttr((View) entry[0], (String) entry[1], (Integer) entry[2]);
        }
        getWindow().getDecorView().invalidate();
    }

    /** Gives the view the skin's resource for the attribute now and whenever the theme changes. */
    public void dynamicAddView(View view, String attrName, int attrValueResId) {
        skinViews.add(new Object[]{view, attrName, attrValueResId});
        applySkinAttr(view, attrName, attrValueResId);
    }

    private static void applySkinAttr(View view, String attrName, int resId) {
        if ("background".equals(attrName)) {
            view.setBackground(SkinManager.getInstance().getDrawable(resId));
        } else if ("textColor".equals(attrName) && view instanceof TextView) {
            ((TextView) view).setTextColor(SkinManager.getInstance().getColor(resId));
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(SkinManager.getInstance().getDrawable(resId));
        }
    }
}
