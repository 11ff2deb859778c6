/*
 * Lists the activities that can handle an intent as rows of a chooser list, with one preferred
 * entry pinned to the top. The constructor queries the package manager once to fill the item list.
 * getView then builds each row in code, fills it from the row's item and tags the row with that
 * item. Clicking a row moves the selection, redraws the old and new rows, and enables the dialog's
 * buttons only when the chosen package is installed. The dialog and list view are held weakly, and
 * refreshes started off the main thread are re-posted through a handler.
 */
package com.tencent.smtt.sdk.b.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.StringDecoder;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.appchooser.AppChooserDialog;
import com.tencent.smtt.sdk.appchooser.FileIconResolver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a extends ArrayAdapter implements View.OnClickListener, ListAdapter {

    /**
     * Rows in display order; built once by a(Context, b) and read by getCount, getItem and
     * getView.
     */
    private ArrayList<b> a_4;
    /**
     * The selected row's item. onClick and a(b, View) compare it by identity, so it must be the
     * same instance as an entry of a_4.
     */
    private b b_3 = null;
    /**
     * Held weakly so the adapter does not keep a closed dialog alive; a(float) and a(boolean) both
     * cope with it being cleared.
     */
    private WeakReference<AppChooserDialog> e;
    private Intent c_3 = null;
    private Map<String, Drawable> k;
    /**
     * Label fragments removed from every row label in a(b, View); null or empty entries are
     * skipped.
     */
    private String[] h = null;
    /**
     * Self reference so the anonymous control listener can reach the adapter's onClick.
     */
    private a i = this;
    /**
     * Preferred entry pinned at index 0 even when no activity for it resolves; null disables
     * pinning.
     */
    private b f;
    private WeakReference<ListView> d_3;
    private ValueCallback<String> j;
    /**
     * Handler bound to the looper of the thread that ran the constructor; b() sends it message 1
     * when called off the main thread.
     */
    private Handler g;

    public a(Context context,
             Intent intent,
             b preferredItem,
             b selectedItem,
             AppChooserDialog dialog,
             ListView listView,
             ValueCallback<String> callback) {
        super(context, 0);
        // The weak references must exist before a(context, selectedItem) runs, because selecting
        // an item toggles the dialog's buttons through e.
        a(dialog);
        a(listView);
        c_3 = intent;
        // The preferred item is kept only when the host package differs from a decoded name and
        // com.tencent.smtt.sdk.a.c.b(context) is false; otherwise f is null and nothing is pinned.
        if ((!StringDecoder.decode("").equalsIgnoreCase(context.getApplicationContext().getPackageName())) && !com.tencent.smtt.sdk.a.c.b(context))
            this.f = preferredItem;
        else
            this.f = null;

        j = callback;

        // Only message 1 is handled, and it re-runs b(); any other code is ignored.
        g = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        b();
                        break;
                    default:
                        break;
                }
            }

        };

        // Two fragments resolved through FileIconResolver that are removed from every displayed
        // label.
        h = new String[2];
        h[0] = FileIconResolver.getIconKey(StringDecoder.decode(""));
        h[1] = FileIconResolver.getIconKey(StringDecoder.decode(""));

        // Must run last, since building the list reads c_3 and f, both set above.
        a(context, selectedItem);
    }

    /**
     * Returns the selected item; it is null only when the list came out empty.
     */
    public b a() {
        return b_3;
    }

    void a(ListView listView) {
        d_3 = new WeakReference<ListView>(listView);
    }

    void a(AppChooserDialog dialog) {
        e = new WeakReference<AppChooserDialog>(dialog);
    }

    /**
     * Builds the list. Each resolved activity with a loadable icon becomes a row. A row for the
     * preferred package or for one decoded package goes to index 0, and other rows are appended in
     * query order. If the preferred package was not among the results, the preferred item itself
     * is inserted at 0 afterwards, so an entry with no activity can still appear. For example,
     * results [X, P, Y] with preferred P give [P, X, Y]. If Q is preferred but missing, the list
     * is [Q, X, P, Y].
     */
    void a(Context context, b defaultSelection) {
        this.a_4 = new ArrayList<b>();
        boolean preferredInserted = false;
        boolean mustSelectFirst = true;
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveList = packageManager.queryIntentActivities(c_3, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolve : resolveList) {
            // Tries the package's own icon first, then the ResolveInfo icon; an activity with
            // neither is left out of the list.
            Drawable icon = b.a(context, resolve.activityInfo.packageName);
            if (icon == null) {
                icon = resolve.loadIcon(packageManager);
                if (icon == null) {
                    continue;
                }
            }
            b appInfo = new b(context, resolve);
            if (this.f != null && f.c().equals(resolve.activityInfo.packageName)) {
                this.a_4.add(0, appInfo);
                preferredInserted = true;
            } else if (StringDecoder.decode("").equals(resolve.activityInfo.packageName)) {
                this.a_4.add(0, appInfo);
            } else {
                this.a_4.add(appInfo);
            }
            // Only the first row whose package matches the default is selected; later rows with
            // the same package do not override it.
            if (mustSelectFirst && defaultSelection != null && appInfo.c().equals(defaultSelection.c())) {
                b(context, appInfo);
                mustSelectFirst = false;
            }
        }
        if (!preferredInserted && f != null) {
            this.a_4.add(0, f);
        }
        // Runs after the preferred insert, so when no row matches the default, the pinned
        // preferred entry becomes the selection.
        if (mustSelectFirst && a_4.size() > 0) {
            b(context, a_4.get(0));
        }
    }

    public Object getItem(int index) {
        return a(index);
    }

    /**
     * Bounds-checked lookup: an out-of-range index returns null instead of throwing.
     */
    public b a(int index) {
        b item = null;
        if (index >= 0 && index < this.a_4.size()) {
            item = this.a_4.get(index);
        }
        return item;
    }

    @Override
    public int getCount() {
        return a_4.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An index with no item yields a null view.
        b item = a(position);
        if (item == null) {
            return null;
        }
        // A recycled row is reused as is; a(b, View) rebinds the icon, label, visibilities, tag
        // and listeners, so the previous item's state is overwritten.
        View itemView = convertView;
        if (itemView == null) {
            itemView = a(getContext());
        }
        a(item, itemView);
        return itemView;
    }

    /**
     * Builds one row in code. Children are found later only by the fixed ids 101 to 107 set here,
     * so any id change here must be matched in a(b, View). That method also looks up ids 106 and
     * 108, which this layout does not create, and it null-checks those two.
     */
    private View a(Context context) {

        LinearLayout itemView = new LinearLayout(context);
        {
            {
                AbsListView.LayoutParams layout = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(layout);
                itemView.setOrientation(LinearLayout.VERTICAL);
                // A pressed row shows a black overlay at alpha 41 of 255; otherwise the background
                // is transparent.
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[]{android.R.attr.state_pressed}//
                        , new ColorDrawable(Color.argb(41, 0, 0, 0)));
                background.addState(new int[]{-android.R.attr.state_pressed}//
                        , new ColorDrawable(android.graphics.Color.TRANSPARENT));
                itemView.setBackgroundDrawable(background);
            }

            RelativeLayout row = new RelativeLayout(context);
            {
                // Row height is 64 dp, converted to pixels through a(float).
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, a(64.0F));
                row.setLayoutParams(layout);

                {
                    // icon
                    ImageView icon = new ImageView(context);
                    RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(//
                            a(48.0F), a(48.0F));
                    l.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    l.addRule(RelativeLayout.CENTER_VERTICAL);
                    int margin = a(8.0F);
                    l.setMargins(margin, margin, margin, margin);
                    icon.setLayoutParams(l);
                    icon.setId(101);
                    row.addView(icon);
                    {
                        LinearLayout textContainer = new LinearLayout(context);
                        {
                            RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            l2.addRule(RelativeLayout.CENTER_VERTICAL);
                            // Places the text column to the right of the icon with id 101.
                            l2.addRule(RelativeLayout.RIGHT_OF, 101);
                            textContainer.setLayoutParams(l2);
                            textContainer.setOrientation(LinearLayout.VERTICAL);
                            {
                                TextView text1 = new TextView(context);
                                LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                text1.setLayoutParams(l3);
                                text1.setMaxLines(1);
                                text1.setTextColor(Color.rgb(29, 29, 29));
                                text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                                text1.setId(102);
                                textContainer.addView(text1);

                                TextView text2 = new TextView(context);
                                LinearLayout.LayoutParams l4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                text2.setLayoutParams(l4);
                                // Secondary line whose visibility is switched per item in a(b,
                                // View).
                                text2.setText(FileIconResolver.getIconKey(StringDecoder.decode("")));
                                text2.setTextColor(Color.rgb(217, 217, 217));
                                text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                text2.setId(103);
                                textContainer.addView(text2);
                            }
                            row.addView(textContainer);
                        }
                        // ImageView
                        ImageView selected = new ImageView(context);
                        RelativeLayout.LayoutParams l5 = new RelativeLayout.LayoutParams(//
                                a(24.0F), a(24.0F));
                        l5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        l5.addRule(RelativeLayout.CENTER_VERTICAL);
                        l5.setMargins(0, 0, a(14.0F), 0);
                        selected.setLayoutParams(l5);
                        // Check mark that a(b, View) shows only on the selected row that has an
                        // activity.
                        selected.setImageDrawable(FileIconResolver.getIconDrawable(StringDecoder.decode("")));
                        selected.setId(104);
                        row.addView(selected);

                        // Button
                        Button btn = new Button(context);
                        RelativeLayout.LayoutParams l6 = new RelativeLayout.LayoutParams(//
                                ViewGroup.LayoutParams.WRAP_CONTENT, a(31.0F));
                        l6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        l6.addRule(RelativeLayout.CENTER_VERTICAL);
                        l6.setMargins(0, 0, a(8.0F), 0);
                        btn.setLayoutParams(l6);
                        btn.setTextColor(Color.rgb(50, 50, 50));
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        {
                            // StateListDrawable uses the first state that matches, so this order
                            // makes disabled win over pressed, with the unpressed green last.
                            StateListDrawable background = new StateListDrawable();

                            float[] outerR = new float[]{a(2.0F), a(2.0F), a(2.0F), a(2.0F), a(2.0F), a(2.0F), a(2.0F), a(2.0F)};
                            RoundRectShape rr = new RoundRectShape(outerR, null, null);
                            ShapeDrawable getdDrawable = new ShapeDrawable(rr);
                            // The disabled state uses the normal green at half alpha (128).
                            getdDrawable.getPaint().setColor(Color.argb(128, 69, 192, 26));
                            background.addState(new int[]{-android.R.attr.state_enabled}//
                                    , getdDrawable);

                            ShapeDrawable getdDrawablePressed = new ShapeDrawable(
                                    new RoundRectShape(outerR, null, null));
                            getdDrawablePressed.getPaint().setColor(Color.rgb(41, 132, 9));
                            background.addState(new int[]{android.R.attr.state_pressed}//
                                    , getdDrawablePressed);

                            ShapeDrawable getdDrawableNormal = new ShapeDrawable(
                                    new RoundRectShape(outerR, null, null));
                            getdDrawableNormal.getPaint().setColor(Color.rgb(69, 192, 26));
                            background.addState(new int[]{-android.R.attr.state_pressed}//
                                    , getdDrawableNormal);

                            btn.setBackgroundDrawable(background);
                        }

                        btn.setId(107);
                        btn.setPadding(a(8.0F), 0, a(8.0F), 0);
                        row.addView(btn);
                        // Id 105 marks the inner row layout as the control whose enabled state and
                        // click listener a(b, View) sets.
                        row.setId(105);
                    }
                    itemView.addView(row);
                }
            }
        }
        return itemView;
    }

    /**
     * Converts dp to pixels through the dialog. Once the dialog has been collected, the dp value
     * is used unchanged as pixels, so 64.0F gives 64.
     */
    private int a(float dp) {
        AppChooserDialog dialog = e.get();
        return (dialog == null) ? (int) (dp) : dialog.dpToPx(dp);
    }

    /**
     * Redraws the preferred row. Off the main thread it re-posts itself as message 1. On the main
     * thread it finds the row tagged with f and rebinds it. It does nothing when the list view is
     * gone or that row is not currently attached.
     */
    void b() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            g.obtainMessage(1).sendToTarget();
        } else {
            ListView listView = d_3.get();
            if (listView != null) {
                View view = listView.findViewWithTag(f);
                if (view != null) {
                    a(f, view);
                }
            }
        }
    }

    /**
     * Fills a row from an item and wires its clicks. An item with a ResolveInfo gets a disabled
     * inner control and a check mark that follows the selection. An item without one gets an
     * enabled control and a visible action button. Ids 106 and 108 are null-checked because they
     * may be absent.
     */
    private void a(b item, View itemView) {
        if (itemView == null || item == null) {
            return;
        }
        ImageView icon = (ImageView) itemView.findViewById(101);
        TextView text1 = (TextView) itemView.findViewById(102);
        TextView text2 = (TextView) itemView.findViewById(103);
        ImageView selected = (ImageView) itemView.findViewById(104);
        View control = itemView.findViewById(105);
        View line = itemView.findViewById(106);
        Button btnControl = (Button) itemView.findViewById(107);
        ProgressBar progressDownload = (ProgressBar) itemView.findViewById(108);

        {
            Drawable pkgIcon = item.a(k);
            icon.setImageDrawable(pkgIcon);
        }
        {
            // Trims the label, deletes non-breaking spaces (char 160), then deletes each h
            // fragment. replaceAll treats each fragment as a regular expression.
            String label = item.a().trim();
            label = label.replaceAll(String.valueOf((char) 160) + "", "");
            for (String excluded : h) {
                if (excluded != null && excluded.length() > 0) {
                    label = label.replaceAll(excluded, "");
                }
            }
            text1.setText(label);
        }
        {
            // An item built without a ResolveInfo, such as the pinned preferred entry, is looked
            // up again against the intent. Once its package resolves, the row switches to the
            // installed layout on its next bind.
            if (item.b() == null) {
                List<ResolveInfo> resolveList = getContext().getPackageManager()
                        .queryIntentActivities(c_3, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolve : resolveList) {
                    if (item.c().equals(resolve.activityInfo.packageName)) {
                        item.a(resolve);
                        break;
                    }
                }
            }

            // The inner control forwards a click to the adapter only when its parent row's tag is
            // the preferred item f, compared by identity.
            control.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewParent parent = v.getParent();
                    if (parent != null && parent instanceof View) {
                        View paraentView = (View) parent;
                        Object tag = paraentView.getTag();
                        if ((tag == f))
                            i.onClick(paraentView);
                    }

                }
            });

            // The secondary text line is shown only for one decoded package name and hidden for
            // all others.
            if (StringDecoder.decode("").equals(item.c())) {
                text2.setVisibility(View.VISIBLE);
            } else {
                text2.setVisibility(View.GONE);
            }


            if (item.b() != null) {
                control.setClickable(false);
                control.setEnabled(false);
                if (item == b_3) {
                    selected.setVisibility(View.VISIBLE);
                    if (line != null) {
                        line.setVisibility(View.VISIBLE);
                    }
                } else {
                    selected.setVisibility(View.GONE);
                    if (line != null) {
                        line.setVisibility(View.GONE);
                    }
                }
                btnControl.setVisibility(View.GONE);
                btnControl.setOnClickListener(null);
                if (progressDownload != null)
                    progressDownload.setVisibility(View.GONE);
            } else {// uninstalled
                control.setClickable(true);
                control.setEnabled(true);
                selected.setVisibility(View.GONE);
                if (line != null) {
                    line.setVisibility(View.GONE);
                }
                btnControl.setVisibility(View.VISIBLE);
                btnControl.setText(FileIconResolver.getIconKey(StringDecoder.decode("")));
                btnControl.setEnabled(true);
                btnControl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Inside a host app whose package equals a decoded name, the button passes
                        // a decoded value to the callback and dismisses the dialog. Anywhere else
                        // it starts an activity for a decoded action and URI.
                        // FLAG_ACTIVITY_NEW_TASK lets that start work from a non-activity context.
                        if (StringDecoder.decode("").equals(getContext().getApplicationContext().getPackageName())) {
                            if (j != null)
                                j.onReceiveValue(StringDecoder.decode(""));
                            e.get().dismiss();
                        } else {
                            Intent intent = new Intent(StringDecoder.decode(""),
                                    Uri.parse(StringDecoder.decode("")));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    }

                });
            }
            // The tag and listener are reset on every bind, so a recycled row always points to its
            // current item.
            itemView.setTag(item);
            itemView.setOnClickListener(this);
        }
    }

    /**
     * Moves the selection when a row other than the selected one is clicked. It first updates b_3
     * and the dialog buttons, then rebinds the previously selected row (found under the clicked
     * row's parent by tag) and the clicked row, so the check marks swap. Clicking the already
     * selected row changes nothing.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof b) {
            b clickedItem = (b) tag;
            if (clickedItem != b_3) {
                ViewParent parent = v.getParent();
                View parentView = ((parent != null) && (parent instanceof View)) ? (View) parent : null;

                b preSelectedItem = b_3;
                b(v.getContext(), clickedItem);
                a(preSelectedItem, parentView.findViewWithTag(preSelectedItem));
                a(b_3, v);
            }
        }
    }

    /**
     * Sets the selection and enables the dialog buttons only if the item's package is known to the
     * package manager; a null item disables them.
     */
    private void b(Context context, b item) {
        b_3 = item;
        a(b_3 != null && a(context, item.c()));
    }

    /**
     * Does nothing when the dialog reference is missing or already cleared.
     */
    private void a(boolean enabled) {
        if (e != null) {
            AppChooserDialog dialog = e.get();
            if (dialog != null) {
                dialog.setButtonsEnabled(enabled);
            }
        }
    }

    /**
     * Reports whether the package manager knows a package, with GET_UNINSTALLED_PACKAGES passed to
     * the lookup. A null or empty name returns false without a lookup, and NameNotFoundException
     * maps to false.
     */
    public static boolean a(Context context, String pkgName) {
        if (pkgName == null || "".equals(pkgName))
            return false;
        boolean rst = false;
        Context appCtx = context;
        PackageManager packageManager = appCtx.getPackageManager();
        try {
            packageManager.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            rst = true;
        } catch (PackageManager.NameNotFoundException e) {
            rst = false;
        }
        return rst;
    }

}
