/*
 * Chains an asynchronous step onto an input future. run() reads the input's result, passes it to
 * function to get a second future, and hooks that second future so its outcome can reach the
 * wrapping delegate. cancel() cancels input and secondary if they are still held, and hands its
 * interrupt flag to run() through a one-slot queue. The blocking get() methods wait on input, then
 * on latch, which run() releases in its finally block, then on secondary, and only then read
 * delegate. run() has to execute for an untimed get() on an undone future to get past latch.
 */
package app.concurrent.futures;

import callbacks.ListenersHolder;

import com.google.common.util.concurrent.ListenableFuture;

import executors.ExecutorHolder;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ChainingFuture extends ForwardingListenableFuture implements Runnable {
    /**
     * Set to null in run()'s finally, together with input, so neither is held after the chaining
     * step; cancel() and get() then skip input.
     */
    public AsyncFunction function;
    public ListenableFuture input;
    /**
     * Capacity one: cancel() puts its flag here after a successful cancel, and run() takes it only
     * when it finds the delegate cancelled, so that take waits until cancel() reaches its put.
     */
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
    /**
     * Counted down once, when run() leaves by any path; get() waits on it so that secondary has
     * been assigned, or left null, before it is read.
     */
    public final CountDownLatch latch = new CountDownLatch(1);
    /**
     * volatile because run() writes it while cancel() and get() read it from other threads; reset
     * to null when the chain was cancelled before the second future could be hooked.
     */
    public volatile ListenableFuture secondary;

    public ChainingFuture(AsyncFunction asyncFunction, ListenableFuture listenableFuture) {
        this.function = asyncFunction;
        // getClass() throws NullPointerException on a null input, so a null input fails here and
        // not later in run().
        listenableFuture.getClass();
        this.input = listenableFuture;
    }

    /**
     * Blocks until an element is available, retrying after each interrupt and restoring the
     * thread's interrupt status on exit so the caller still sees the interrupt.
     */
    public static Object takeUninterruptibly(LinkedBlockingQueue linkedBlockingQueue) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return linkedBlockingQueue.take();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // app.concurrent.futures.ForwardingListenableFuture
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Only a call that actually cancels delegate goes on; when delegate was already done or
        // cancelled, the queue is left untouched and false is returned.
        if (!super.cancel(mayInterruptIfRunning)) {
            return false;
        }
        // Hands the flag to run(), which takes it when the chained future has to be cancelled too.
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    // put is retried after an interrupt and not dropped, because run() may be
                    // blocked in takeUninterruptibly waiting for this flag; the interrupt is
                    // restored in finally.
                    this.queue.put(mayInterruptIfRunning);
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        // Each field is read once into a local because run() may null input or set secondary
        // concurrently.
        Future future = this.input;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
        Future future2 = this.secondary;
        if (future2 != null) {
            future2.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override // app.concurrent.futures.ForwardingListenableFuture
    public final Object get() throws InterruptedException, ExecutionException {
        // A done delegate is read directly. Otherwise the waits below make sure run() has finished
        // and the second future has settled; input.get() or secondary.get() throw first if either
        // of them failed.
        if (!this.delegate.isDone()) {
            Future future = this.input;
            if (future != null) {
                future.get();
            }
            this.latch.await();
            Future future2 = this.secondary;
            if (future2 != null) {
                future2.get();
            }
        }
        return this.delegate.get();
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Object value;
            // A CancellationException from the input cancels this future without interruption; an
            // ExecutionException's cause is reported to listener, only when one is set.
            try {
                value = ImageLoadListener.getResult(this.input);
            } catch (CancellationException unused) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                ListenersHolder listenersHolder = listener;
                if (listenersHolder != null) {
                    listenersHolder.setException(cause);
                }
                return;
            }
            // Anything thrown by apply falls through to the catches below and goes to listener; an
            // UndeclaredThrowableException is unwrapped to its cause first.
            ListenableFuture listenableFutureApply = this.function.apply(value);
            this.secondary = listenableFutureApply;
            // cancel() may run between assigning secondary and this check; then the second future
            // is cancelled with the flag cancel() queued, blocking until that flag arrives.
            if (this.delegate.isCancelled()) {
                listenableFutureApply.cancel(((Boolean) takeUninterruptibly(this.queue)).booleanValue());
                this.secondary = null;
                return;
            }
            // Otherwise a PostedAction holding this future and the second future is registered as
            // a listener on it, to be run by ExecutorHolder.executor().
            listenableFutureApply.addListener(new PostedAction(this, 8, listenableFutureApply, false), ExecutorHolder.executor());
        } catch (UndeclaredThrowableException e) {
            Throwable cause = e.getCause();
            ListenersHolder listenersHolder = listener;
            if (listenersHolder != null) {
                listenersHolder.setException(cause);
            }
        } catch (Exception e) {
            ListenersHolder listenersHolder = listener;
            if (listenersHolder != null) {
                listenersHolder.setException(e);
            }
        } catch (Error e) {
            ListenersHolder listenersHolder = listener;
            if (listenersHolder != null) {
                listenersHolder.setException(e);
            }
        } finally {
            // Clearing function and input and releasing latch happen on every exit, the early
            // returns included, so a get() waiting on latch is released.
            this.function = null;
            this.input = null;
            this.latch.countDown();
        }
    }

    @Override // app.concurrent.futures.ForwardingListenableFuture
    public final Object get(long j, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!this.delegate.isDone()) {
            // The budget is kept in nanoseconds so elapsed time can be subtracted directly; e.g. 2
            // SECONDS becomes 2_000_000_000 ns, and if input.get takes 0.5 s, latch and the later
            // waits share the remaining 1_500_000_000 ns.
            TimeUnit timeUnit = TimeUnit.NANOSECONDS;
            if (unit != timeUnit) {
                j = timeUnit.convert(j, unit);
                unit = timeUnit;
            }
            Future future = this.input;
            if (future != null) {
                long jNanoTime = System.nanoTime();
                future.get(j, unit);
                // Math.max stops a negative elapsed reading from adding time back to the budget.
                j -= Math.max(0L, System.nanoTime() - jNanoTime);
            }
            long jNanoTime2 = System.nanoTime();
            // If run() has not finished within the remaining budget a TimeoutException is thrown;
            // otherwise secondary and delegate get whatever time is left.
            if (this.latch.await(j, unit)) {
                j -= Math.max(0L, System.nanoTime() - jNanoTime2);
                Future future2 = this.secondary;
                if (future2 != null) {
                    future2.get(j, unit);
                }
            } else {
                throw new TimeoutException();
            }
        }
        return this.delegate.get(j, unit);
    }
}
