package com.baidu.mobads.command;

import android.content.Context;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResource;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

/**
 * Stand-in for the Baidu SDK base of an ad click command: the app context, the slot and the ad clicked, and the
 * SDK logger.
 */
public abstract class b_2 {

    protected final Context a_4;
    protected final IXNonLinearAdSlot b_3;
    protected final IXAdInstanceInfo c;
    protected final IXAdLogger e = XAdSDKFoundationFacade.getInstance().getAdLogger();

    public b_2(IXNonLinearAdSlot slot, IXAdInstanceInfo instanceInfo, IXAdResource resource) {
        this.a_4 = XAdSDKFoundationFacade.getInstance().getApplicationContext();
        this.b_3 = slot;
        this.c = instanceInfo;
    }
}
