/*
 * Coroutine exception handler whose reaction depends on the constructor used: a view model
 * receives the failure as a Result on resultState, a function receives the throwable, and an
 * ErrorSink is only dereferenced.
 */
package app.selvizo.ui;

import app.common.utils.UiUtils;

import coroutine.ContextElement;

import coroutine.CoroutineContext;

import errors.ErrorSink;

import exceptions.ActionCallback;

import exceptions.ExceptionHandler;

import functions.Function1;

import lang.Result;

public final class SelviZoExceptionHandler extends ContextElement implements ExceptionHandler {
    public final int kind;
    public final Object target;

    public SelviZoExceptionHandler(SelviZoViewModel selviZoViewModelVar) {
        super(ActionCallback.INSTANCE);
        // kind values are 0 for a view model, 1 for an ErrorSink and 2 for a Function1;
        // handleException treats every value other than 0 or 1 like 2.
        this.kind = 0;
        this.target = selviZoViewModelVar;
    }

    public SelviZoExceptionHandler(Function1 function1) {
        super(ActionCallback.INSTANCE);
        this.kind = 2;
        this.target = function1;
    }

    public SelviZoExceptionHandler(ErrorSink errorSink) {
        super(ActionCallback.INSTANCE);
        this.kind = 1;
        this.target = errorSink;
    }

    @Override // exceptions.ExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        switch (this.kind) {
            case 0:
                ((SelviZoViewModel) this.target).resultState.k(new Result(UiUtils.failure(th)));
                return;
            case 1:
                ((ErrorSink) this.target).getClass();
                return;
            default:
                ((Function1) this.target).invoke(th);
                return;
        }
    }
}
