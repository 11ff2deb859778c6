/*
 * Declares a RelativeLayout with three state codes, a public state that starts at 0 (none of the
 * codes), and a button-click callback interface. Neither constructor adds children or reads
 * attributes.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CleanOnlineVideoLoadingView extends RelativeLayout implements View.OnClickListener {

    public static final int showNoticeAnim = 1;
    public static final int showNetError=2;
    public static final int showLiuLiangLook=3;
    public int state=0;

    private RelativeLayout rl_hand;

    private ImageView iv_hand;
    private boolean isDarkMode = true;

    public CleanOnlineVideoLoadingView(Context context) {
        // Delegates with null attributes.
        this(context,null);
    }

    public CleanOnlineVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    /**
     * Callback that receives an int from a button click.
     */
    public interface btnClickListener {
        void btnClick(int i);
    }


    private btnClickListener btnClickListener;


    /**
     * Ignores clicks.
     */
    @Override
    public void onClick(View view) {

    }



}
