/*
 * Wraps a plain alert with a fixed title and message in a DialogFragment, so the fragment manager
 * can recreate it after a configuration change.
 */
package com.welnetec.clearpro.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.longbo.wsclean.R;

/**
 * 提现说明弹窗
 */
public class DialogFragmentExplain extends DialogFragment {

    public static DialogFragmentExplain newInstance() {
        return new DialogFragmentExplain();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener; pressing it only closes the alert.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.clean_withdraw_explain_title)
                .setMessage(R.string.clean_withdraw_explain)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
