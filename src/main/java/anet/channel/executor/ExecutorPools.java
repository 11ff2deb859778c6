package anet.channel.executor;

import anet.channel.monitor.NetworkQualityMonitor;

import com.longbo.wsclean.StringDecoder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ExecutorPools {
    /**
     * 根据网络状态组成的线程池，线程core size 2-3个
     */
    private volatile static ThreadPoolExecutor boundedPool;
    /**
     * 线程固定大小2个
     */
    private volatile static ThreadPoolExecutor dequePool;


    static ThreadPoolExecutor getBoundedPool() {
        if (boundedPool == null) {
            synchronized (ThreadPoolFactory.class) {
                if (boundedPool == null) {
                    boundedPool = new ThreadPoolExecutor(2, 6, 60L, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(8), new ThreadPoolFactory.NamedThreadFactory(StringDecoder.decode("")));// 默认使用网络质量检测，核心线程数为2，线程数上限为6，空闲线程存活时间为一分钟，队列长度8
                    boundedPool.allowCoreThreadTimeOut(true);

                    registerNetworkListener();
                }
            }
        }
        return boundedPool;
    }

    static ThreadPoolExecutor getDequePool() {
        if (dequePool == null) {
            synchronized (ThreadPoolFactory.class) {
                if (dequePool == null) {
                    dequePool = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>(), new ThreadPoolFactory.NamedThreadFactory(StringDecoder.decode("")));// 核心线程数和上限均为2，空闲线程存活时间为一分钟，队列无界
                    dequePool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return dequePool;
    }

    private static void registerNetworkListener() {
        // 注册网络质量变化监听器
        NetworkQualityMonitor.getInstance().addListener(new NetworkQualityListener(), new NetworkQualityFilter());
    }
}
