/*
 * A plain dialog whose layout is set in onCreate; its one button only dismisses it, and whether it
 * is shown again is up to its caller.
 */
package com.welnetec.clearpro.picrecycler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.longbo.wsclean.R;

/**
 * Shown once on the photo page: tells that deleted photos wait in the recycle folder for 7 days.
 */
public class RecycleGuideDialog extends Dialog {

    public RecycleGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the button lookup returns null and
        // setOnClickListener throws.
        setContentView(R.layout.dialog_recycle_guide);
        findViewById(R.id.btn_recycle_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
