/*
 * Opens a local file in another app through an implicit Intent, using a MIME type looked up from
 * the file name's extension. If the lookup gives no usable type, a dialog offers four choices, and
 * each choice sets a type and tries again. openFile is the entry point, getMimeType does the
 * lookup through PropertyLookup, and openWithApp launches with the picked type and closes the
 * dialog. The dialog and the last picked type live in static fields, so every call shares them.
 */
package com.welnetec.clearpro.net;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.PropertyLookup;

import java.io.File;

public class FileOpenDialog {
    /**
     * Holds the most recently shown dialog, because the cancel button and openWithApp both dismiss
     * whatever is stored here.
     */
    private static Dialog dialog;
    /**
     * Written by the picker buttons just before they call openWithApp.
     */
    static String mimeType=StringDecoder.decode("");
    @SuppressLint({"WrongConstant", "ResourceType"})
    public static  void openFile(final Context context, final String filePath) {
        // Either an empty result or the decoded fallback constant counts as having no known type,
        // so both send the user to the picker.
        String fileMimeType = getMimeType(filePath);
        //如果无法知道打开方式，则让用户自己选择
        if(TextUtils.isEmpty(fileMimeType)|| TextUtils.equals(fileMimeType,StringDecoder.decode(""))){

            dialog=new Dialog(context, R.style.BrowserUpdateDialog);
            dialog.setContentView(R.layout.activity_select_openfile);
            Window window = dialog.getWindow();
            // A transparent window background means only the layout's own drawing shows around the
            // content.
            window.setBackgroundDrawableResource(android.R.color.transparent);

            TextView tvText=(TextView) dialog.findViewById(R.id.tv_text);
            TextView tvMusic=(TextView) dialog.findViewById(R.id.tv_music);
            TextView tvVideo=(TextView) dialog.findViewById(R.id.tv_video);
            TextView tvPic=(TextView) dialog.findViewById(R.id.tv_pic);

            // Cancel only dismisses the dialog and launches nothing.
            dialog.findViewById(R.id.cancle_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }
            });

            // Each option sets its own type and hands off to openWithApp, which also closes the
            // dialog after the launch attempt.
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mimeType=StringDecoder.decode("");
                    openWithApp(mimeType,context,filePath);
                }
            });
            tvMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mimeType=StringDecoder.decode("");
                    openWithApp(mimeType,context,filePath);
                }
            });
            tvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mimeType=StringDecoder.decode("");
                    openWithApp(mimeType,context,filePath);
                }
            });
            tvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mimeType=StringDecoder.decode("");
                    openWithApp(mimeType,context,filePath);
                }
            });
            dialog.show();
        }else{
            //有明确打开方式
            Intent intent = new Intent();
            // NEW_TASK lets startActivity work even when the context passed in is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(StringDecoder.decode(""));
            intent.setDataAndType(Uri.fromFile(new File(filePath)), fileMimeType);//设置intent的data和Type属性
            // Any exception is caught here and shown as a toast, while openWithApp catches only
            // ActivityNotFoundException.
            try {
                context.startActivity(intent);// 跳转
            } catch (Exception e) {
                Toast.makeText(context,StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取 mimeType
     */
    private static String getMimeType(String path) {
        String fileType;
        String fileName = path;
        // lastIndexOf takes the final dot, so "a.tar.gz" yields the extension "gz"; with no dot at
        // all, the fallback type is returned.
        int index = fileName.lastIndexOf('.');
        if (index == -1) {
            fileType = StringDecoder.decode("");
        } else {
            // Lower-casing makes "PDF" and "pdf" look up the same entry.
            String type = fileName.substring(index + 1, fileName.length()).toLowerCase();
            fileType = PropertyLookup.findValue(type);
            // This override comes after the lookup, so for this one extension it wins over any
            // table value.
            if (type.equals(StringDecoder.decode(""))) fileType = StringDecoder.decode("");
            // A null from the lookup is replaced, so this branch never returns null.
            if (fileType == null) fileType = StringDecoder.decode("");
        }
        return fileType;
    }

    @SuppressLint("WrongConstant")
    private static void openWithApp(String mimeType, Context context, String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(StringDecoder.decode(""));
        intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);//设置intent的data和Type属性
        try {
            context.startActivity(intent);// 跳转
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context,StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed whether or not an app was found.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

}
