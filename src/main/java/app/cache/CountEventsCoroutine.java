/*
 * Suspendable check of whether at least minCount queue rows match a key. It builds a QueueQuery
 * for the key on the EventStore's QueueStore and runs it through Room's blocking helper. It then
 * compares the size of the returned list with minCount, and the coroutine result is that Boolean.
 * As with the other tasks here, invoke runs on a fresh copy made by create.
 */
package app.cache;

import androidx.room.util.DBUtil;
import app.queue.QueueQuery;
import app.queue.QueueStore;
import status.FaceSwapStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class CountEventsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventStore store;
    public final String key;
    public final long minCount;

    public CountEventsCoroutine(EventStore store, String key, long minCount, Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.key = key;
        this.minCount = minCount;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CountEventsCoroutine(store, key, minCount, continuation);
    }

    @Override
    public final Object invoke(Object jdCoroutineScope, Object continuation) {
        return ((CountEventsCoroutine) create((CoroutineScope) jdCoroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        FaceSwapStatus queryType = FaceSwapStatus.IN_PROGRESS;

        QueueStore queueDao = this.store.getDao();
        QueueQuery listQuery = new QueueQuery(queueDao, this.key);
        // Read-only and without a transaction. For example, with minCount 3 a list of 3 rows gives
        // true and a list of 2 gives false. A minCount of 0 or less gives true even for an empty
        // list.
        return Boolean.valueOf(((List) DBUtil.performBlocking(queueDao.database, true, false, listQuery)).size() >= this.minCount);
    }
}
