/*
 * Runs a process-wide preloading service backed by a disk cache and one background worker thread.
 * The holder class creates the single instance, whose constructor calls b() to build the cache,
 * configure the e_2, f_2 and d_2 helpers and start the worker; later calls retry that setup if it
 * failed. Requests passed to a(b) become pooled task objects that the worker moves from a pending
 * queue to a ready queue and dispatches to d_2 under its own monitor, while b(b) asks f_2 directly
 * for a value for a request.
 */
package com.bytedance.sdk.openadsdk.h.f;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.h.a.c;
import com.bytedance.sdk.openadsdk.cache.d_2;
import com.bytedance.sdk.openadsdk.cache.e_2;
import com.bytedance.sdk.openadsdk.cache.f_2;
import com.bytedance.sdk.openadsdk.net.util.d;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class a {
    public static final boolean a_4 = LogUtils.isDebug();

    private a_2 c;
    private HashMap<String, Boolean> b_3 = new HashMap<>();

    /**
     * Holder idiom: the instance is built when a() first reads b.a, and JVM class initialization
     * guarantees that happens once.
     */
    private static class b {
        private static final a a = new a();
    }

    private a() {
        b();
    }

    public static a a() {
        return b.a;
    }

    /**
     * Once c holds a worker this returns true at once. When no disk cache can be made it returns
     * false with c still null, so the next call tries again.
     */
    public boolean b() {
        if (c == null) {
            c diskCache = c();
            if (diskCache == null) {
                return false;
            }
            e_2.a(true);
            e_2.b(true);
            e_2.a(1);
            f_2.a().d();
            try {
                c = new a_2();
                c.start();
                e_2.a(diskCache, AppContextHolder.getContext());
                // All three timeouts are 30 * 1000 = 30000 ms.
                long lowms = 30 * 1000L;
                long normalms = 30 * 1000L;
                long immediatems = 30 * 1000L;
                d_2.c().a(lowms, normalms, immediatems);

            } catch (Exception e) {
                return false;
            }
            // Reached only when setup did not throw, since the catch returns first.
            d_2.c().a(10485759);
        }
        return true;
    }

    /**
     * Returns false and drops the request when setup cannot complete; otherwise the request is
     * queued and the call returns without waiting for the work.
     */
    public boolean a(com.bytedance.sdk.openadsdk.h.f.b config) {
        boolean ret = true;
        if (b()) {
            c.a(config);
        } else {
            ret = false;
        }
        return ret;
    }

    public String b(com.bytedance.sdk.openadsdk.h.f.b config) {
        if (config == null) {
            return null;
        }
        // A non-empty key replaces the URL as the lookup value and sets useKey; with a URL and an
        // empty key, useKey is false and the URL is passed twice.
        boolean useKey = !TextUtils.isEmpty(config.c);
        String url = useKey ? config.c : config.a;
        return f_2.a().a(false, useKey, url, config.a);
    }

    /**
     * Returns null when h.g.a.d() is false or the cache constructor throws IOException, which b()
     * treats as setup failure.
     */
    private static c c() {
        c cache = null;
        if (com.bytedance.sdk.openadsdk.h.g.a.d()) {
            File cacheDir = new File(com.bytedance.sdk.openadsdk.h.g.a.a(com.bytedance.sdk.openadsdk.h.g.a.b(),
                    StringDecoder.decode("")).getPath());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            try {
                cache = new c(cacheDir);
                // The limit is 104857600 = 100 * 1024 * 1024 bytes.
                cache.a(104857600L);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    class a_2 extends Thread {
        /**
         * Reusable task: a is the type code, b the value handed to d_2 (key or URL), c the URL
         * array, d the size, e the key, and f the request until c() unpacks it.
         */
        private class a_3 {
            public int a;
            public String b;
            public String[] c;
            public int d;
            public String e;
            public com.bytedance.sdk.openadsdk.h.f.b f;
        }

        /**
         * Pool of at most 10 spare tasks; offer on a full pool returns false and the task is
         * discarded.
         */
        private final Queue<a_3> d_3 = new ArrayBlockingQueue<a_3>(10);

        /**
         * b holds unpacked tasks ready for dispatch, e holds new tasks not yet unpacked, and c
         * keeps the run loop going.
         */
        private Queue<a_3> b;
        private boolean c;
        private Queue<a_3> e;

        public a_2(){
            b = new LinkedBlockingQueue<a_3>();
            c = true;
            e = new LinkedBlockingQueue<a_3>();
        }

        private a_3 a(int type, com.bytedance.sdk.openadsdk.h.f.b request) {
            b();
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + d_3.size());
            a_3 task = d_3.poll();
            if (task == null) {
                task = new a_3();
            }
            task.a = type;
            task.f = request;
            return task;
        }

        /**
         * Clears the references before pooling so a pooled task keeps no old request; d and e are
         * overwritten when the task is reused.
         */
        private void a(a_3 task) {
            a();
            task.c = null;
            task.b = null;
            task.a = -1;
            task.f = null;
            d_3.offer(task);
        }

        private void b() {
        }

        private void a() {
        }

        /**
         * Synchronized because notify() must hold the monitor that run() waits on, or it throws
         * IllegalMonitorStateException.
         */
        private synchronized void b(a_3 task) {
            b();
            e.add(task);
            notify();
        }

        /**
         * Called only from c() inside run()'s synchronized block, so notify() here already holds
         * the monitor.
         */
        private void c(a_3 task) {
            a();
            if (task != null) {
                b.offer(task);
                notify();
            }
        }

        public void run() {
            // The flag is checked only after wait() returns, so after a type 4 task clears it the
            // thread waits for one more notify before leaving.
            while (c) {
                synchronized (this) {
                    // Because b(a_3) locks this same monitor, a task is added either before this
                    // block or while the thread is in wait(), and either way this pass or the next
                    // sees it.
                    if (!this.e.isEmpty()) {
                        c();
                    }
                    while(!b.isEmpty()) {
                        a_3 task = b.poll();
                        if (task != null) {
                            switch (task.a) {
                                case 0:
                                    // Type 0 preloads; URLs rejected by d.a are dropped, and if
                                    // all are rejected an empty array is still passed on.
                                    if (task.c != null &&
                                        task.c.length > 0) {
                                        ArrayList<String> filtered = new ArrayList<String>();
                                        for (String url : task.c) {
                                            if (d.a(url)) {
                                                filtered.add(url);
                                            }
                                        }
                                        String[] urls = filtered.toArray(new String[filtered.size()]);
                                        boolean useKey = !TextUtils.isEmpty(task.e);
                                        d_2.c().a(false, useKey, task.d, task.b, urls);
                                    }
                                    break;
                                case 1:
                                    d_2.c().a(task.b);
                                    break;
                                case 2:
                                    d_2.c().d();
                                    break;
                                // Type 3 does what type 2 does and also calls a() on each of the
                                // two e_2 objects that is present.
                                case 3:
                                    d_2.c().d();
                                    if (e_2.c() != null) {
                                        e_2.c().a();
                                    }
                                    if (e_2.b() != null) {
                                        e_2.b().a();
                                    }
                                    break;
                                case 4:
                                    d_2.c().d();
                                    c = false;
                                    break;
                            }
                            // Every dispatched task goes back to the pool, whatever its type.
                            a(task);
                        }
                    }
                    // An interrupt during wait() is printed and the loop carries on as if
                    // notified.
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Unpacks each pending task: b becomes the key when one is set and the URL otherwise, c a
         * one-element URL array, d the size and e the key; the task then moves to the ready queue.
         */
        private void c() {
            a();
            while (true) {
                a_3 task = e.poll();
                if (task == null) {
                    break;
                }
                task.b = task.f.a;
                task.c = new String[]{task.f.a};
                task.d = task.f.b;
                task.e = task.f.c;
                if (!TextUtils.isEmpty(task.f.c)) {
                    task.b = task.f.c;
                }

                task.f = null;
                c(task);
            }
        }

        /**
         * Tasks created through this entry point are always type 0.
         */
        public void a(com.bytedance.sdk.openadsdk.h.f.b config) {
            b(a(0, config));
        }
    }
}
