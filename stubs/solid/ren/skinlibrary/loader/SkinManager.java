// Stand-in for the skin library (solid.ren.skinlibrary) SkinManager: hands out colours and drawables, taken from the loaded skin
// where one is loaded and from the app's own resources otherwise; tells registered screens when the theme changes.
package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    /** A screen that redraws itself when the theme changes. */
    public interface SkinUpdateObserver {
        void onThemeUpdate();
    }

    private Context context;
    private Resources skinResources;
    private String skinPackageName;
    private final List<SkinUpdateObserver> observers = new ArrayList<>();

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        // Only keeps the application context here; the skin library's init also reloads the skin
        // chosen last, so in this stub every start uses the app's own resources until applySkin is
        // called.
        context = ctx.getApplicationContext();
    }

    public void attach(SkinUpdateObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(SkinUpdateObserver observer) {
        observers.remove(observer);
    }

    public void notifySkinUpdate() {
        for (SkinUpdateObserver observer : new ArrayList<>(observers)) {
            observer.onThemeUpdate();
        }
    }

    /** Takes colours and drawables from the given skin package from now on. */
    public void applySkin(Resources resources, String packageName) {
        skinResources = resources;
        skinPackageName = packageName;
        notifySkinUpdate();
    }

    /** Drops any loaded skin: the app's own resources are used again. */
    public void restoreDefaultTheme() {
        skinResources = null;
        skinPackageName = null;
        notifySkinUpdate();
    }

    public int getColor(int resId) {
        int skinId = skinId(resId);
        if (skinId != 0) {
            return skinResources.getColor(skinId);
        }
        return ContextCompat.getColor(context, resId);
    }

    public Drawable getDrawable(int resId) {
        int skinId = skinId(resId);
        if (skinId != 0) {
            return skinResources.getDrawable(skinId);
        }
        return ContextCompat.getDrawable(context, resId);
    }

    /** The id of the same-named resource (same type) in the loaded skin, or 0. */
    private int skinId(int resId) {
        if (skinResources == null) {
            return 0;
        }
        Resources own = context.getResources();
        return skinResources.getIdentifier(own.getResourceEntryName(resId), own.getResourceTypeName(resId), skinPackageName);
    }
}
