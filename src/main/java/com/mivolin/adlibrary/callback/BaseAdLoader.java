package com.mivolin.adlibrary.callback;

import com.mivolin.adlibrary.ads.AdCacheManager;
import com.mivolin.adlibrary.ads.AdCacheManager2;
import com.mivolin.adlibrary.callback.AdInnerListener;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.next.common.util.AdLogUtil;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.helper.PrefsHelper;

public abstract class BaseAdLoader {

    public AggAdInner ad;
    protected AdInnerListener counter;
    protected AdCacheManager2 callback;
    protected PacketRain cacheStore;
    private AdCacheManager statistics;
    /**
     * 1: idle, 2: loading, 3: request held back, 5: failed
     */
    protected volatile int state;
    private int retryCount;

    public BaseAdLoader(AggAdInner inner) {
        this.ad = inner;
        this.counter = new AdInnerListener();
        this.state = 1;
    }

    public void load(boolean ttMaterialUsable) {
        if (isLoading()) {
            AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
            return;
        }
        state = 2;



        long time = PrefsHelper.getInstance().getLong(StringDecoder.decode("") + ad.getAdsId(), 0L);
        // limits apply only within 20 minutes (1200000 ms) of the stored timestamp
        if (System.currentTimeMillis() - time <= 1200000L) {
            int counter = this.counter.getCount();
            AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + counter);
            if(ttMaterialUsable)
            {
                if (counter >= 10) {
                    AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + counter + StringDecoder.decode("") + ad.getType());
                    statistics.reset();
                    statistics.reload(ad.getType());
                }
            }
            else
            {
                if (counter >= 1) {
                    state = 3;
                    AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
                    return;
                }
            }
            if (retryCount < 3) {
                if (callback.canRequest(ad.getAdsId())) {
                    request();
                }
                AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
                state = 3;
                return;
            }
            resetRetryCount();
        }else {
            counter.reset();
        }
        request();
    }

    public abstract void request();

    public void reportFailure() {
        state=5;
        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
    }

    public boolean isLoading() {
        return state == 2;
    }

    public void incrementRetryCount() {
        ++retryCount;
    }

    public void resetRetryCount() {
        retryCount = 0;
    }

    public void setListener(AdCacheManager2 listener){
        this.callback=listener;
        if(counter!=null) {
            callback.registerListener(ad.getAdsId(), counter);
        }
    }
    public void setStatistics(AdCacheManager managerStatistics){
        this.statistics = managerStatistics;
    }
    public void setCacheStore(PacketRain cacheStore){
        this.cacheStore=cacheStore;
    }
    public void recordFailure() {
        this.counter.increment();
    }
}
