/*
 * Shows a newcomer gift dialog with close and claim buttons over a transparent background.
 * Claiming marks the end card as shown in UserCache. If a user is cached, it asks EggPromoManager
 * to set the amount to the cached amount plus 1.88 and saves the returned user as JSON on success.
 * Without waiting for that reply, it dismisses itself and opens a CompleteDialog showing 1.88.
 */
package com.welnetec.clearpro.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.reward.EggPromoManager;
import com.welnetec.clearpro.reward.UserCache;
import com.welnetec.clearpro.bean.UserBean;
import com.welnetec.clearpro.dialog.CompleteDialog;
import com.welnetec.clearpro.util.GsonUtil;
import com.welnetec.clearpro.util.JsonCallback;

/**
 * 新人礼包dialog
 */
public class NewcomerPackageDialog extends Dialog {

    /*** 上下文对象 **/
    private Activity activity;
    /**
     * 关闭
     **/
    private ImageView closeButton;
    /**
     * 领取
     **/
    private ImageView getButton;

    public NewcomerPackageDialog(Activity activity) {
        super(activity);
        // Kept so a CompleteDialog can be built on the same activity after this dialog closes.
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_newcomer_package);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
        initListeners();
    }

    private void initListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewcomerPackageDialog.this.dismiss();
            }
        });

        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the user check, so the flag is recorded even when no user is cached.
                UserCache.getInstance().setEndCardShown();
                if (UserCache.getInstance().getUser() != null) {
                    // The request carries the new total, not the bonus: a cached amount of 3.00 is
                    // sent as 4.88.
                    EggPromoManager.getInstance().requestWithAmount(UserCache.getInstance().getUser().getAmount() + 1.88F, new JsonCallback<UserBean>() {
                        @Override
                        public void onFailure(Exception e) {
                            // On failure the cached user stays unchanged.
                            e.printStackTrace();
                        }

                        @Override
                        public void onSuccess(UserBean entity) {
                            // A null reply leaves the cache as it was; otherwise the user is
                            // serialized through GsonUtil and stored.
                            if (entity != null) {
                                UserCache.getInstance().saveUser(GsonUtil.toJson(entity));
                            }
                        }
                    });
                }
                // The callback is not awaited, so the completion dialog appears whatever the
                // request's outcome.
                NewcomerPackageDialog.this.dismiss();
                CompleteDialog dialog = new CompleteDialog(activity, StringDecoder.decode(""), activity, true);
                dialog.show();
                // show() runs CompleteDialog's creation first; the hint and the fixed 1.88 amount
                // are set only after that.
                dialog.setHint(StringDecoder.decode(""));
                dialog.setMoney(1.88F);
            }
        });

    }

    private void initViews() {
        closeButton = findViewById(R.id.id_newcommer_close);
        getButton = findViewById(R.id.id_newcommer_get);
    }

}
