/*
 * A ViewPager that claims more-horizontal drags from its parent and can have its own paging turned
 * off. onInterceptTouchEvent records the down point and, on a move with more horizontal than
 * vertical travel, stops the parent from intercepting and takes the gesture. setCanScoll decides
 * whether onTouchEvent pages or hands control back.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	private float x;
	private float y;

	private boolean flag =true;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// Super still runs to keep ViewPager's drag state; an IllegalArgumentException from it
			// is swallowed, and the decision below is made anyway.
			super.onInterceptTouchEvent(ev);
		} catch (java.lang.IllegalArgumentException e) {

		}

		if (ev.getAction() == MotionEvent.ACTION_DOWN){
			x = ev.getX();
			y = ev.getY();
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE){
			if (Math.abs(ev.getX()-x) > Math.abs(ev.getY()-y)){
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
		}
		return false;
	}

	public void setCanScoll(boolean flag){
		this.flag = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(flag){
			return super.onTouchEvent(ev);
		}else{
			// Returning false with interception re-allowed lets the parent handle the gesture.
			getParent().requestDisallowInterceptTouchEvent(false);
			return false;
		}
	}
}
