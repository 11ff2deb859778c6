/*
 * Shows a dialog before the permission library asks again and hands the user's choice back through
 * the RequestExecutor it received.
 */
package com.welnetec.clearpro.sdk23permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.longbo.wsclean.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 再次申请权限前的说明：用户确认后继续申请，取消则放弃
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // The dialog is not cancelable, so back or an outside tap cannot close it. The executor
        // therefore always gets execute from the resume button or cancel from the cancel button,
        // and the request never stays unanswered.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(R.string.clean_permission_rationale)
                .setPositiveButton(R.string.clean_permission_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.clean_permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
