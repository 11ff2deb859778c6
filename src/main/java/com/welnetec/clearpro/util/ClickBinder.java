/*
 * Registers one shared click listener on each view in the given array, so one handler serves
 * several controls.
 */
package com.welnetec.clearpro.util;

import android.view.View;

/*
 * set listener for click events
 */
public class ClickBinder {

	public static void setClickListeners(View.OnClickListener listener, View[] uiComponents){		
		for (View component : uiComponents) {
			component.setOnClickListener(listener);
		}
	}
}
