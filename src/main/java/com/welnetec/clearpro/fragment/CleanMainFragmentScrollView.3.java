package com.welnetec.clearpro.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.PrivacyStatementActivity;
import com.welnetec.clearpro.activity.UserAgreementActivity;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;

public class CleanMainFragmentScrollView extends BaseFragment implements
        View.OnClickListener, GarbageScanner.ProgressListener,
        BounceZoomScrollView.OnScrollListener, ProgressListener,
        CountdownListener {
    public AdLoader2 loader2;
    GlideImageLoader.PathCallback pathCallback;

    private void showUserServiceDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_userservice, null);
        final TextView dialog_tv = (TextView) root.findViewById(R.id.dialog_tv);
        final TextView dialog_no_tv = (TextView) root.findViewById(R.id.dialog_no_tv);
        final TextView dialog_yes_tv = (TextView) root.findViewById(R.id.dialog_yes_tv);
        final TextView dialog_user_tv = (TextView) root.findViewById(R.id.dialog_user_tv);

        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The dialog spans 80% of the screen width, e.g. 864 px on a 1080 px screen.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
        // Passing 0 for both specs measures unconstrained, so the height is the content's natural
        // height; 1.65 times that, e.g. 400 px, gives a 660 px window.
        root.measure(0, 0);
        lp.height = (int) (root.getMeasuredHeight() * 1.65);
        lp.alpha = 9.0f; // 透明度

        dialogWindow.setAttributes(lp);

        // Both link handlers share this Intent; setClass replaces its target on each click.
        Intent intent = new Intent();
        dialog_no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the host activity as well as the dialog.
                getActivity().finish();
            }
        });
        dialog_yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the accept button writes this preference; other ways of closing leave it
                // unchanged.
                SpUtil.putBoolean(getActivity().getApplication(),
                        StringDecoder.decode("OiYxMig7"), false);
                dialog.dismiss();
            }
        });
        dialog_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(getActivity(), PrivacyStatementActivity.class);
                startActivity(intent);
            }
        });
        dialog_user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(getActivity(), UserAgreementActivity.class);
                startActivity(intent);
            }
        });

        // Touching outside does not close the dialog; the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null)
                viewRef.get().onMessage(msg);
        }
    }
}
