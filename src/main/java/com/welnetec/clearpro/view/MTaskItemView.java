/*
 * A RelativeLayout row that looks up a title text view and a right-hand text view once inflated,
 * then lets callers set the title and turn the right view into a button. The lookups happen in
 * onFinishInflate, so both setters do nothing before the children are inflated.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;

public class MTaskItemView extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvRight;

    public MTaskItemView(Context context) {
        this(context, null);
    }

    public MTaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // If the layout lacks either id, the field stays null and the matching setter skips its
        // work.
        tvTitle = (TextView) findViewById(R.id.tv_taskname);
        tvRight = (TextView) findViewById(R.id.tv_receive1);
        super.onFinishInflate();
    }

    /**
     * 设置view的左边的标题内容
     *
     * @param title
     */
    public void setViewTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 设置View的右边按钮的状态和点击事件回调
     *
     * @param text          右边的显示内容
     * @param backgId       右边按钮的背景图
     * @param clickListener 点击事件
     */
    public void setRightBtn(CharSequence text, int backgId, final onRightBtnClickListener clickListener) {
        if (tvRight != null) {
            tvRight.setText(text);
            // Only positive ids are applied, so passing 0 keeps the current background.
            if (backgId > 0) {
                tvRight.setBackgroundResource(backgId);
            }
            if (clickListener != null) {
                tvRight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title is read at click time, so a later setViewTitle changes what is
                        // passed; for example, "  Daily task " arrives as "Daily task".
                        clickListener.onRightBtnClick(tvTitle, tvRight, tvTitle.getText().toString().trim());
                    }
                });
            } else {
                // With no listener, any earlier click handler is dropped and the view stops taking
                // clicks.
                tvRight.setClickable(false);
                tvRight.setOnClickListener(null);
            }
        }
    }

    /**
     * 点击右边按钮的回调函数
     */
    public interface onRightBtnClickListener {
        void onRightBtnClick(TextView tvTitle, TextView tvRight, String curText);
    }


}
