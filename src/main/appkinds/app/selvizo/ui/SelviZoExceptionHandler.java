/*
 * Coroutine context element, registered under CoroutineExceptionHandler.Key, that hands each
 * uncaught coroutine exception to the function given to its constructor.
 */
package app.selvizo.ui;

import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.jvm.functions.Function1;

public final class SelviZoExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int kind;
    public final Object target;

    public SelviZoExceptionHandler(Function1 function1) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 2;
        this.target = function1;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        // The only constructor sets kind to 2, so the default branch always runs; target must be a
        // Function1 that takes the Throwable.
        switch (this.kind) {
            default:
                ((Function1) this.target).invoke(th);
                return;
        }
    }
}
