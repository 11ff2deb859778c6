package com.bytedance.applog;

import java.util.HashMap;

/** Stand-in for the event-log SDK (applog build) hook through which the host adds extra URL parameters. */
public interface IExtraParams {
    HashMap<String, String> getExtraParams();
}
