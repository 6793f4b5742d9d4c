package ads.support;

import kotlin.jvm.functions.Function2;

/**
 * Context element whose index only selects the key. Fold, get, minusKey and plus act the same for
 * every index.
 */
public final class ContextElement implements Oc.h_2 {
    /**
     * Five separate instances, one for each index slot.
     */
    public static final ContextKey keyA = new ContextKey();
    public static final ContextKey keyB = new ContextKey();
    public static final ContextKey keyC = new ContextKey();
    public static final ContextKey keyD = new ContextKey();
    public static final ContextKey keyE = new ContextKey();
    public final int index;

    public ContextElement(int index) {
        this.index = index;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        switch (index) {
            case 0:
                return operation.invoke(initial, this);
            case 1:
                return operation.invoke(initial, this);
            case 2:
                return operation.invoke(initial, this);
            case 3:
                return operation.invoke(initial, this);
            default:
                return operation.invoke(initial, this);
        }
    }

    @Override
    public Oc.h_2 get(Oc.i_2 key) {
        switch (index) {
            case 0:
                return J4.r_2.C(this, key);
            case 1:
                return J4.r_2.C(this, key);
            case 2:
                return J4.r_2.C(this, key);
            case 3:
                return J4.r_2.C(this, key);
            default:
                return J4.r_2.C(this, key);
        }
    }

    @Override
    public Oc.i_2 getKey() {
        // Index 0 to 3 map to keyA through keyD. Any other value, including a negative one, maps
        // to keyE.
        switch (index) {
            case 0:
                return keyA;
            case 1:
                return keyB;
            case 2:
                return keyC;
            case 3:
                return keyD;
            default:
                return keyE;
        }
    }

    @Override
    public Oc.j_2 minusKey(Oc.i_2 key) {
        switch (index) {
            case 0:
                return J4.r_2.K(this, key);
            case 1:
                return J4.r_2.K(this, key);
            case 2:
                return J4.r_2.K(this, key);
            case 3:
                return J4.r_2.K(this, key);
            default:
                return J4.r_2.K(this, key);
        }
    }

    @Override
    public Oc.j_2 plus(Oc.j_2 context) {
        switch (index) {
            case 0:
                return J4.r_2.M(this, context);
            case 1:
                return J4.r_2.M(this, context);
            case 2:
                return J4.r_2.M(this, context);
            case 3:
                return J4.r_2.M(this, context);
            default:
                return J4.r_2.M(this, context);
        }
    }
}
