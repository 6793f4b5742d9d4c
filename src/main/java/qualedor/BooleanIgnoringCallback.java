package qualedor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback that reads its Boolean argument and otherwise does nothing.
 */
public final class BooleanIgnoringCallback implements Function1 {
    /**
     * Shared stateless instance; the cast still throws ClassCastException for a non-Boolean
     * argument.
     */
    public static final BooleanIgnoringCallback INSTANCE = new BooleanIgnoringCallback();

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();

        return Unit.INSTANCE;
    }
}
