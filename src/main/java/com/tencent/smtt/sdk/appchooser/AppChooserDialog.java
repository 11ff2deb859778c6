/*
 * Shows a dialog that lists the activities able to handle an Intent and launches the one picked.
 * The constructor resolves matching activities only to decide whether to set
 * QbSdk.isDefaultDialog, caches screen density, and keeps the callback and a SharedPreferences
 * handle. onCreate then builds the view tree in code, attaches a list adapter and wires two
 * buttons. Each button reads the adapter's entry, points the intent at that package, starts it and
 * notifies the callback; one button also saves the package through rememberPackage so
 * getRememberedPackage can return it later. The callback lives in a static weak reference shared
 * by every instance.
 */
package com.tencent.smtt.sdk.appchooser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.longbo.wsclean.StringDecoder;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.launch.AppLauncher;

import java.lang.ref.WeakReference;
import java.util.List;

public class AppChooserDialog extends Dialog
{
    private ListView listView;
    private Button alwaysButton;
    private Button justOnceButton;
    /**
     * Static, so each new dialog replaces the reference for all instances; weak, so the callback
     * can be collected, and each use checks get() for null first.
     */
    static WeakReference< ValueCallback< String >> callbackRef;
    private com.tencent.smtt.sdk.b.a.a adapter;
    /**
     * Default preference suffix, replaced in the constructor only by a non-empty argument.
     */
    private String preferenceKey = StringDecoder.decode( "" );
    private SharedPreferences prefs = null;
    private TextView titleView;
    private Intent targetIntent;
    private String title;
    /**
     * Screen density shared by all instances; -1 marks it as not yet read, so initDensity queries
     * the display only once.
     */
    private static float density = -1;
    private String extraValue;

    public AppChooserDialog( Context mContext, String title, Intent targetIntent, ValueCallback< String > chooserCallback, String preferenceKey, String extraValue )
    {
        super( mContext, android.R.style.Theme_Dialog );
        this.extraValue = extraValue;
        // The resolved list is used only for the isDefaultDialog checks below; the list shown to
        // the user is built by the adapter from targetIntent.
        List< ResolveInfo > resolvedList = mContext.getPackageManager().queryIntentActivities( targetIntent, PackageManager.MATCH_DEFAULT_ONLY );
        // Sets the flag when nothing resolves the intent with MATCH_DEFAULT_ONLY and
        // AppLauncher.isInstalled reports true; nothing in this class clears it again.
        if( ( resolvedList == null || resolvedList.size() == 0 ) && AppLauncher.isInstalled( mContext ) )
        {
            QbSdk.isDefaultDialog = true;
        }

        // Second case: nothing resolves and the host app's package name matches a decoded
        // constant, compared ignoring case.
        if( StringDecoder.decode( "" ).equalsIgnoreCase( mContext.getApplicationContext().getPackageName() ) && ( resolvedList == null || ( ( resolvedList != null ) && resolvedList.size() == 0 ) ) )
        {
            QbSdk.isDefaultDialog = true;
        }
        // Must run before any dpToPx call, since dpToPx multiplies by the static density.
        initDensity( mContext.getApplicationContext() );
        this.title = title;
        this.targetIntent = targetIntent;
        callbackRef = new WeakReference< ValueCallback< String > >( chooserCallback );
        prefs = mContext.getSharedPreferences( StringDecoder.decode( "" ), Context.MODE_PRIVATE );
        if( !TextUtils.isEmpty( preferenceKey ) )
            this.preferenceKey = preferenceKey;
    }

    public void rememberPackage( String packageName )
    {
        // Keyed by a decoded prefix plus preferenceKey, so dialogs with different keys remember
        // separate packages; commit writes synchronously and its result is ignored.
        if( prefs != null )
            prefs.edit().putString( StringDecoder.decode( "" ) + preferenceKey, packageName ).commit();
    }

    public String getRememberedPackage()
    {
        String pkg = null;
        if( prefs != null )
        {
            // Stays null when nothing was stored under this key.
            pkg = prefs.getString( StringDecoder.decode( "" ) + preferenceKey, null );
        }
        return pkg;
    }

    public void setupContent()
    {
        // Order matters: createContentView assigns listView and both buttons, which createAdapter
        // and the listeners below dereference.
        View view = createContentView( getContext() );

        setContentView( view );

        createAdapter();

        alwaysButton.setOnClickListener( new View.OnClickListener()
        {

            @SuppressLint(
            {
                    "NewApi"
            } )
            @Override
            public void onClick( View view )
            {
                // Nothing happens when adapter.a() returns null or its b() is null, so the dialog
                // stays open.
                com.tencent.smtt.sdk.b.a.b item = adapter.a();
                if( item != null && item.b() != null )
                {

                    // Same object as targetIntent, not a copy, so the package and extras set here
                    // stay on the field.
                    Intent pendingIntent = targetIntent;
                    Context context = AppChooserDialog.this.getContext();
                    String pkgName = item.b().activityInfo.packageName;
                    pendingIntent.setPackage( pkgName );

                    // For one decoded package name only, two extras are added, the first carrying
                    // the host app's package name.
                    if( StringDecoder.decode( "" ).equals( pkgName ) )
                    {
                        pendingIntent.putExtra( StringDecoder.decode( "" ), context.getApplicationContext().getPackageName() );
                        pendingIntent.putExtra( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
                    }

                    // Grants the launched app read access to URIs in the intent, only when the
                    // host targets API 24 or higher and the device runs Android N or later.
                    if( ( null != context ) && ( context.getApplicationInfo().targetSdkVersion >= 24 ) && ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) )
                    {
                        pendingIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
                    }

                    if( !TextUtils.isEmpty( extraValue ) )
                        pendingIntent.putExtra( StringDecoder.decode( "" ), extraValue );

                    // The callback is notified and the dialog dismissed only after startActivity
                    // returns.
                    context.startActivity( pendingIntent );
                    // The weak reference may already be cleared, in which case the callback is
                    // skipped.
                    if( callbackRef.get() != null )
                        callbackRef.get().onReceiveValue( StringDecoder.decode( "" ) );
                    // Unlike the other button, this one persists the chosen package, so
                    // getRememberedPackage returns it on later calls.
                    rememberPackage( pkgName );
                    dismiss();
                }
            }

        } );

        justOnceButton.setOnClickListener( new View.OnClickListener()
        {

            @SuppressLint(
            {
                    "NewApi"
            } )
            @Override
            public void onClick( View view )
            {

                // Same flow as the button above except that no package is saved, so nothing
                // persists after the dialog closes.
                com.tencent.smtt.sdk.b.a.b item = adapter.a();
                if( item != null && item.b() != null )
                {

                    Intent pendingIntent = targetIntent;
                    Context context = AppChooserDialog.this.getContext();
                    String pkgName = item.b().activityInfo.packageName;
                    pendingIntent.setPackage( pkgName );

                    if( StringDecoder.decode( "" ).equals( pkgName ) )
                    {
                        pendingIntent.putExtra( StringDecoder.decode( "" ), context.getApplicationContext().getPackageName() );
                        pendingIntent.putExtra( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
                    }

                    if( ( null != context ) && ( context.getApplicationInfo().targetSdkVersion >= 24 ) && ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) )
                    {
                        pendingIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
                    }
                    if( !TextUtils.isEmpty( extraValue ) )
                        pendingIntent.putExtra( StringDecoder.decode( "" ), extraValue );

                    context.startActivity( pendingIntent );
                    if( callbackRef.get() != null )
                        callbackRef.get().onReceiveValue( StringDecoder.decode( "" ) );
                    dismiss();
                }

            }

        } );

    }

    private View createContentView( Context context )
    {
        // Transparent window background so only the white column shows, with the area behind
        // dimmed by half.
        getWindow().setBackgroundDrawable( new ColorDrawable( 0 ) );
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes( params );

        FrameLayout contentView = new FrameLayout( context );

        LinearLayout layout = new LinearLayout( context );
        // Width is fixed in px from dp; at density 2.0, dpToPx(280) gives (int)(560 + 0.5) = 560.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( dpToPx( 280 ), ViewGroup.LayoutParams.MATCH_PARENT );
        layoutParams.gravity = Gravity.CENTER;

        layout.setLayoutParams( layoutParams );
        layout.setBackgroundColor( Color.WHITE );
        layout.setOrientation( LinearLayout.VERTICAL );

        titleView = new TextView( context );
        // Fixed 65dp row height with weight 0, so the title never grows or shrinks with the list.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx( 65 ) );
        titleLayoutParams.weight = 0;
        titleView.setGravity( Gravity.CENTER_VERTICAL );
        titleView.setLayoutParams( titleLayoutParams );
        titleView.setPadding( dpToPx( 18 ), 0, 0, 0 );
        titleView.setTextColor( Color.rgb( 69, 192, 26 ) );
        titleView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 18 );
        titleView.setText( title );

        layout.addView( titleView );

        ImageView separator0 = new ImageView( context );
        LinearLayout.LayoutParams opLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 1 ); // single
                                                                                                                            // pixel
        opLayoutParams.weight = 0;
        separator0.setLayoutParams( opLayoutParams );
        separator0.setBackgroundColor( Color.argb( 61, 0, 0, 0 ) ); // 24% black
        layout.addView( separator0 );

        listView = new ListView( context );
        // Weight 1, with the other children at weight 0, lets the list take whatever height the
        // title, separators and button row leave.
        LinearLayout.LayoutParams lvLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        lvLayoutParams.weight = 1;
        lvLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        listView.setLayoutParams( lvLayoutParams );

        listView.setDivider( new ColorDrawable( Color.argb( 41, 0, 0, 0 ) ) ); // 16%
                                                                               // black
        listView.setDividerHeight( 1 );

        layout.addView( listView );

        ImageView separator1 = new ImageView( context );
        LinearLayout.LayoutParams opLayoutParams1 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 1 ); // single
                                                                                                                             // pixel
        opLayoutParams1.weight = 0;
        separator1.setLayoutParams( opLayoutParams1 );
        separator1.setBackgroundColor( Color.argb( 61, 0, 0, 0 ) ); // 24% black
        layout.addView( separator1 );

        LinearLayout buttonLayout = new LinearLayout( context );
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        btnLayoutParams.weight = 0;
        buttonLayout.setLayoutParams( btnLayoutParams );
        buttonLayout.setOrientation( LinearLayout.HORIZONTAL );
        buttonLayout.setContentDescription( StringDecoder.decode( "" ) );

        alwaysButton = new Button( context );
        // Each button has weight 1 in the horizontal row, so the two split the width equally
        // around the 1px vertical separator.
        LinearLayout.LayoutParams btLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, dpToPx( 49 ) );
        btLayoutParams.weight = 1;
        alwaysButton.setLayoutParams( btLayoutParams );

        // The pressed state is added first because StateListDrawable uses the first matching
        // state; when not pressed the background is transparent.
        StateListDrawable background = new StateListDrawable();
        background.addState( new int[]
        {
                android.R.attr.state_pressed
        }, new ColorDrawable( Color.argb( 41, 0, 0, 0 ) ) ); // 16% black
        background.addState( new int[]
        {
                -android.R.attr.state_pressed
        }, new ColorDrawable( 0 ) );
        alwaysButton.setBackgroundDrawable( background );

        // Label text comes from FileIconResolver.getIconKey applied to a decoded string.
        alwaysButton.setText( FileIconResolver.getIconKey( StringDecoder.decode( "" ) ) );
        alwaysButton.setTextColor( Color.rgb( 29, 29, 29 ) );
        alwaysButton.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 17 );

        buttonLayout.addView( alwaysButton );

        ImageView separatorV = new ImageView( context );
        LinearLayout.LayoutParams opLayoutParams2 = new LinearLayout.LayoutParams( 1, ViewGroup.LayoutParams.MATCH_PARENT ); // single
                                                                                                                             // pixel
        opLayoutParams2.weight = 0;
        separatorV.setLayoutParams( opLayoutParams2 );
        separatorV.setBackgroundColor( Color.rgb( 217, 217, 217 ) );
        buttonLayout.addView( separatorV );

        justOnceButton = new Button( context );
        LinearLayout.LayoutParams btLayoutParams1 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, dpToPx( 49 ) );
        btLayoutParams1.weight = 1;
        justOnceButton.setLayoutParams( btLayoutParams1 );

        StateListDrawable background1 = new StateListDrawable();
        background1.addState( new int[]
        {
                android.R.attr.state_pressed
        }, new ColorDrawable( Color.argb( 41, 0, 0, 0 ) ) ); // 16% black
        background1.addState( new int[]
        {
                -android.R.attr.state_pressed
        }, new ColorDrawable( 0 ) );
        justOnceButton.setBackgroundDrawable( background1 );

        justOnceButton.setText( FileIconResolver.getIconKey( StringDecoder.decode( "" ) ) );
        justOnceButton.setTextColor( Color.rgb( 29, 29, 29 ) );
        justOnceButton.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 17 );

        buttonLayout.addView( justOnceButton );

        layout.addView( buttonLayout );
        contentView.addView( layout );

        return contentView;
    }

    private void createAdapter()
    {
        // save current selection
        com.tencent.smtt.sdk.b.a.b selectedEntry = null;
        // On the first call adapter is null and null is passed along; on later calls whatever
        // adapter.a() returned on the old adapter is handed to the new one.
        if( adapter != null )
        {
            selectedEntry = adapter.a();
        }
        Drawable mUnknownImageIcon = FileIconResolver.getIconDrawable( StringDecoder.decode( "" ) );
        com.tencent.smtt.sdk.b.a.b entry = new com.tencent.smtt.sdk.b.a.b( getContext(), mUnknownImageIcon, StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
        // Receives this dialog, the list view and the current callback; if the weak reference was
        // cleared, null is passed.
        adapter = new com.tencent.smtt.sdk.b.a.a( getContext(), targetIntent, entry, selectedEntry, this, listView, callbackRef.get() );

        listView.setAdapter( adapter );

    }

    public void setButtonsEnabled( boolean enable )
    {
        // Buttons exist only after createContentView, so a call before onCreate does nothing.
        if( justOnceButton != null )
        {
            justOnceButton.setEnabled( enable );
        }
        if( alwaysButton != null )
        {
            alwaysButton.setEnabled( enable );
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // requestWindowFeature has to precede setContentView, which setupContent calls on the next
        // line.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setupContent();
    }

    @SuppressWarnings( "deprecation" )
    private void initDensity( Context context )
    {
        // Only the first construction reads the display; later dialogs reuse the value even if
        // display metrics change.
        if( density < 0 )
        {
            // The service name is decoded at runtime and the result cast to WindowManager.
            WindowManager wm = ( WindowManager ) context.getSystemService( StringDecoder.decode( "" ) );
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics( displayMetrics );
            density = displayMetrics.density;
        }
    }

    public int dpToPx( float dp )
    {
        // Rounds to nearest by adding 0.5 before truncating; at density 1.5, 49dp gives 73.5 + 0.5
        // = 74 px.
        return ( int ) ( density * dp + 0.5f );
    }

}
