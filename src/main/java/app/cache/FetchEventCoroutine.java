package app.cache;

import Jc.E_2;
import app.queue.QueueLookup;
import app.queue.QueueStore;
import dataqueue.DataQueueEntity;
import jd.D_2;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine loading at most one row for name and converting it before returning.
 */
public final class FetchEventCoroutine extends Qc.i_2 implements Function2 {
    public final EventStore store;
    public final String name;

    public FetchEventCoroutine(EventStore store, String name, Oc.e_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.name = name;
    }

    @Override
    public final Oc.e_2 create(Object obj, Oc.e_2 continuation) {
        return new FetchEventCoroutine(store, name, continuation);
    }

    @Override
    public final Object invoke(Object jdCoroutineScope, Object continuation) {
        return ((FetchEventCoroutine) create((D_2) jdCoroutineScope, (Oc.e_2) continuation))
                .invokeSuspend(E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Pc.a_2 coroutineSuspended = Pc.a_2.COROUTINE_SUSPENDED;
        C.c_2.I(obj);

        QueueStore facade = this.store.getDao();
        QueueLookup nameQuery = new QueueLookup(facade, this.name, 0);

        DataQueueEntity entity = (DataQueueEntity) com.facebook.appevents.j_2.x(facade.database, true, false, nameQuery);
        // No matching row yields null rather than an error, so callers must handle null.
        if (entity != null) {
            // The stored entity itself is not returned, only the value converted from it.
            return com.facebook.appevents.j_2.K(entity);
        }
        return null;
    }
}
