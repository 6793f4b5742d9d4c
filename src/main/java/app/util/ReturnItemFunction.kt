/*
 * Shared identity function of arity one that returns the given RecyclerItem unchanged.
 */
package app.util

import kotlin.jvm.internal.Lambda
import recycler.RecyclerItem

object ReturnItemFunction : Lambda<RecyclerItem>(1), Function1<RecyclerItem, RecyclerItem> {
    override fun invoke(p1: RecyclerItem): RecyclerItem {
        return p1
    }
}
