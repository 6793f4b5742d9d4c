/*
 * Saved state for a suspended EventStore.load call. The name and store fields keep their values
 * across the suspension. On resume it records the result, flags the label and calls load on the
 * owner again, passing itself as the continuation.
 */
package app.cache;

public final class LoadContinuation extends Qc.c_2 {
    public final EventStore owner;
    public Object result;
    public String name;
    public EventStore store;
    public int label;

    public LoadContinuation(EventStore owner, Oc.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine as resumed before re-entering the call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
