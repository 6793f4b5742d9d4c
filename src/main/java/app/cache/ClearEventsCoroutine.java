/*
 * Suspendable task that deletes the queue rows tied to one name. It takes the QueueStore from the
 * EventStore and runs a PathQueryHandler built from that name through Room's blocking helper. The
 * coroutine result is Unit. invoke goes through create, so each call starts on a fresh copy that
 * carries the same store and name.
 */
package app.cache;

import app.cydelin.PathQueryHandler;
import app.queue.QueueStore;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class ClearEventsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventStore store;
    public final String name;

    public ClearEventsCoroutine(EventStore store, String name, Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.name = name;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearEventsCoroutine(store, name, continuation);
    }

    @Override
    public final Object invoke(Object jdCoroutineScope, Object continuation) {
        return ((ClearEventsCoroutine) create((CoroutineScope) jdCoroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so the delete runs only on a
        // normal start.
        kotlin.ResultKt.throwOnFailure(obj);

        QueueStore queueDao = this.store.getDao();
        PathQueryHandler deleteQuery = new PathQueryHandler(this.name, 2);
        // The flags are false then true: not read-only, and run inside a transaction, as a write
        // needs. The call blocks the current thread until the handler returns.
        androidx.room.util.DBUtil.performBlocking(queueDao.database, false, true, deleteQuery);

        return Unit.INSTANCE;
    }
}
