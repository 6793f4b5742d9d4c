/*
 * Continuation that carries a suspended ValueCollector.emit call across a suspension. It stores
 * the value it resumes with and the label, then hands itself back to emit so that the call
 * continues from where it stopped.
 */
package app.cache;

import ads.core.ValueCollector;

public final class EmitStateContinuation extends Qc.c_2 {
    public final ValueCollector flow;
    public Object result;
    public int label;

    public EmitStateContinuation(ValueCollector flow, Oc.e_2 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine as resumed before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
