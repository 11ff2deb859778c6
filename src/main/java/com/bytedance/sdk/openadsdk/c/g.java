/*
 * Queues items on a dedicated HandlerThread and uploads them in batches through the uploader,
 * passing each item to the EventStore so it can be resent later. All work runs in handleMessage on
 * this thread. New items go into a synchronized list until the batch size or flush interval is
 * reached, and then e() sends that list. Success clears the list and resets retry state. A 509
 * status switches to retry mode: the list is dropped, and b() resends everything loaded from the
 * store with cycling delays until the store is empty or a send succeeds. a() restores the retry
 * flag and counter from the store.
 */
package com.bytedance.sdk.openadsdk.c;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.sdk.openadsdk.core.n;
import com.bytedance.sdk.openadsdk.batch.EventStore;
import com.bytedance.sdk.openadsdk.utils.ListUtils;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class g<T> extends HandlerThread implements Handler.Callback {

    // sends a batch of items
    private final n<T> b;
    // persistent store of items and retry state
    private final EventStore<T> a;
    // tells whether sending is possible right now
    private final a h;
    /**
     * Batch, timing and expiry limits, read by every scheduling step.
     */
    private final b i;

    /**
     * Created in onLooperPrepared, so it is null until the thread has started, and no message can
     * be scheduled before then.
     */
    private Handler g;
    // true while the worker is in retry mode
    private boolean e;
    // time of the last flush
    private long d;
    // number of retries so far
    private int f;
    // items waiting to be sent
    private final List<T> c;

    g(EventStore<T> storage,
      n<T> uploader,
      b config,
      a checker) {
        super(StringDecoder.decode(
                ""));
        this.i = config;
        this.h = checker;
        this.a = storage;
        this.b = uploader;
        this.c = Collections.synchronizedList(new LinkedList<T>());
    }

    @Override
    protected void onLooperPrepared() {
        // Starts the flush-interval clock used by m().
        d = System.currentTimeMillis();
        g = new Handler(getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 1: new item, 2: interval flush, 3: send again, 4: retry stored items, 5: load stored items
        switch (msg.what) {
            case 1:
                a((T) msg.obj);
                break;
            case 2:
                d();
                break;
            case 3:
                c();
                break;
            case 4:
                b();
                break;
            case 5:
                a();
                break;
            default:
                break;
        }
        // Returns true for every code, including unknown ones, so nothing else handles the
        // message.
        return true;
    }

    /**
     * First drops stored entries expired according to config d and e. In retry mode only the saved
     * counter is reloaded and a store retry is scheduled; otherwise every stored item is appended
     * to the list and sent at once.
     */
    private void a() {
        a.clearExpired(this.i.d, this.i.e);
        e = a.isEnabled();
        f = a.getCounter();
        if (e) {
            a(StringDecoder.decode("") + f);
            h();
        } else {
            List<T> items = a.loadAll();
            c.addAll(items);
            a(StringDecoder.decode("") + c.size());
            e();
        }
    }

    private void b() {
        // When sending is impossible, only message 4 is rescheduled after config c, so the retry
        // counter is unchanged.
        if (!h.a()) {
            a(4, i.c);
            a(StringDecoder.decode(""));
            return;
        }
        List<T> items = a.loadAll();
        // An empty store ends retry mode and resumes interval flushing.
        if (ListUtils.isEmpty(items)) {
            a(StringDecoder.decode(""));
            n();
            j();
            return;
        }
        h result = b.a(items);
        if (result != null) {
            if (result.a) {
                a(StringDecoder.decode(""));
                a.saveAll(items);
                f();
                return;
            }

            // Another 509 raises and persists the counter, so the next delay from l() changes.
            if (a(result)) {
                f++;
                a.setCounter(f);
                a.saveAndPurge(items, this.i.d, this.i.e);
                h();
                a(StringDecoder.decode("") + f);
                return;
            } else if (b(result)) {
                a.saveAll(items);
                f();
            } else {
                i();
                a(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Ignored in retry mode, because then only b() sends.
     */
    private void c() {
        if (!e) {
            a(StringDecoder.decode(""));
            e();
        }
    }

    private void d() {
        if (!e) {
            a(StringDecoder.decode(""));
            e();
        }
    }

    /**
     * Every item goes to the store first, even in retry mode, so b() later finds it through
     * loadAll.
     */
    private void a(T item) {
        a.save(item);
        if (!e) {
            a(StringDecoder.decode(""));
            c.add(item);
            if (m()) {
                a(StringDecoder.decode(""));
                e();
            }
        }
    }

    private void e() {
        // Removes pending flush messages so a scheduled flush cannot run right after this one.
        g.removeMessages(3);
        g.removeMessages(2);

        if (ListUtils.isEmpty(c)) {
            d = System.currentTimeMillis();
            j();
            return;
        }

        // Keeps the list and tries again after config c.
        if (!h.a()) {
            a(StringDecoder.decode(""));
            i();
            return;
        }

        h result = b.a(c);
        if (result != null) {
            if (result.a) {
                a(StringDecoder.decode(""));
                g();
                f();
                return;
            }

            if (a(result)) {
                a(StringDecoder.decode(""));
                k();
            } else if (b(result)) {
                g();
                f();
            } else if (!e) {
                i();
                a(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Resets retry state and the interval clock, then schedules the next interval flush.
     */
    private void f() {
        d = System.currentTimeMillis();
        n();
        j();
    }

    private void g() {
        a.saveAll(c);
        c.clear();
    }

    private void h() {
        a(4, l());
    }

    private void i() {
        a(3, i.c);
    }

    private void j() {
        a(2, i.b);
    }

    private void a(int what, long delay) {
        Message msg = g.obtainMessage();
        msg.what = what;
        g.sendMessageDelayed(msg, delay);
    }


    // switches to retry mode: drops the pending list and retries from the store later
    private void k() {
        e = true;
        a.setEnabled(true);
        c.clear();
        // Leaves only the store retry timer from h() active.
        g.removeMessages(3);
        g.removeMessages(2);
        h();
    }

    /**
     * With the default 10-minute base, f=1 gives 20 minutes, f=2 gives 30, and f=3 wraps back to
     * 10.
     */
    private long l() {
        return ((f % 3) + 1) * i.f;
    }

    // status 509 switches the worker to retry mode
    private static boolean a(h result) {
        return result.b == 509;
    }

    private static boolean b(h result) {
        return result.d;
    }

    /**
     * With the default batch size of 1, any queued item already passes the size test, so each new
     * item is sent at once.
     */
    private boolean m() {
        return !e && (c.size() >= this.i.a ||
                System.currentTimeMillis() - d >= this.i.b);
    }

    private void n() {
        this.e = false;
        a.setEnabled(false);
        this.f = 0;
        a.setCounter(0);
        // Removes a scheduled store retry so it cannot run after retry mode ends.
        g.removeMessages(4);
    }

    private void a(String msg) {
        LogUtils.info(StringDecoder.decode(
                ""), msg);
    }

    // Configuration holder
    public static class b {
        // batch size that triggers a send
        final int a;
        // flush interval in ms
        final long b;
        // delay before sending again in ms
        final long c;
        /**
         * Passed along with e to the store's clearExpired and saveAndPurge.
         */
        final int d;
        final long e;
        // base retry delay in ms
        final long f;

        b(int maxSize,
          long flushIntervalMs,
          long retryDelayMs,
          int maxRetries,
          long expiryMs,
          long backoffMs) {
            this.a = maxSize;
            this.b = flushIntervalMs;
            this.c = retryDelayMs;
            this.d = maxRetries;
            this.e = expiryMs;
            this.f = backoffMs;
        }

        /**
         * Defaults: batches of 1, a 2-minute flush interval, a 15-second resend delay, 5, 24
         * hours, and a 10-minute retry base.
         */
        public static b a() {
            return new b(
                    1,
                    2 * 60 * 1000L,
                    15 * 1000,
                    5,
                    24 * 60 * 60 * 1000,
                    10 * 60 * 1000
            );
        }
    }

    /**
     * Checked before each send in b() and e(); when it returns false, the send is postponed by
     * config c.
     */
    public interface a {
        boolean a();
    }
}
