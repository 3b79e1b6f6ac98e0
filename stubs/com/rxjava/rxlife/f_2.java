// Stand-in for RxLife's f_2: runs the call on a background thread and reports on the main thread
// while the lifecycle owner is not destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import java.util.concurrent.Callable;

public final class f_2<T> {
    private final Callable<T> call;
    private final h_2 scope;

    public f_2(Callable<T> call, h_2 scope) {
        this.call = call;
        this.scope = scope;
    }

    public void a(h.a.a.g.a<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T value;
            try {
                value = call.call();
            } catch (Throwable e) {
                main.post(() -> {
                    if (alive()) {
                        observer.onError(e);
                    }
                });
                return;
            }
            main.post(() -> {
                if (alive()) {
                    observer.e(value);
                    observer.a();
                }
            });
        }).start();
    }

    private boolean alive() {
        return scope.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
