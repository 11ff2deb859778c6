package com.baidu.mobads.openad.c;

import java.util.HashMap;

/** Stand-in for the Baidu SDK event of a finished request: the response text and the URL asked. */
public class d extends Event {

    public d(String type, String data, String url) {
        super(type, responseData(data, url));
    }

    private static HashMap<String, Object> responseData(String data, String url) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(EVENT_MESSAGE, data);
        map.put("url", url);
        return map;
    }
}
