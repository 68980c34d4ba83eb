// Stand-in for RxLife (RxJava3) ObservableLife: a subscription that is disposed when its owner is destroyed.
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Only the two-callback subscribe is offered here; the real class also has other subscribe
 * overloads.
 */
public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return Disposable.disposed();
        Watcher watcher = new Watcher(lifecycle);
        lifecycle.addObserver(watcher);
        watcher.disposable = upstream.doFinally(watcher::stop).subscribe(onNext, onError);
        return watcher.disposable;
    }

    private static final class Watcher implements LifecycleEventObserver {
        final Lifecycle lifecycle;
        Disposable disposable;

        Watcher(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        void stop() {
            if (Looper.myLooper() == Looper.getMainLooper()) lifecycle.removeObserver(this);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                stop();
                if (disposable != null) disposable.dispose();
            }
        }
    }
}
