package com.baidu.mobads.interfaces;

import java.util.ArrayList;

/** Stand-in for the Baidu SDK ad response: the ads delivered for one request. */
public interface IXAdResponseInfo {
    ArrayList<IXAdInstanceInfo> getAdInstanceList();

    IXAdInstanceInfo getPrimaryAdInstanceInfo();
}
