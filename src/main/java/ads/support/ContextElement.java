/*
 * A coroutine context element whose key is picked by its index from five shared static keys, so
 * elements built with the same index occupy the same context slot. Every other operation delegates
 * to the library's default element behaviour, and in fold, get, minusKey and plus every switch
 * branch does the same thing whatever the index.
 */
package ads.support;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextElement implements CoroutineContext.Element {
    /**
     * All elements share these five instances, so two elements with the same index report the very
     * same key object.
     */
    public static final ContextKey keyA = new ContextKey();
    public static final ContextKey keyB = new ContextKey();
    public static final ContextKey keyC = new ContextKey();
    public static final ContextKey keyD = new ContextKey();
    public static final ContextKey keyE = new ContextKey();
    /**
     * Only getKey's result depends on this value.
     */
    public final int index;

    public ContextElement(int index) {
        this.index = index;
    }

    /**
     * Calls operation exactly once with the initial value and this element, as a one-element
     * context folds.
     */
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

    /**
     * The default returns this element when key equals its own key, and null otherwise.
     */
    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        switch (index) {
            case 0:
                return CoroutineContext.Element.DefaultImpls.get(this, key);
            case 1:
                return CoroutineContext.Element.DefaultImpls.get(this, key);
            case 2:
                return CoroutineContext.Element.DefaultImpls.get(this, key);
            case 3:
                return CoroutineContext.Element.DefaultImpls.get(this, key);
            default:
                return CoroutineContext.Element.DefaultImpls.get(this, key);
        }
    }

    /**
     * Example: index 2 gives keyC, while 4, 9 or -1 all reach the default branch and share keyE.
     */
    @Override
    public CoroutineContext.Key getKey() {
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

    /**
     * The default yields the empty context when key is this element's key, and this element
     * unchanged otherwise.
     */
    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        switch (index) {
            case 0:
                return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
            case 1:
                return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
            case 2:
                return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
            case 3:
                return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
            default:
                return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
        }
    }

    /**
     * When the added context holds an element with the same key, that element replaces this one.
     */
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        switch (index) {
            case 0:
                return CoroutineContext.Element.DefaultImpls.plus(this, context);
            case 1:
                return CoroutineContext.Element.DefaultImpls.plus(this, context);
            case 2:
                return CoroutineContext.Element.DefaultImpls.plus(this, context);
            case 3:
                return CoroutineContext.Element.DefaultImpls.plus(this, context);
            default:
                return CoroutineContext.Element.DefaultImpls.plus(this, context);
        }
    }
}
