/*
 * Resumes AdUtils.copyFile. It stores the incoming result, sets the top bit of label, and calls
 * copyFile with two nulls and itself. The suspension marker is returned unchanged, and any other
 * value is wrapped in Jc.p_2.
 */
package ads.support;

public final class ContinuationWrapper extends Qc.c_2 {
    public Object result;

    public int label;

    public ContinuationWrapper(Oc.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean suspended = false;
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        result = AdUtils.copyFile(null, null, this);
        if (result == Pc.a_2.COROUTINE_SUSPENDED) suspended = true;
        Object result1 = result;
        if (suspended)
            return result1;
        return new Jc.p_2(result1);
    }
}
