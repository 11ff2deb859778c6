/*
 * Shows download prompts: a short toast for plain messages and, for a dialog model, either an
 * AlertDialog hosted by an Activity or, when the model carries no Activity, a prompt handed to
 * utils.g.a under a key built from the model's hashCode. On every dialog path the model's three
 * outcomes (positive, negative, cancel) go to the same three methods of the model's listener
 * field, and each call is skipped when that listener is null. A style value of 1 selects the
 * custom widget or the four-text utility call; any other value uses the platform AlertDialog
 * builder or the two-text call.
 */
package com.bytedance.sdk.openadsdk.downloadnew.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.utils.y;
import com.longbo.wsclean.StringDecoder;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e;

import java.lang.ref.WeakReference;

/**
 * 下载提示帮助类
 */
public class f implements u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7 {
    private final WeakReference<Context> a;
    private String b;

    public f(Context context) {
        this.a = new WeakReference<>(context);
        // Preset message that the toast method compares against; it is assigned only here.
        this.b = StringDecoder.decode("");
    }

    @Override
    public void a(Context context, String message, Drawable icon, int styleType) {
        // 消息与预设消息相同时改用另一条提示文案
        if (!TextUtils.isEmpty(b) && b.equals(message)) {
            message = StringDecoder.decode("");
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog b(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e model) {
        return a(model);
    }

    public AlertDialog a(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e ad) {
        if (ad == null) {
            return null;
        }

        // Only an Activity can host the dialog; any other context, including null, takes the
        // utility path, and null is returned because no Dialog object exists on that path.
        if (ad.喽堗秷喽堗秷喽堗秷喽堗秷 != null && ad.喽堗秷喽堗秷喽堗秷喽堗秷 instanceof Activity) {
            return a((Activity) ad.喽堗秷喽堗秷喽堗秷喽堗秷, ad);
        } else {
            // 无Activity Context时交由工具类显示
            c(ad);
            return null;
        }
    }

    /**
     * Both branches show the dialog before returning it, so callers always receive a dialog that
     * is already visible.
     */
    private AlertDialog a(Activity activity, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e ad) {
        AlertDialog dialog;

        // 样式1：显示自定义Dialog
        if (ad.喽堗秷喽堗秷喽堗秷喾呧畣 == 1) {
            dialog = b(activity, ad);
            dialog.show();
            return dialog;
        }
        // The theme id comes from y.g with one of two names, chosen by whether the device runs
        // Lollipop (API 21) or later.
        int themeId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? y.g(activity, StringDecoder.decode(""))
                : y.g(activity, StringDecoder.decode(""));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, themeId)
                .setTitle(ad.喽堗秷喽堗秷喽堗秷喽堗畣)
                .setMessage(ad.喽堗秷喽堗秷喽堗秷喽堗穮)
                .setPositiveButton(ad.喽堗秷喽堗秷喽堗秷喽堗, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The model's listener field is read when the button is clicked, not when
                        // the dialog is built, so the null check happens at click time.
                        if (ad.喽堗秷喽堗秷喽堗秷喈嗋 != null) {
                            ad.喽堗秷喽堗秷喽堗秷喈嗋.喽堗秷喽堗秷喽堗秷喽堗秷(dialog);
                        }
                    }
                })
                .setNegativeButton(ad.喽堗秷喽堗秷喽堗秷喈嗋秷, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ad.喽堗秷喽堗秷喽堗秷喈嗋 != null) {
                            ad.喽堗秷喽堗秷喽堗秷喈嗋.喽堗秷喽堗秷喽堗秷喽堗畣(dialog);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling by back press or an outside touch reaches the third listener
                    // method, which is kept apart from the negative button.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (ad.喽堗秷喽堗秷喽堗秷喈嗋 != null) {
                            ad.喽堗秷喽堗秷喽堗秷喈嗋.喽堗秷喽堗秷喽堗秷喽堗穮(dialog);
                        }
                    }
                });

        // The icon is set only when present, so a null icon leaves the builder's default.
        if (ad.喽堗秷喽堗秷喽堗秷喈嗋穮 != null) {
            dialogBuilder.setIcon(ad.喽堗秷喽堗秷喽堗秷喈嗋穮);
        }

        dialog = dialogBuilder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 创建自定义Dialog
     */
    private AlertDialog b(Activity activity, u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e ad) {
        // Uses the same title, message, button texts and icon as the builder path but does not
        // show the dialog; the caller shows it.
        AlertDialog dialogBuilder = new com.bytedance.sdk.openadsdk.core.widget.b(activity)
                .a(ad.喽堗秷喽堗秷喽堗秷喽堗畣)                  // 设置标题
                .b(ad.喽堗秷喽堗秷喽堗秷喽堗穮)                // 设置内容
                .c(ad.喽堗秷喽堗秷喽堗秷喽堗)          // 设置确认按钮文案
                .d(ad.喽堗秷喽堗秷喽堗秷喈嗋秷)          // 设置取消按钮文案
                .a(ad.喽堗秷喽堗秷喽堗秷喈嗋穮)                       // 设置图标
                .a(new com.bytedance.sdk.openadsdk.core.widget.b.a() {  // 设置按钮事件
                    // The widget's two callbacks map to the positive and negative listener
                    // methods, in the same order as the platform dialog's buttons.
                    @Override
                    public void a(Dialog dialog) {
                        if (ad.喽堗秷喽堗秷喽堗秷喈嗋 != null) {
                            ad.喽堗秷喽堗秷喽堗秷喈嗋.喽堗秷喽堗秷喽堗秷喽堗秷(dialog);
                        }
                    }

                    @Override
                    public void b(Dialog dialog) {
                        if (ad.喽堗秷喽堗秷喽堗秷喈嗋 != null) {
                            ad.喽堗秷喽堗秷喽堗秷喈嗋.喽堗秷喽堗秷喽堗秷喽堗畣(dialog);
                        }
                    }
                })
                .a(new DialogInterface.OnCancelListener() {  // 设置取消监听
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (ad.喽堗秷喽堗秷喽堗秷喈嗋 != null) {
                            ad.喽堗秷喽堗秷喽堗秷喈嗋.喽堗秷喽堗秷喽堗秷喽堗穮(dialog);
                        }
                    }
                });

        return dialogBuilder;
    }

    /**
     * Each callback method a, b and c forwards to the positive, negative and cancel listener
     * methods. Each one passes a fresh inner a object, because no real dialog exists on this path.
     */
    private void c(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e ad) {
        com.bytedance.sdk.openadsdk.utils.g.a permissionCallback = new com.bytedance.sdk.openadsdk.utils.g.a() {
            @Override
            public void a() {
                if (ad.喽堗秷喽堗秷喽堗秷喈嗋 != null) {
                    ad.喽堗秷喽堗秷喽堗秷喈嗋.喽堗秷喽堗秷喽堗秷喽堗秷(new a());
                }
            }

            @Override
            public void b() {
                if (ad.喽堗秷喽堗秷喽堗秷喈嗋 != null) {
                    ad.喽堗秷喽堗秷喽堗秷喈嗋.喽堗秷喽堗秷喽堗秷喽堗畣(new a());
                }
            }

            @Override
            public void c() {
                if (ad.喽堗秷喽堗秷喽堗秷喈嗋 != null) {
                    ad.喽堗秷喽堗秷喽堗秷喈嗋.喽堗秷喽堗秷喽堗秷喽堗穮(new a());
                }
            }
        };

        // 样式1时同时传入按钮文案
        if (ad.喽堗秷喽堗秷喽堗秷喾呧畣 == 1) {
            // Style 1 adds the positive and negative button texts to the title and message; other
            // styles pass only the title and message.
            com.bytedance.sdk.openadsdk.utils.g.a(String.valueOf(ad.hashCode()), ad.喽堗秷喽堗秷喽堗秷喽堗畣, ad.喽堗秷喽堗秷喽堗秷喽堗穮, ad.喽堗秷喽堗秷喽堗秷喽堗, ad.喽堗秷喽堗秷喽堗秷喈嗋秷, permissionCallback);
        } else {
            com.bytedance.sdk.openadsdk.utils.g.a(String.valueOf(ad.hashCode()), ad.喽堗秷喽堗秷喽堗秷喽堗畣, ad.喽堗秷喽堗秷喽堗秷喽堗穮, permissionCallback);
        }
    }

    // 空DialogInterface实现
    class a implements DialogInterface {
        /**
         * Both methods are empty, so a listener that cancels or dismisses the object it receives
         * from the utility path changes nothing.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void dismiss() {
        }
    }
}
