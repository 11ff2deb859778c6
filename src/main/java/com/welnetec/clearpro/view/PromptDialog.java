/*
 * A modal dialog that shows one garbage entry and passes the user's choice back through
 * ClickCallbacklistener. show(Object) stores the entry and fills the title, icon, description,
 * size and folder link differently for one-level and second-level entries. onClick later reads
 * that same stored entry to choose between opening an external activity, calling clean or calling
 * skimFolder, and then dismisses the dialog. The constructor binds every view, so setTxt and
 * setCancleButton work at any time after construction.
 */
package com.welnetec.clearpro.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.GarbageType;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.LogWriter;

/**
 * 清理提示弹窗
 *
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Button btn_cancle, btn_clean;
    private ImageView iv_title;
    private TextView tv_content, tv_dialog_top_content;
    private TextView tv_title;

    private TextView tv_folder;
    /**
     * Set only by show(Object); onClick acts on it, so after plain show() it is null and the clean
     * button calls clean(null).
     */
    private Object data;

    /**
     * 点击回调接口
     */
    private ClickCallbacklistener callbacklistener;

    public ClickCallbacklistener getCallbacklistener() {
        return callbacklistener;
    }

    public void setCallbacklistener(ClickCallbacklistener callbacklistener) {
        this.callbacklistener = callbacklistener;
    }

    /**
     * A later show(Object) with a one-level or second-level entry overwrites both texts.
     */
    public void setTxt(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
    }

    public void setCancleButton(String content) {
        btn_cancle.setText(content);
    }

    public PromptDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_prompt_dialog);
        // Touching outside does not close the dialog, so it closes through its clickable views or
        // the back key.
        setCanceledOnTouchOutside(false);

        mContext = context;
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_clean = (Button) findViewById(R.id.btn_clean);
        iv_title = (ImageView) findViewById(R.id.iv_dialog_title_pic);
        tv_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        //查看文件夹
        tv_folder = (TextView) findViewById(R.id.tv_dialog_folder);
        tv_title = (TextView) findViewById(R.id.tv_dialog_title);

        //下划线
        tv_folder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        tv_folder.getPaint().setAntiAlias(true);

        // The dialog handles all three clicks itself; show(View.OnClickListener) later replaces
        // the handler on the two buttons but not on the folder link.
        btn_cancle.setOnClickListener(this);
        btn_clean.setOnClickListener(this);
        tv_folder.setOnClickListener(this);
    }

    /**
     * 根据垃圾信息设置标题、图标、描述和清理文件大小，然后显示弹窗
     *
     * @param data
     */
    public void show(Object data) {
        this.data = data;

        if (data instanceof OnelevelGarbageInfo) {
            //一级垃圾信息
            OnelevelGarbageInfo info = (OnelevelGarbageInfo) data;
            tv_title.setText(info.getAppGarbageName());
            //根据包名找到对应的应用图标
            Drawable draw = FileUtils3.getApkIcon(mContext, info.getAppPackageName());
            // The icon falls back from the package name to the catalog value, then to the bundled
            // image; for example, an uninstalled app with an empty catalog gets the default icon.
            if (draw == null && !TextUtils.isEmpty(info.getGarbageCatalog())) {
                draw = FileUtils3.getApkIcon(mContext, info.getGarbageCatalog());
            }
            if (draw != null) {
                iv_title.setImageDrawable(draw);
            } else {
                iv_title.setImageResource(R.drawable.clean_big_unusedpackage);
            }
            // The link appears for ad and cache entries, but onClick forwards only second-level
            // entries, so tapping it here just dismisses the dialog.
            if (info.getGarbagetype() == GarbageType.TYPE_AD || info.getGarbagetype() == GarbageType.TYPE_CACHE) {
                tv_folder.setVisibility(View.VISIBLE);
            } else {
                tv_folder.setVisibility(View.GONE);
            }


            String content = "";
            // Each garbage type joins its own decoded prefix and suffix around the app name, and
            // the result is rendered with Html.fromHtml.
            if (info.getGarbagetype() == GarbageType.TYPE_MEMORY) {
                content = StringDecoder.decode("") + ((OnelevelGarbageInfo) data).getAppGarbageName() + StringDecoder.decode("");
            } else if (info.getGarbagetype() == GarbageType.TYPE_OTHER) {
                content = StringDecoder.decode("") + ((OnelevelGarbageInfo) data).getAppGarbageName() + StringDecoder.decode("");
            } else if (info.getGarbagetype() == GarbageType.TYPE_AD) {
                content = StringDecoder.decode("") + ((OnelevelGarbageInfo) data).getAppGarbageName() + StringDecoder.decode("");
            } else {
                content = StringDecoder.decode("") + ((OnelevelGarbageInfo) data).getAppGarbageName() + StringDecoder.decode("");
            }
            tv_dialog_top_content.setVisibility(View.VISIBLE);
            tv_dialog_top_content.setText(Html.fromHtml(content));

            tv_content.setText(mContext.getString(R.string.clean_garbage_size, AppUtils.formatSize(((OnelevelGarbageInfo) data).getTotalSize(), false)));
        } else if (data instanceof SecondlevelGarbageInfo) {
            //二级垃圾信息
            SecondlevelGarbageInfo info = (SecondlevelGarbageInfo) data;
            tv_title.setText(info.getGarbageName());
            // The top line is hidden when there is no app name, and it keeps text from any earlier
            // show.
            if (TextUtils.isEmpty(info.getAppGarbageName())) {
                tv_dialog_top_content.setVisibility(View.GONE);
            } else {
                tv_dialog_top_content.setVisibility(View.VISIBLE);
                String appName = info.getAppGarbageName();
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + appName);
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getGarbageName());
                String htmlContent = "";
                // When the app name contains the decoded marker, only the part before its first
                // occurrence is used, so a name of the form X + marker + Y gives X. Otherwise the
                // whole name is used, and one specific decoded name reorders the text so the
                // garbage name comes first.
                if (appName.contains(StringDecoder.decode(""))) {
                    htmlContent = StringDecoder.decode("");
                    htmlContent += appName.substring(0, appName.indexOf(StringDecoder.decode("")));
                    htmlContent += StringDecoder.decode("") + info.getGarbageName() + StringDecoder.decode("");
                } else {
                    htmlContent = StringDecoder.decode("");
                    htmlContent += appName + StringDecoder.decode("") + info.getGarbageName() + StringDecoder.decode("");
                    if (StringDecoder.decode("").equals(appName)){
                        htmlContent = StringDecoder.decode("") + info.getGarbageName() + StringDecoder.decode("") + appName + StringDecoder.decode("");
                    }
                }
                tv_dialog_top_content.setText(Html.fromHtml(htmlContent));
            }

            tv_content.setText(mContext.getString(R.string.clean_garbage_size, AppUtils.formatSize(info.getGarbageSize(), false)));
            //如果是应用在系统中的缓存，则由用户手动清理
            if (!TextUtils.isEmpty(info.getGarbagetype()) && GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(info.getGarbagetype())) {
                btn_clean.setText(mContext.getString(R.string.clean_clean_by_user));
                //根据包名找到对应的应用图标
                Drawable draw = FileUtils3.getApkIcon(mContext, info.getPackageName());
                if (draw != null) {
                    iv_title.setImageDrawable(draw);
                } else {
                    iv_title.setImageResource(R.drawable.clean_big_unusedpackage);
                }
                tv_folder.setVisibility(View.GONE);
            } else {
                btn_clean.setText(mContext.getString(R.string.clean_dialog_clean));
                //默认图标
                iv_title.setImageResource(R.drawable.clean_big_unusedpackage);
                // A count of 3 shows clean_contain_folders filled with 3; a count of 0 or less
                // hides the link.
                if (info.getFilesCount() > 0) {
                    tv_folder.setVisibility(View.VISIBLE);
                    tv_folder.setText(mContext.getString(R.string.clean_contain_folders, info.getFilesCount()));
                } else {
                    tv_folder.setVisibility(View.GONE);
                }
            }
        }
        show();
    }

    /**
     * Shows the dialog without changing the stored entry or the views, then points both buttons at
     * the given listener. From then on, onClick, the callbacks and the automatic dismiss no longer
     * run for those buttons, including on later shows.
     */
    public void show(View.OnClickListener onclickListener) {
        show();
        btn_clean.setOnClickListener(onclickListener);
        btn_cancle.setOnClickListener(onclickListener);
    }

    /**
     * 弹框中按钮和文件夹入口的点击事件
     *
     * @param vid
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View vid) {
        int id = vid.getId();
        if (id == R.id.btn_clean) {
            //如果是系统中的应用缓存，则按包名启动外部页面，不走清理回调
            if (data instanceof SecondlevelGarbageInfo &&
                    !TextUtils.isEmpty(((SecondlevelGarbageInfo) data).getGarbagetype()) &&
                    GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(((SecondlevelGarbageInfo) data).getGarbagetype())) {
                // For the system-cache type, the clean button starts an activity built from a
                // decoded action and a decoded URI prefix followed by the package name, instead of
                // calling clean. setFlags replaces any other flags with FLAG_ACTIVITY_CLEAR_TOP.
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(StringDecoder.decode(""));
                intent.setData(Uri.parse(StringDecoder.decode("") + ((SecondlevelGarbageInfo) data).getPackageName()));
                mContext.startActivity(intent);
            } else {
                // Every other entry, null included, goes to clean; with no listener set, the click
                // only closes the dialog.
                if (callbacklistener != null) {
                    callbacklistener.clean(data);
                }
            }
        } else if (id == R.id.tv_dialog_folder) {
            if (data instanceof SecondlevelGarbageInfo) {
                //查看文件
                if (callbacklistener != null) {
                    callbacklistener.skimFolder((SecondlevelGarbageInfo) data);
                }
            }
        }
        // Every click routed here, including cancel, ends by dismissing the dialog, which happens
        // after the callback returns or the activity has been started.
        dismiss();
    }

    public interface ClickCallbacklistener {
        /**
         * 清理
         */
        void clean(Object data);

        /**
         * 浏览文件
         */
        void skimFolder(SecondlevelGarbageInfo data);
    }
}
