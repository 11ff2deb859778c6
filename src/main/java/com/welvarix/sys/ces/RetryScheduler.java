package com.welvarix.sys.ces;

import android.content.Context;

import com.welvarix.common.util.SleepUtil;
import com.welvarix.sys.ces.versioninfo.PacketRain;

/**
 * 重试调度器
 * 负责实现定期重试逻辑，每个间隔周期内发送报告
 */
public class RetryScheduler {
    
    // 重试间隔（默认1小时）
    public static long retryIntervalSec = 60 * 60L;

    // 最后一次重试时间戳（秒）
    public static long lastRetryTime = 0;

    // 重试次数限制（3次）
    public static int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 3;

    public static synchronized void retryWithBackoff(Context context) {

        //检查是否需要重试
        long currentTimestamp = System.currentTimeMillis() / 1000;

        if (currentTimestamp - lastRetryTime >= retryIntervalSec) {
            // 重置状态，允许新的重试周期
            ReportManager.reported = false;
            retryCount = 0;
            lastRetryTime = currentTimestamp;

            for (int i = 0; i < MAX_RETRY_COUNT; i++) {
                if (!ReportManager.reported && retryCount < MAX_RETRY_COUNT) {
                    sendReport(context);

                    retryCount++;
                }

                // 依次等待 5、10、15 秒
                int waitMs = (i + 1) * 5000;
                SleepUtil.sleep(waitMs);

                if (ReportManager.reported) {
                    return;
                }
            }
        }
    }
    
    /**
     * 发送报告
     * @param context 上下文
     */
    private static void sendReport(Context context) {
        String payload = ReportManager.getPayload();
        PacketRain packetRain = new PacketRain(context, payload);
        packetRain.send(2, 2, null);
    }
}
