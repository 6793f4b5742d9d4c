/*
 * Suspendable lookup of one queue entry by name, mapped into a request model. It runs a
 * QueueLookup on the EventStore's QueueStore through Room's blocking read path, then converts the
 * DataQueueEntity with WeldaRexRequest.of. When no row is found, the coroutine result is null
 * rather than an exception. invoke starts each call on a fresh copy built by create.
 */
package app.cache;

import androidx.room.util.DBUtil;
import app.model.WeldaRexRequest;
import app.queue.QueueLookup;
import app.queue.QueueStore;
import dataqueue.DataQueueEntity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class FetchEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventStore store;
    public final String name;

    public FetchEventCoroutine(EventStore store, String name, Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.name = name;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchEventCoroutine(store, name, continuation);
    }

    @Override
    public final Object invoke(Object jdCoroutineScope, Object continuation) {
        return ((FetchEventCoroutine) create((CoroutineScope) jdCoroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        QueueStore facade = this.store.getDao();
        QueueLookup nameQuery = new QueueLookup(facade, this.name);

        // Read-only and outside a transaction. The cast expects the lookup to yield either a
        // DataQueueEntity or null.
        DataQueueEntity entity = (DataQueueEntity) DBUtil.performBlocking(facade.database, true, false, nameQuery);
        if (entity != null) {
            return WeldaRexRequest.of(entity);
        }
        return null;
    }
}
