package app.cache;

import Jc.E_2;
import app.cydelin.PathQueryHandler;
import app.queue.QueueStore;
import jd.D_2;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine running the query built for name against the queue database; it never suspends, so it
 * completes in one step.
 */
public final class ClearEventsCoroutine extends Qc.i_2 implements Function2 {
    public final EventStore store;
    public final String name;

    public ClearEventsCoroutine(EventStore store, String name, Oc.e_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.name = name;
    }

    @Override
    public final Oc.e_2 create(Object obj, Oc.e_2 continuation) {
        return new ClearEventsCoroutine(store, name, continuation);
    }

    @Override
    public final Object invoke(Object jdCoroutineScope, Object continuation) {
        return ((ClearEventsCoroutine) create((D_2) jdCoroutineScope, (Oc.e_2) continuation))
                .invokeSuspend(E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Pc.a_2 coroutineSuspended = Pc.a_2.COROUTINE_SUSPENDED;
        C.c_2.I(obj);

        QueueStore queueDao = this.store.getDao();
        PathQueryHandler deleteQuery = new PathQueryHandler(this.name, 2);
        // Unlike the reading coroutines, this passes false, true and discards the result.
        com.facebook.appevents.j_2.x(queueDao.database, false, true, deleteQuery);

        return E_2.a;
    }
}
