/*
 * Forwards pre-fling and post-fling velocities from the attached node to the parent looked up
 * through f_2.k, and returns Velocity.Zero when there is none. It also exposes the coroutine scope
 * that attachment provides.
 */
package nestedscroll

import androidx.compose.ui.unit.Velocity
import nestedscroll.g_2
import kotlinx.coroutines.CoroutineScope
import app.layout.f_2

class NestedFlingDispatcher {

    /**
     * The default provider reads the scope field, and it can be replaced to supply the scope from
     * elsewhere.
     */
    internal var scopeProvider: () -> CoroutineScope? = { scope }
    internal var node: g_2? = null
    internal var scope : CoroutineScope? = null

    /**
     * Reading this property while the provider yields null throws IllegalStateException.
     */
    val coroutineScope: CoroutineScope
        get() = scopeProvider() ?: error(
            "in order to access nested coroutine scope you need " +
                    "to attach dispatcher to the `Modifier.nestedScroll` first."
        )


    suspend fun dispatchPreFling(available: Long): Velocity {
        // Only an attached node has a parent to dispatch to
        val currentNode = node
        val parent = if (currentNode != null && currentNode.m) f_2.k(currentNode) as g_2? else null
        return parent?.Q(available) ?: Velocity.Zero
    }

    /**
     * The parent lookup here matches dispatchPreFling, and both velocities are passed on.
     */
    suspend fun dispatchPostFling(consumed: Long, available: Long): Velocity {
        val currentNode = node
        val parent = if (currentNode != null && currentNode.m) f_2.k(currentNode) as g_2? else null
        return parent?.t(consumed, available)
            ?: Velocity.Zero
    }
}
