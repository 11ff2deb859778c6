/*
 * Reports an analytics event through AdEventTracker when an action string matches one of several
 * decoded constants, ignoring case. Both methods walk an if/else-if chain, so a call sends at most
 * one event, from the first branch whose constant matches. An action that matches nothing sends
 * nothing. trackTypedAction also checks a type inside its first branch to choose between two
 * events.
 */
package com.welnetec.clearpro.cleandone.util;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.StringUtils;

public class ActionDispatcher {
    /**
     * Every branch calls StringUtils.isEmpty before equalsIgnoreCase, so an action it reports as
     * empty is never dereferenced and passes through all branches without reporting.
     */
    public static void trackAction(String action, Context context) {
        if(!StringUtils.isEmpty(action) && action.equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        } else if(!StringUtils.isEmpty(action) && action.equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        }else if(!StringUtils.isEmpty(action) && action.equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        }else if(!StringUtils.isEmpty(action) && action.equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        }
    }

    public static void trackTypedAction(String action, String type, Context context) {
        if(!StringUtils.isEmpty(action) && action.equalsIgnoreCase(StringDecoder.decode(""))) {
            // the reported event depends on the given type
            if(StringDecoder.decode("").equals(type)) {
                // The type is the argument of equals, so a null or unmatched type takes the else
                // branch below.
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            } else {
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            }

        } else if(!StringUtils.isEmpty(action) && action.equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        }else if(!StringUtils.isEmpty(action) && action.equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        }
    }
}
