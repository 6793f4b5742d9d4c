package app.cache;

import Jc.E_2;
import app.queue.QueueQuery;
import app.queue.QueueStore;
import app.status.GalbeRioStatus;
import jd.D_2;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine answering whether the rows matched by key number at least minCount.
 */
public final class CountEventsCoroutine extends Qc.i_2 implements Function2 {
    public final EventStore store;
    public final String key;
    public final long minCount;

    public CountEventsCoroutine(EventStore store, String key, long minCount, Oc.e_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.key = key;
        this.minCount = minCount;
    }

    @Override
    public final Oc.e_2 create(Object obj, Oc.e_2 continuation) {
        return new CountEventsCoroutine(store, key, minCount, continuation);
    }

    @Override
    public final Object invoke(Object jdCoroutineScope, Object continuation) {
        // Each invoke builds a fresh instance through create, then starts it.
        return ((CountEventsCoroutine) create((D_2) jdCoroutineScope, (Oc.e_2) continuation))
                .invokeSuspend(E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Pc.a_2 coroutineSuspended = Pc.a_2.COROUTINE_SUSPENDED;
        C.c_2.I(obj);

        GalbeRioStatus queryType = GalbeRioStatus.IN_PROGRESS;

        QueueStore queueDao = this.store.getDao();
        QueueQuery listQuery = new QueueQuery(queueDao, this.key);
        // Every matching row is loaded just to take the list size; a minCount of zero or less is
        // true even for an empty list.
        return Boolean.valueOf(((List) com.facebook.appevents.j_2.x(queueDao.database, true, false, listQuery)).size() >= this.minCount);
    }
}
