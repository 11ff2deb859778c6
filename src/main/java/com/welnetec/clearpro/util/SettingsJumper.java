/*
 * Sends the user to a system settings screen for this app, chosen by the target value captured
 * when the object is built, after a one-button guide dialog. showGuideDialog stores the Context
 * and shows the dialog, and its click handler uses the target and SDK level to decide whether to
 * call jumpToTarget or to add a home-screen shortcut instead. jumpToTarget passes recognised
 * targets to dispatchJump, which picks one launch strategy; most strategies fall back to
 * openAppDetails when a start fails. Every launch path reads the context field, so showGuideDialog
 * must run before any of them.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.HotTodayActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.view.DialogOneBtn;
import com.welnetec.clearpro.wxclean.CleanSendWxCleanIcon;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/*
jump 设置页面
 */
public class SettingsJumper {

	public static final String VALUE_DEFAULT = StringDecoder.decode("");
	/**
	 * Passed to execCommand by launchByPackage; the first line of that command's output selects
	 * which intent is built.
	 */
	public static final String PROPERTY_KEY = StringDecoder.decode("");
	public static final String VALUE_SECONDARY = StringDecoder.decode("");
	public static final String VALUE_EXTRA = StringDecoder.decode("");
	public static final String VALUE_FALLBACK = StringDecoder.decode("");

	/**
	 * Runs a decoded prefix plus cmd as a process and returns only the first line of its standard
	 * output, so extra output lines are dropped.
	 */
	public String execCommand(String cmd) {
		String result=null;

		try {
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec(StringDecoder.decode("") + cmd); //这句话就是shell与高级语言间的调用
			BufferedReader bread = new BufferedReader(
					new InputStreamReader(proc.getInputStream()), 1024);
			// readLine returns null when the process prints nothing; the isEmpty check below
			// treats null the same as an empty line.
			result = bread.readLine();
			bread.close();
			if (TextUtils.isEmpty(result)) {
				result=StringDecoder.decode("");
			}
		} catch (Exception e) {
			// If exec or the read throws before a line is read, the method returns null, and
			// launchByPackage then sends that case to openAppDetails.
			e.printStackTrace();
		}
		return result;
	}

	private Context context;
	/**
	 * Both fields copy the application statics once, at construction, so later changes to those
	 * statics are not seen by this instance.
	 */
	private String packageName = CleanAppApplication.cachedKey;
	private String targetApp = CleanAppApplication.emptyText;

	@SuppressLint("WrongConstant")
	public void jumpToTarget() {
		// FLAG_ACTIVITY_NEW_TASK is added so the same intent can also be started from the
		// application instance in the catch block below.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			String target = targetApp;
			int index = -1;
			// hashCode narrows the candidates and equals confirms the match, so a hash collision
			// alone never selects a branch; a target matching none of the eight values keeps index
			// -1.
			switch (target.hashCode()) {
				case -1678088054:
					if (target.equals(StringDecoder.decode(""))) {
						index = 5;
					}
					break;
				case -1675632421:
					if (target.equals(StringDecoder.decode(""))) {
						index = 0;
					}
					break;
				case 2427:
					if (target.equals(StringDecoder.decode(""))) {
						index = 7;
					}
					break;
				case 2432928:
					if (target.equals(StringDecoder.decode(""))) {
						index = 2;
					}
					break;
				case 2582855:
					if (target.equals(StringDecoder.decode(""))) {
						index = 6;
					}
					break;
				case 3620012:
					if (target.equals(StringDecoder.decode(""))) {
						index = 3;
					}
					break;
				case 74224812:
					if (target.equals(StringDecoder.decode(""))) {
						index = 4;
					}
					break;
				case 2141820391:
					if (target.equals(StringDecoder.decode(""))) {
						index = 1;
					}
					break;
				default:
					break;
			}
			// All eight recognised targets go to dispatchJump, which chooses the actual strategy;
			// only unrecognised targets build the generic intent here.
			switch (index) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					dispatchJump();
					break;
				default:
					if (Build.VERSION.SDK_INT >= 9) {
						intent.setAction(StringDecoder.decode(""));
						intent.setData(Uri.fromParts(StringDecoder.decode(""), packageName, null));
					} else if (Build.VERSION.SDK_INT <= 8) {
						intent.setAction(StringDecoder.decode(""));
						intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
						intent.putExtra(StringDecoder.decode(""), packageName);
					}
					// Throws NullPointerException if showGuideDialog has not set context; that
					// exception is caught below like any other launch failure.
					context.startActivity(intent);
					break;
			}
		} catch (Exception e) {
			// Also catches exceptions from dispatchJump strategies that do not handle their own
			// failures, such as launchByPackage.
			LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
			// Only the action is replaced, so any data or class name already set in the default
			// branch stays on the intent.
			intent.setAction(StringDecoder.decode(""));
			CleanAppApplication.getAppInstance().startActivity(intent);
		}
	}

	// 根据类型跳转
	public void dispatchJump() {
		String target = targetApp;
		int index = -1;
		// Uses the same hash-then-equals matching as jumpToTarget but with different index
		// numbers, plus one more value (hash 1864941562); that extra value never reaches here from
		// jumpToTarget, because jumpToTarget handles it in its own default branch.
		switch (target.hashCode()) {
			case -1678088054:
				if (target.equals(StringDecoder.decode(""))) {
					index = 3;
				}
				break;
			case -1675632421:
				if (target.equals(StringDecoder.decode(""))) {
					index = 5;
				}
				break;
			case 2427:
				if (target.equals(StringDecoder.decode(""))) {
					index = 8;
				}
				break;
			case 2432928:
				if (target.equals(StringDecoder.decode(""))) {
					index = 2;
				}
				break;
			case 2582855:
				if (target.equals(StringDecoder.decode(""))) {
					index = 7;
				}
				break;
			case 3620012:
				if (target.equals(StringDecoder.decode(""))) {
					index = 1;
				}
				break;
			case 74224812:
				if (target.equals(StringDecoder.decode(""))) {
					index = 4;
				}
				break;
			case 1864941562:
				if (target.equals(StringDecoder.decode(""))) {
					index = 6;
				}
				break;
			case 2141820391:
				if (target.equals(StringDecoder.decode(""))) {
					index = 0;
				}
				break;
			default:
				break;
		}
		switch (index) {
			case 0:
				startComponentIntent();
				break;
			case 1:
				startComponentWithExtra();
				break;
			case 2:
				startWithFallback();
				break;
			case 3:
				jumpToSettings();
				break;
			case 4:
				startCategoryIntent();
				break;
			case 5:
				launchByPackage();
				break;
			case 6:
				fallbackToDetails();
				break;
			case 7:
				startExplicitQuietly();
				break;
			case 8:
				startExplicitComponent();
				break;
			default:
				openAppDetails(); // 默认fallback
				break;
		}
	}

	// 跳转前的提示
	public void showGuideDialog(final Context context, final int status) {
		// Every launch method started later from doClick reads this field.
		this.context = context;
		PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
		DialogOneBtn dialogOneBtn = new DialogOneBtn(this.context, new DialogOneBtn.DialogListener() {

			@Override
			public void doClick() {
				// flag true means skip the jump and add a shortcut instead; each case sets it from
				// the SDK level. For example, the target hashing to 3620012 on SDK 19 gives index
				// 0, 19 < 21 sets flag, so no jump happens, while on SDK 28 the jump goes ahead.
				boolean flag = false;
				String target = targetApp;
				int index = -1;
				switch (target.hashCode()) { // 特殊的单独处理
					case -1675632421:
						if (target.equals(StringDecoder.decode(""))) {
							index = 2;
						}
						break;
					case 2432928:
						if (target.equals(StringDecoder.decode(""))) {
							index = 1;
						}
						break;
					case 3620012:
						if (target.equals(StringDecoder.decode(""))) {
							index = 0;
						}
						break;
					case 74224812:
						if (target.equals(StringDecoder.decode(""))) {
							index = 4;
						}
						break;
					case 1864941562:
						if (target.equals(StringDecoder.decode(""))) {
							index = 5;
						}
						break;
					case 2141820391:
						if (target.equals(StringDecoder.decode(""))) {
							index = 3;
						}
						break;
					default:
						break;
				}
				switch (index) {
					case 0:
						if (Build.VERSION.SDK_INT < 21) {
							flag = true;
						}
						break;
					case 1:
						// Both model comparisons must fail, so the jump is suppressed on SDK 22 or
						// lower unless the device reports one of two decoded models.
						if (Build.VERSION.SDK_INT <= 22
								&& !StringDecoder.decode("").equals(AppUtils.getModel())
								&& !StringDecoder.decode("").equals(AppUtils.getModel())) {
							flag = true;
						}
						break;

					case 2:
						if (Build.VERSION.SDK_INT <= 21) {
							flag = true;
						}
						break;
					case 3:
						if (Build.VERSION.SDK_INT <= 23) {
							flag = true;
						}
						break;
					case 4:
						if (Build.VERSION.SDK_INT <= 23) {
							flag = true;
						}
						break;

					// This target, and any unrecognised one, always takes the shortcut path and
					// never jumps.
					case 5:
						flag = true;
						break;
					default:
						flag = true;
						break;
				}

				// Only statuses 1 and 2 report an event, set cleanMode or add a shortcut; any
				// other status makes the click do nothing beyond the flag computation.
				if (status == 2) {
					AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
				} else if (status == 1) {
					AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
				}

				if (!flag) {
					LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
					// cleanMode is set before the jump, with status and mode swapped: status 2
					// gives 1 and status 1 gives 2.
					if (status == 2) {
						CleanAppApplication.cleanMode =1;
					} else if (status == 1) {
						CleanAppApplication.cleanMode =2;
					} 
					jumpToTarget(); // 用户确认后跳转
				} else {
					LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
					if (status == 1) {
						// The stored 2 is written in the same step as the shortcut, so the
						// preference and the shortcut stay in step.
						PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 2);
						AppUtils.createShortcut(CleanAppApplication.getAppInstance(), CleanSendWxCleanIcon.class, CleanAppApplication.getAppInstance().getString(R.string.clean_wx_clean), R.drawable.clean_wx_clean_icon);
					} else if (status == 2) {
						PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 2);
						AppUtils.createShortcut(CleanAppApplication.getAppInstance(), HotTodayActivity.class, CleanAppApplication.getAppInstance().getString(R.string.clean_today_news), R.drawable.today_news);
					}
				}
			}

			@Override
			public void doDismiss(boolean isCloseClick) {

			}
		});
		dialogOneBtn.setDialogTitle(StringDecoder.decode(""));
		if (status == 1) {
			dialogOneBtn.setDialogContentSpan(Html.fromHtml(StringDecoder.decode("")));
		} else if (status == 2) {
			dialogOneBtn.setDialogContentSpan(Html.fromHtml(StringDecoder.decode("")));
		}
		dialogOneBtn.setDialogBtnText(StringDecoder.decode(""));
		dialogOneBtn.setDialogBtnTextColor(this.context.getResources().getColor(R.color.clean_theme_color));
		// The dialog cannot be dismissed by an outside tap; the button is the way out, and
		// doDismiss does nothing.
		dialogOneBtn.setCanceledOnTouchOutside(false);
		dialogOneBtn.show();
	}


	// 按包名启动
	private void jumpToSettings() {
		AppUtils.launchPackage(StringDecoder.decode(""));
	}

	// 执行 ComponentName 跳转
	@SuppressLint("WrongConstant")
	private void startComponentIntent() {
		try {
			// packageName is used as the intent action string here, not as data; the component
			// below decides which activity runs.
			Intent intent = new Intent(packageName);
			// 268435456 is the value of FLAG_ACTIVITY_NEW_TASK; setFlags replaces every flag
			// rather than adding one.
			intent.setFlags(268435456); // 确保可启动
			intent.setComponent(ComponentName.unflattenFromString(StringDecoder.decode("")));
			context.startActivity(intent);
		} catch (Exception e) {
			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
			openAppDetails();
		}
	}

	// 打开应用详情页
	private void openAppDetails() {
		Intent intent = new Intent(StringDecoder.decode(""));
		intent.setData(Uri.fromParts(StringDecoder.decode(""), packageName, null));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
		}
	}

	/**
	 * Unlike startComponentIntent, no new-task flag is set; any start failure goes to
	 * openAppDetails.
	 */
	private void startExplicitComponent() {
		try {
			Intent intent = new Intent(packageName);
			intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			openAppDetails();
		}
	}

	private void startCategoryIntent() {
		try {
			LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
			// An implicit intent, so it fails with an exception when no activity matches the
			// action and category, which sends the user to openAppDetails.
			Intent intent = new Intent(StringDecoder.decode(""));
			intent.addCategory(StringDecoder.decode(""));
			intent.putExtra(StringDecoder.decode(""), packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			// 处理异常的日志输出
			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
			openAppDetails();
		}
	}

	@SuppressLint("WrongConstant")
	private void startWithFallback() {
		try {
			// 第一次尝试
			LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
			Intent intent = new Intent();
			intent.setFlags(268435456); // 确保可启动
			intent.setComponent(ComponentName.unflattenFromString(StringDecoder.decode("")));
			context.startActivity(intent);
		} catch (Exception firstException) {
			// 第一次尝试失败，输出日志并尝试第二次
			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), firstException);

			try {
				// 第二次尝试
				Intent intent = new Intent();
				intent.setFlags(268435456); // 确保可启动
				intent.setComponent(ComponentName.unflattenFromString(StringDecoder.decode("")));
				context.startActivity(intent);
			} catch (Exception secondException) {
				// 第二次尝试失败，输出日志并尝试最后的备用方案
				LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), secondException);

				try {
					// 最后尝试：按包名启动
					AppUtils.launchPackage(StringDecoder.decode(""));
				} catch (Exception finalException) {
					// 如果所有尝试都失败，输出日志并跳转到应用详情页
					LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), finalException);
					openAppDetails();
				}
			}
		}
	}

	private void fallbackToDetails() {
		openAppDetails();
	}

	/**
	 * Same shape as startExplicitComponent, with a different decoded component pair.
	 */
	private void startExplicitQuietly() {
		try {
			Intent intent = new Intent(packageName);
			intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			openAppDetails();
		}
	}

	@SuppressLint("WrongConstant")
	private void startComponentWithExtra() {
		try {
			LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
			Intent intent = new Intent();
			intent.setFlags(268435456); // 确保可启动
			intent.setComponent(ComponentName.unflattenFromString(StringDecoder.decode("")));
			intent.putExtra(StringDecoder.decode(""), packageName); // 传递包名参数
			context.startActivity(intent);
		} catch (Exception primaryException) {
			// 如果第一次尝试失败，输出日志并尝试备用方案
			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), primaryException);
			try {
				// 第二次尝试：按包名启动
				AppUtils.launchPackage(StringDecoder.decode(""));
			} catch (Exception fallbackException) {
				// 如果备用方案也失败，输出日志并尝试打开应用详情页
				LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), fallbackException);
				openAppDetails();
			}
		}
	}

	// 根据系统属性选择跳转方式
	private void launchByPackage() {


		// Blocks on a child process, so this runs on the calling thread, the dialog click thread
		// when reached from doClick.
		String result = execCommand(PROPERTY_KEY);

		Intent intent = new Intent();
		// Each branch accepts either of two output values; a null result fails every equals test
		// and goes to openAppDetails.
		if (StringDecoder.decode("").equals(result) || StringDecoder.decode("").equals(result)) {
			intent.setAction(StringDecoder.decode(""));
			intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.putExtra(StringDecoder.decode(""), packageName);
		} else if (StringDecoder.decode("").equals(result) || StringDecoder.decode("").equals(result)) {
			intent.setAction(StringDecoder.decode(""));
			intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.putExtra(StringDecoder.decode(""), packageName);
		} else {
			// 默认跳转到应用详情页
			openAppDetails();
			return;
		}
		// Not wrapped in try, so a launch failure here propagates to the caller, which
		// jumpToTarget catches.
		context.startActivity(intent);
	}

}
