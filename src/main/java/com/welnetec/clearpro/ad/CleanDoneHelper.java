/*
 * Decides from a cached or stored finish-page config which style a clean-done page may use,
 * throttles work by calendar day through stored timestamps, and keeps the config list in the
 * finish database. Each style check looks at whether change is enabled and the usage count has
 * reached the change limit; if so the bean's change style decides, otherwise its finish style
 * does. fetchAndSaveFinishConfig replaces the stored list with the server's list. It keeps local
 * usage counts except on the first response of a new day. recordUsage raises those counts, and
 * that is what eventually triggers a change.
 */
package com.welnetec.clearpro.ad;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.util.AdStatUtil;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;
import com.welnetec.clearpro.cleandone.bean.CleanDonePageShowBean;
import com.welnetec.clearpro.cleandone.databases.DbFinish;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.Calendar;
import java.util.List;

public class CleanDoneHelper {

    // Style 0 is used unless the change limit was reached and another change style applies.
    public static boolean isChangeAllowed(CleanDoneConfigBean finishConfigBeanByAuto) {
        // A null config allows nothing. In effect the method returns changeStyle == 0 once change
        // is triggered (enable flag 1 and usage count at or above the limit), and finishStyle == 0
        // otherwise.
        if (finishConfigBeanByAuto == null) return false;
        if (finishConfigBeanByAuto.getFinishStyle() == 0) {
            // Example: usage 5, limit 5, enable 1, change style 3 gives false even though the
            // finish style is 0.
            if (finishConfigBeanByAuto.getEnableChange() == 1 && finishConfigBeanByAuto.getUsageCount() >= finishConfigBeanByAuto.getChangeLimit()) {
                if (finishConfigBeanByAuto.getChangeStyle() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        } else {
            // A non-zero finish style can still pass here, when the triggered change style is 0.
            if (finishConfigBeanByAuto.getEnableChange() == 1 && finishConfigBeanByAuto.getUsageCount() >= finishConfigBeanByAuto.getChangeLimit()) {
                if (finishConfigBeanByAuto.getChangeStyle() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

    }

    /**
     * Same rule as isChangeAllowed for style 2, with the bean looked up by code in AdCacheManager.
     * A missing bean gives false. The result is changeStyle == 2 when change is triggered, else
     * finishStyle == 2.
     */
    public static boolean isStyleTwoChangeAllowed(String code) {
        boolean pass = false;

        CleanDoneConfigBean finishConfigBeanByAuto = AdCacheManager.getInstance().getFinishConfigBean(code);
        if (finishConfigBeanByAuto != null) {
            AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + finishConfigBeanByAuto.toString());
            if (finishConfigBeanByAuto.getFinishStyle() == 2) {
                if (finishConfigBeanByAuto.getEnableChange() == 1 && finishConfigBeanByAuto.getUsageCount() >= finishConfigBeanByAuto.getChangeLimit()) {
                    if (finishConfigBeanByAuto.getChangeStyle() == 2) {
                        pass = true;
                    } else {
                        pass = false;
                    }
                } else {
                    pass = true;
                }
            } else {
                if (finishConfigBeanByAuto.getEnableChange() == 1 && finishConfigBeanByAuto.getUsageCount() >= finishConfigBeanByAuto.getChangeLimit()) {
                    if (finishConfigBeanByAuto.getChangeStyle() == 2) {
                        pass = true;
                    } else {
                        pass = false;
                    }
                } else {
                    pass = false;
                }
            }
        }

        return pass;
    }


    /**
     * Same rule as isStyleTwoChangeAllowed, but for style 3.
     */
    public static boolean isStyleThreeChangeAllowed(String code) {
        boolean pass = false;

        CleanDoneConfigBean finishConfigBeanByAuto = AdCacheManager.getInstance().getFinishConfigBean(code);
        if (finishConfigBeanByAuto != null) {
            AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + finishConfigBeanByAuto.toString());
            if (finishConfigBeanByAuto.getFinishStyle() == 3) {
                if (finishConfigBeanByAuto.getEnableChange() == 1 && finishConfigBeanByAuto.getUsageCount() >= finishConfigBeanByAuto.getChangeLimit()) {
                    if (finishConfigBeanByAuto.getChangeStyle() == 3) {
                        pass = true;
                    } else {
                        pass = false;
                    }
                } else {
                    pass = true;
                }
            } else {
                if (finishConfigBeanByAuto.getEnableChange() == 1 && finishConfigBeanByAuto.getUsageCount() >= finishConfigBeanByAuto.getChangeLimit()) {
                    if (finishConfigBeanByAuto.getChangeStyle() == 3) {
                        pass = true;
                    } else {
                        pass = false;
                    }
                } else {
                    pass = false;
                }
            }
        }

        return pass;
    }

    /**
     * Has a side effect: a true result also stores the current time under the key, so a second
     * call on the same day returns false.
     */
    public static boolean isDailyDue(String preferenceKey) {
        return isDaysElapsed(preferenceKey, 1);
    }

    // Compares the day of month of the stored timestamp with today's; stores the current time when due.
    @SuppressLint("WrongConstant")
    public static boolean isDaysElapsed(String preferenceKey, int days) {
        // Defaults to due, so a key with no stored value counts as due on first use.
        boolean isDailyDue = true;
        Calendar cl = Calendar.getInstance();
        long valueLong = cl.getTimeInMillis();
        String valueString = PreferenceHelper.getInstance().getString(preferenceKey);
        if (TextUtils.isEmpty(valueString)) {

            AdLogUtil.logDebug(StringDecoder.decode(""), new Object[0]);

            // The timestamp is kept as a decimal string of epoch milliseconds. A later
            // Long.parseLong reads it back.
            PreferenceHelper.getInstance().putString(preferenceKey, valueLong + "");
        } else {
            cl.setTimeInMillis(valueLong);
            // Here recordDay is today's day of month, and currentDay below is the stored one. Only
            // day-of-month values are compared, not full dates.
            int recordDay = cl.get(Calendar.DATE);

            cl.setTimeInMillis(Long.parseLong(valueString));
            int currentDay = cl.get(Calendar.DATE);
            // Example: stored on the 3rd, checked on the 5th: gap is 2, so the key is due when
            // days is 1 or 2 and not when it is 3.
            int gap = recordDay - currentDay;

            AdLogUtil.logDebug(StringDecoder.decode("") + valueString, new Object[0]);

            if (Math.abs(gap) >= days) {
                // The timestamp is only refreshed when due, so the gap keeps counting from the
                // last due moment.
                PreferenceHelper.getInstance().putString(preferenceKey, valueLong + "");
            } else {
                isDailyDue = false;
            }
        }
        AdLogUtil.logDebug(StringDecoder.decode("") + isDailyDue, new Object[0]);

        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + isDailyDue);
        return isDailyDue;
    }

    public static void fetchAndSaveFinishConfig() {

        // Results arrive through the callback; nothing is stored if the request fails or the
        // response is of another type.
        AdApiClient.fetchFinishConfig(new AdApiClient.DataCallback() {
            @Override
            public void onFailure(Throwable t, boolean IsHttpFailure) {
                // Failures are only logged; the stored config list stays as it was.
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + t.getMessage());

            }
            @Override
            public <T> void onSuccess(T response) {
                if (response != null) {
                    if(response instanceof CleanDonePageShowBean){
                        CleanDonePageShowBean body = (CleanDonePageShowBean) response;
                        if (body != null && body.getDetail() != null) {

                           // Calling isDailyDue here uses up the day's flag. The first successful
                           // response of a day takes its usage counts from the server, and later
                           // ones keep local counts.
                           if(CleanDoneHelper.isDailyDue(StringDecoder.decode(""))){
                               LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                               DbFinish.getInstance().deleteFinishConfigBeanList();

                               LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + body.toString());
                               DbFinish.getInstance().insertFinishConfigBeanList(body.getDetail());
                           }else {

                               // Beans are matched by code. A new code with no stored bean keeps
                               // whatever usage count the response carried.
                               for (CleanDoneConfigBean finishConfigBeanByAuto : body.getDetail()) {
                                   CleanDoneConfigBean finishConfigBean = DbFinish.getInstance().getFinishConfigBean(finishConfigBeanByAuto.getCode());
                                   if(finishConfigBean != null){
                                       finishConfigBeanByAuto.setUsageCount(finishConfigBean.getUsageCount());
                                   }

                               }

                               // The whole list is deleted and reinserted, so stored codes absent
                               // from the response are dropped.
                               List<CleanDoneConfigBean> detail = body.getDetail();
                               DbFinish.getInstance().deleteFinishConfigBeanList();
                               DbFinish.getInstance().insertFinishConfigBeanList(detail);
                           }

                        }

                    }

                }
            }
        });
    }


    /**
     * A null bean or a disabled change flag records nothing.
     */
    public static void recordUsage(final CleanDoneConfigBean finishConfigBeanByAuto){
        if(finishConfigBeanByAuto != null){
            if (finishConfigBeanByAuto.getEnableChange() == 1) {
                // The increment and database update run in the Runnable passed to
                // AdStatUtil.execute. A check made right after this call may still see the old
                // count.
                AdStatUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                            // The passed bean itself is changed, so any caller holding it sees the
                            // new count.
                            finishConfigBeanByAuto.setUsageCount(finishConfigBeanByAuto.getUsageCount() + 1);
                            AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + finishConfigBeanByAuto.toString());
                            DbFinish.getInstance().updateFinishConfigBean(finishConfigBeanByAuto);
                    }
                });
            }
        }

    }

}
