package app.ui.focus;

import I1.q_2;

import Yc.b_2;

import i0.C_2;
import i0.H_2;

import kotlin.jvm.functions.Function0;

/**
 * Collects nodes waiting for invalidation in separate sets and asks [onInvalidate] to schedule
 * an invalidation pass when the first pending node is added.
 */
public final class FocusInvalidator {
    public final C_2 focusNodes;
    public final C_2 layoutNodes;
    public final C_2 placementNodes;
    public final C_2 modifierNodes;
    public final b_2 onInvalidate;
    public final Function0 callback;

    public FocusInvalidator(q_2 onInvalidate, Ad.m_2 callback) {
        this.onInvalidate = onInvalidate;
        this.callback = callback;
        int ignored = H_2.a;
        this.focusNodes = new C_2();
        this.layoutNodes = new C_2();
        this.placementNodes = new C_2();
        this.modifierNodes = new C_2();
    }

    /** Whether any category has a pending invalidation. */
    public final boolean hasPendingInvalidations() {
        // modifierNodes is not consulted here.
        return this.focusNodes.h() || this.placementNodes.h() || this.layoutNodes.h();
    }

    public final void invalidateIfFirst(C_2 nodes, Object node) {
        // Schedules only when a() returns true and the three counted sets hold exactly one entry
        // in total. modifierNodes is never part of the count.
        if (nodes.a(node) && this.focusNodes.d + this.layoutNodes.d + this.placementNodes.d == 1) {
            // onInvalidate receives a reference named invalidateNodes to run later, not an
            // immediate call.
            this.onInvalidate.invoke(new Ad.m_2(0, this, FocusInvalidator.class, "invalidateNodes", "invalidateNodes()V", 0, 5));
        }
    }
}
