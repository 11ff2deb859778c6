/*
 * Static entry point that receives a context, host container, ad controller info and callback for
 * showing an ad.
 */
package com.welnetec.clearpro.adhelper;

import android.content.Context;
import android.view.ViewGroup;

import com.welnetec.clearpro.entity.AdControllerInfo;

public class AdDisplayHelper {

	public static void showAd(Context context, ViewGroup container, AdControllerInfo info,
							  AdCallback callback) {



	}
}
