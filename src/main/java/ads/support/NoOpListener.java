package ads.support;

/**
 * Both callbacks ignore their arguments and have no effect.
 */
public final class NoOpListener implements ja.b_2 {
    @Override
    public final void a(ja.a_2 first) {
    }

    @Override
    public final void b(ja.f_2 second) {
    }
}
