/*
 * Connects callers to the shared SubjectRegistry: subscribe takes a new subject for a key and
 * delivers its events to a callback on the Android main thread, post hands an event to every
 * subject under a key, and resubscribe cancels and unregisters what this instance subscribed.
 */
package com.welnetec.clearpro.listener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EventBus {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Map<String, Observable<?>> streams = new HashMap<>();
    public SubjectRegistry registry = SubjectRegistry.getInstance();

    public <T> void subscribe(String stub, Consumer<T> consumer) {
        Observable<T> subject = registry.register(stub);
        // Keyed by stub, so a second subscribe with the same stub replaces the subject stored here
        // for resubscribe.
        streams.put(stub, subject);
        // Errors print a stack trace, and the Disposable is kept so resubscribe can cancel it.
        compositeDisposable.add(subject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    // Drops all subscriptions and removes this bus's streams from the registry.
    public void resubscribe() {
        compositeDisposable.clear();
        for (Map.Entry<String, Observable<?>> entry : streams.entrySet()) {
            registry.unregister(entry.getKey(), entry.getValue());
        }
    }

    public void post(Object stub, Object event) {
        registry.emit(stub, event);
    }
}
