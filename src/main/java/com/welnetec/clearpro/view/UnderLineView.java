/*
 * Draws a filled bar one segment wide, where the view's width is split into counts segments, and
 * slides it sideways as setXY reports a page and its scroll offset.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.longbo.wsclean.R;

public class UnderLineView extends View {

	private Paint paint;
	private int cursorColor = 0xFF5FD57B;
	private float posX = 0;
	private int counts = 3;

	public UnderLineView(Context context) {
		super(context);
		init();
	}

	public UnderLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UnderLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		cursorColor = getContext().getResources().getColor(R.color.clean_theme_color);
		paint = new Paint();
		paint.setColor(cursorColor);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Stroke width equals the view height, so the line drawn at mid-height fills the view
		// vertically.
		paint.setStrokeWidth(getMeasuredHeight());
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public void setXY(int page, float offset) {
		// Integer division: width 300 with 3 counts gives 100, so page 1 at offset 0.5 puts the
		// bar at 150; a count of zero throws here and in onDraw.
		int res = getMeasuredWidth() / counts;
		posX = res * page + res * offset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The bar stops 2 pixels short of the segment's right edge.
		canvas.drawLine(posX, getMeasuredHeight() / 2, getMeasuredWidth() / counts - 2 + posX, getMeasuredHeight() / 2,
				paint);
	}

}
