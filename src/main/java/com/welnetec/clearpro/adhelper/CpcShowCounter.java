/*
 * Keeps a per-day count of how often each ad URL has been shown, so callers can stop showing an ad
 * once it hits a daily cap. Counts live in a static list loaded from user preferences and written
 * back after each recorded show. getInstance first checks whether the stored day is older than
 * today and, if so, stores today, removes the saved list and drops the cache, then returns the
 * lazily created singleton.
 */
package com.welnetec.clearpro.adhelper;

import com.google.gson.reflect.TypeToken;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanCpcShowInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class CpcShowCounter {

		/**
		 * Static, so the expiry check can reset it without an instance; null means no records yet
		 * today.
		 */
		private static List<CleanCpcShowInfo> showRecords;

		private CpcShowCounter() {
			// Runs once, when Holder is first loaded by getInstance.
			showRecords = PreferenceHelper.getUserInstance().getList(StringDecoder.decode(""), new TypeToken<List<CleanCpcShowInfo>>() {}.getType());
		}
	/**
	 *
	 * @param showLimit 每天广告展示次数上限
	 */
		public void recordShow(String url, int showLimit) {
			// A limit of zero disables counting; hasReachedLimit treats zero the same way.
			if (showLimit ==0) return;
			if (showRecords == null) {
				showRecords = new ArrayList<>();
			}
			boolean existed = false;
			for (int i = 0; i < showRecords.size(); i++) {
				if (showRecords.get(i).getUrl().equals(url)) {
					existed = true;
					// Only counts above the limit stop recording, so with a limit of 3 a count of
					// 3 still rises to 4.
					if (showRecords.get(i).getShowTimes()>showLimit) {//超过上限不再记录
						return;
					}
					showRecords.get(i).setShowTimes(showRecords.get(i).getShowTimes() + 1);
					break;
				}
			}
			if (!existed) {
				CleanCpcShowInfo info = new CleanCpcShowInfo();
				info.setUrl(url);
				info.setShowTimes(1);
				showRecords.add(info);
			}
			// The whole list is saved after each change.
			PreferenceHelper.getUserInstance().putObject(StringDecoder.decode(""), showRecords);
		}

	/**
	 *
	 * @param limit 每天每个广告的展示上线。
	 */
		public boolean hasReachedLimit(String url, int limit) {
			// With no records yet, or a limit of zero, no URL is blocked.
			if (showRecords == null|| limit ==0) {
				return false;//首次不管
			}
			for (int i = 0; i < showRecords.size(); i++) {
				if (showRecords.get(i).getUrl().equals(url)
						&& showRecords.get(i).getShowTimes() >= limit) {
					return true;
				}
			}
			LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator, (StringDecoder.decode("")+ url));
			return false;
		}

		public static CpcShowCounter getInstance() {
			// Runs on every call, before the singleton is created, so a day change is seen even
			// when the instance already exists.
			clearIfExpired();
			return Holder.getInstance();
		}

		private static void clearIfExpired() {
			// The stored value is a day number; a positive difference means a later day than the
			// last reset.
			if (DateUtil.today() - PreferenceHelper.getUserInstance().getInt(StringDecoder.decode("")) > 0) {
				LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
				PreferenceHelper.getUserInstance().putInt(StringDecoder.decode(""), DateUtil.today());
				PreferenceHelper.getUserInstance().remove(StringDecoder.decode(""));
				// The constructor does not run again, so the list stays null until recordShow
				// creates a new one.
				showRecords = null;
			}
		}

		/**
		 * The holder delays creating the instance until the first getInstance call.
		 */
		static class Holder {
			private static CpcShowCounter instance = new CpcShowCounter();
			static CpcShowCounter getInstance() {
				return instance;
			}
		}
}
