/*
 * Saved state for a suspended EventStore.updateStatus call. The state, name and store fields
 * survive the suspension. On resume it records the result, flags the label and re-enters
 * updateStatus on the owner with itself as the continuation.
 */
package app.cache;

import app.status.GalbeRioStatus;

public final class UpdateStatusContinuation extends Qc.c_2 {
    public final EventStore owner;
    public Object result;
    public GalbeRioStatus state;
    public String name;
    public EventStore store;
    public int label;

    public UpdateStatusContinuation(EventStore owner, Oc.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine as resumed before re-entering the call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateStatus(null, null, this);
    }
}
