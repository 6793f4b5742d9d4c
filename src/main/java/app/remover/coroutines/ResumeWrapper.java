/*
 * A continuation that resumes an ActivityRequest. It stores the value it was resumed with, flags
 * resumeState, and re-enters through the static resumeOwner, passing itself as the continuation.
 */
package app.remover.coroutines;

import app.coroutines.ContinuationBase;
import coroutine.Continuation2;

public final class ResumeWrapper extends ContinuationBase {
    public ActivityRequest source;
    public final ActivityRequest owner;
    public int resumeState;
    public Object result;

    public ResumeWrapper(ActivityRequest owner, Continuation2 c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // high bit marks the call as a resumption for the state machine
        this.resumeState |= Integer.MIN_VALUE;
        return ActivityRequest.resumeOwner(owner, null, this);
    }
}
