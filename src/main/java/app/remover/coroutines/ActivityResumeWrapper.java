/*
 * A continuation that resumes a suspended ActivityRequest call. It stores the value it was resumed
 * with and flags resumeState. It then calls the owner's resume again, passing itself as the
 * continuation.
 */
package app.remover.coroutines;

import app.coroutines.ContinuationBase;
import androidx.activity.ComponentActivity;
import coroutine.Continuation2;
import lambdas.Function1;

public final class ActivityResumeWrapper extends ContinuationBase {
    public ComponentActivity activity;
    public Function1 adConfig;
    public String placementKey;
    public String configKey;
    public final ActivityRequest owner;
    public Object result;
    public Object firstResult;
    public int resumeState;
    public ActivityRequest source;

    public ActivityResumeWrapper(ActivityRequest owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // high bit marks the call as a resumption for the state machine
        this.resumeState |= Integer.MIN_VALUE;
        // The four leading arguments are null; this method sets only result and resumeState.
        return owner.resume(null, null, null, null, this);
    }
}
