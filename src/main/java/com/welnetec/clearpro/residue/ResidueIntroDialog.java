/*
 * A Dialog styled with customClearDialogStyle whose OK button only dismisses it; it starts nothing
 * itself, so any follow-up has to come from a dismiss listener set by the code that shows it.
 */
package com.welnetec.clearpro.residue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.longbo.wsclean.R;

// The note shown before the first residue scan: what the page looks for; closing it starts the scan.
public class ResidueIntroDialog extends Dialog implements View.OnClickListener {

    public ResidueIntroDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_residue_intro);
        // The layout is set in onCreate, so the button exists only once the dialog has been shown.
        findViewById(R.id.btn_residue_intro_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
