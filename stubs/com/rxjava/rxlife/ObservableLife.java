// Stand-in for RxLife's ObservableLife: subscribes on an io thread and hands the items and the end
// to the observer on the main thread, while the lifecycle owner is not destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        upstream.subscribeOn(Schedulers.io()).subscribe(new Observer<T>() {
            private final List<T> values = new ArrayList<>();

            @Override
            public void onSubscribe(Disposable disposable) {
                observer.onSubscribe(disposable);
            }

            @Override
            public void onNext(T value) {
                // Items wait here for completion and are then delivered all at once, whereas
                // RxLife passes each one to the main thread as it comes; an error drops them.
                values.add(value);
            }

            @Override
            public void onError(Throwable e) {
                main.post(() -> {
                    // Only delivery is skipped here; RxLife also disposes the upstream on destroy.
                    if (alive()) {
                        observer.onError(e);
                    }
                });
            }

            @Override
            public void onComplete() {
                main.post(() -> {
                    if (alive()) {
                        values.forEach(observer::onNext);
                        observer.onComplete();
                    }
                });
            }
        });
    }

    private boolean alive() {
        return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
