package com.baidu.mobads.production;

import com.baidu.mobads.openad.c.Event;
import com.baidu.mobads.openad.c.d;
import com.baidu.mobads.openad.d.HttpSender;
import com.baidu.mobads.openad.d.RequestConfig;
import com.baidu.mobads.openad.interfaces.event.IOAdEvent;

/**
 * Stand-in for the Baidu SDK ad request callback: sends a slot's request and hands the answer back to the slot,
 * or its failure as the slot's error.
 */
public class AdLoadCallback {

    private final AdProductionBase slot;

    public AdLoadCallback(AdProductionBase slot) {
        this.slot = slot;
    }

    public void request(RequestConfig config, int timeout) {
        HttpSender sender = new HttpSender();
        sender.addEventListener(Event.COMPLETE, (IOAdEvent event) -> {
            if (event instanceof d) {
                slot.processResponse(event.getMessage());
            } else {
                slot.reportError(event.getMessage());
            }
        });
        sender.send(config, (double) timeout);
    }

    /** A slot that makes its answer itself hands it on here, without a request. */
    public void onResponse(RequestConfig config, String response) {
        slot.processResponse(response);
    }
}
