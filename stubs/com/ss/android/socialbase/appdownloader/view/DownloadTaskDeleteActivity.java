// Stand-in for the app downloader's screen com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity (not
// in the sources): asks whether to delete the task whose id the intent carries, and deletes it on yes.
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;

public class DownloadTaskDeleteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int id = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManagerHolder.getInstance(getApplicationContext()).removeTask(id);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
