/*
 * Keeps the marker nodes a focus requester is attached to and searches below each of them.
 * findFocusTarget rejects the two sentinel instances and the case where l() is false. Then, for
 * each registered marker, it walks the attached modifier nodes with an explicit stack and f
 * chains, looking for nodes whose masks carry the 1024 bit. focusTarget is offered each such focus
 * node until one call succeeds, and the result says whether any registered marker led to success.
 */
package app.ui.focus;

import F0.d_2;

import P0.q_2;

import U0.c_2;
import U0.p_2;

import Yc.b_2;

import app.layout.f_2;
import app.layout.m_2;

/**
 * A handle to the focus nodes registered with it. CANCEL and DEFAULT are sentinel instances
 * on which no function may be invoked.
 */
public final class FocusRequester {
    public static final FocusRequester CANCEL = new FocusRequester();
    public static final FocusRequester DEFAULT = new FocusRequester();
    /**
     * Backing array starts with room for 16 markers.
     */
    public final d_2 requesters = new d_2(new FocusNodeMarker[16]);

    /**
     * Applies [focusTarget] to the first focus targets found below each registered node.
     * Returns true if any application returned true.
     */
    public final boolean findFocusTarget(b_2 focusTarget) {
        // Identity comparisons, so only these exact instances are rejected, and any new
        // FocusRequester passes.
        if (this == CANCEL) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n".toString());
        }
        if (this == DEFAULT) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n".toString());
        }
        d_2 nodes = this.requesters;
        if (!nodes.l()) {
            throw new IllegalStateException("\n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n".toString());
        }
        // c is read once, so the loop bound stays fixed for this call. With count 0 nothing is
        // visited and false is returned.
        int count = nodes.c;
        boolean found = false;
        if (count > 0) {
            Object[] entries = nodes.a;
            int index = 0;
            do {
                q_2 modifierNodeBase = ((q_2) ((FocusNodeMarker) entries[index])).a_5;
                // The search needs the marker's node to be attached, otherwise it throws before
                // any traversal.
                if (!modifierNodeBase.m) {
                    throw new IllegalStateException("visitChildren called on an unattached node".toString());
                }
                d_2 stack = new d_2(new q_2[16]);
                // With a non-null f the walk starts from that node. Otherwise f_2.b seeds the
                // stack from the marker's node itself.
                q_2 modifierNodeBase2 = modifierNodeBase.f;
                if (modifierNodeBase2 == null) {
                    f_2.b(stack, modifierNodeBase);
                } else {
                    stack.b(modifierNodeBase2);
                }
                loop1: while (true) {
                    if (!stack.l()) {
                        break;
                    }
                    // Takes the entry at index c - 1, so the walk is last-in first-out, which
                    // makes it depth-first.
                    q_2 modifierNodeBase3 = (q_2) stack.n(stack.c - 1);
                    // When d lacks the 1024 bit, this node's chain is not scanned, and f_2.b adds
                    // further nodes to the stack instead.
                    if ((modifierNodeBase3.d & 1024) == 0) {
                        f_2.b(stack, modifierNodeBase3);
                    } else {
                        while (modifierNodeBase3 != null) {
                            if ((modifierNodeBase3.c & 1024) != 0) {
                                d_2 branches = null;
                                while (modifierNodeBase3 != null) {
                                    if (modifierNodeBase3 instanceof p_2) {
                                        p_2 focusNode = (p_2) modifierNodeBase3;
                                        // If C0().a is true, focusTarget decides directly.
                                        // Otherwise c_2.i with 7 decides. A true result ends the
                                        // search under this marker only, and the outer loop still
                                        // goes on to the next marker.
                                        if (focusNode.C0().a ? ((Boolean) focusTarget.invoke(focusNode)).booleanValue() : c_2.i(focusNode, 7, focusTarget)) {
                                            found = true;
                                            break loop1;
                                        }
                                    } else if ((modifierNodeBase3.c & 1024) != 0 && (modifierNodeBase3 instanceof m_2)) {
                                        int matches = 0;
                                        // Scans the delegating node's o..f chain and counts the
                                        // entries that carry the 1024 bit.
                                        for (q_2 modifierNodeBase4 = ((m_2) modifierNodeBase3).o; modifierNodeBase4 != null; modifierNodeBase4 = modifierNodeBase4.f) {
                                            if ((modifierNodeBase4.c & 1024) != 0) {
                                                matches++;
                                                // The first match replaces the current node without
                                                // creating the branch list.
                                                if (matches == 1) {
                                                    modifierNodeBase3 = modifierNodeBase4;
                                                } else {
                                                    if (branches == null) {
                                                        branches = new d_2(new q_2[16]);
                                                    }
                                                    // On a second match the earlier one, still held as
                                                    // current, moves into branches beside the new one.
                                                    // Example: matches A then B leave branches = [A, B]
                                                    // and current null.
                                                    if (modifierNodeBase3 != null) {
                                                        branches.b(modifierNodeBase3);
                                                        modifierNodeBase3 = null;
                                                    }
                                                    branches.b(modifierNodeBase4);
                                                }
                                            }
                                        }
                                        // Exactly one match: continue scanning from it directly.
                                        // With zero or several matches, the next node comes from
                                        // f_2.f(branches).
                                        if (matches == 1) {
                                            continue;
                                        }
                                    }
                                    modifierNodeBase3 = f_2.f(branches);
                                }
                            } else {
                                // Nodes whose c lacks the 1024 bit are skipped by following f.
                                modifierNodeBase3 = modifierNodeBase3.f;
                            }
                        }
                    }
                }
                index++;
            } while (index < count);
            // found stays true once set, even if later markers find nothing.
            return found;
        }
        return found;
    }
}
