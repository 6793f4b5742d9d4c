/*
 * Wraps a ListenableFuture delegate and forwards listener registration, cancellation, status and
 * result calls to it. cancel and both get methods can be overridden, so subclasses such as
 * ChainingFuture add waiting or propagation around the delegate. addListener, isCancelled and
 * isDone are final and report the delegate's state directly. listener holds an optional
 * ListenersHolder that subclasses report failures to.
 */
package app.concurrent.futures;

import callbacks.ListenersHolder;

import com.google.common.util.concurrent.ListenableFuture;

import holders.WrapperHolder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ForwardingListenableFuture implements ListenableFuture {
    public final ListenableFuture delegate;
    public ListenersHolder listener;

    public ForwardingListenableFuture() {
        // The delegate is produced by a helper that is given a WrapperHolder referencing this
        // instance.
        this.delegate = com.bumptech.glide.c_2.p(new WrapperHolder(this, 17));
    }

    /**
     * Returns the argument itself when it is already a ForwardingListenableFuture, which avoids a
     * second forwarding layer; otherwise wraps it.
     */
    public static ForwardingListenableFuture from(ListenableFuture listenableFuture) {
        return listenableFuture instanceof ForwardingListenableFuture ? (ForwardingListenableFuture) listenableFuture : new ForwardingListenableFuture(listenableFuture);
    }

    @Override // com.google.common.util.concurrent.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override // java.util.concurrent.Future
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    public ForwardingListenableFuture(ListenableFuture listenableFuture) {
        // getClass() throws NullPointerException on null, so this constructor never stores a null
        // delegate.
        listenableFuture.getClass();
        this.delegate = listenableFuture;
    }

    @Override // java.util.concurrent.Future
    public Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
