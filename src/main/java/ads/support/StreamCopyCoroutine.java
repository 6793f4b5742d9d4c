/*
 * Coroutine body that copies a whole input stream into a file output stream and returns the byte
 * count as a Long. create makes a new instance that shares the same two streams, and invoke runs
 * it with Unit. Output is closed on both the success path and the failure path.
 */
package ads.support;

import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StreamCopyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileOutputStream output;

    public final InputStream input;

    public StreamCopyCoroutine(FileOutputStream output, InputStream input, Continuation continuation) {
        super(2, continuation);
        this.output = output;
        this.input = input;
    }

    @Override
    public final Continuation create(Object value, Continuation p2) {
        return new StreamCopyCoroutine(this.output, this.input, p2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The caller gets the boxed count from invokeSuspend directly, not Unit.
        return ((StreamCopyCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        Long copied;
        try {
            // The long result is boxed and returned. The input stream is never closed here.
            copied = Long.valueOf(ByteStreamsKt.copyTo(this.input, this.output, 8192));
        } catch (Throwable p1_ex) {
            // The original throwable is rethrown after the finally block closes output with it.
            try {
                throw p1_ex;
            } finally {
                CloseableKt.closeFinally(this.output, p1_ex);
            }
        }
        // On success, output is closed.
        CloseableKt.closeFinally(this.output, null);
        // Example: copying 20000 bytes returns 20000L, and an empty input returns 0L and leaves an
        // empty file.
        return copied;
    }
}
