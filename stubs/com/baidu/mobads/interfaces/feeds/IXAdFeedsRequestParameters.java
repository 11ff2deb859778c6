package com.baidu.mobads.interfaces.feeds;

/** Stand-in for the Baidu SDK feed request parameters handed back with each feed event. */
public interface IXAdFeedsRequestParameters {
}
