package ads.support;

import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.jvm.functions.Function2;

public final class StreamCopyCoroutine extends Qc.i_2 implements Function2 {
    public final FileOutputStream output;

    public final InputStream input;

    public StreamCopyCoroutine(FileOutputStream output, InputStream input, Oc.e_2 continuation) {
        super(2, continuation);
        this.output = output;
        this.input = input;
    }

    @Override
    public final Oc.e_2 create(Object value, Oc.e_2 p2) {
        return new StreamCopyCoroutine(this.output, this.input, p2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StreamCopyCoroutine) create((jd.D_2) p1, (Oc.e_2) p2)).invokeSuspend(Jc.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        Pc.a_2 object = Pc.a_2.COROUTINE_SUSPENDED;
        C.c_2.I(p1);
        Long copied;
        try {
            // The long result is boxed and returned. The input stream is never handed to b_2.g
            // here.
            copied = Long.valueOf(ad.a_2.g(this.input, this.output, 8192));
        } catch (Throwable p1_ex) {
            // The original throwable is rethrown after the finally block hands it, together with
            // output, to b_2.g.
            try {
                throw p1_ex;
            } finally {
                android.support.v4.media.session.b_2.g(this.output, p1_ex);
            }
        }
        // On success, b_2.g receives the output with null.
        android.support.v4.media.session.b_2.g(this.output, null);
        return copied;
    }
}
