/*
 * Builds the callback that reacts to a filter category being picked. Given the category number and
 * the LabelAdapter, it selects one of CollageShareUtils' tab filter arrays, wraps it in a fresh
 * adapter, stores that adapter in the shared Ref and attaches it to the screen's filter
 * RecyclerView. The kind chosen at construction fixes which activity, adapter and binding classes
 * the owner and payload are cast to, so a mismatch throws ClassCastException on the first call.
 */
package app.collage2

import androidx.recyclerview.widget.RecyclerView
import app.adapters.LabelAdapter
import app.creation.CollageShareUtils
import app.creation.FilterAdapter as CreationFilterAdapter
import kotlin.jvm.internal.Ref
import lib.module.collagemodule.FilterCollageActivity
import lib.module.photocore.FilterCollageActivity as PhotoCoreFilterCollageActivity
import databinding.FilterCollageBinding
import lib.module.photocore.databinding.PhotoCoreModuleActivityFilterCollageBinding
import java.io.Serializable

// Kind 0 (collage module screen) and the default kind (photocore screen) swap the filter list for
// the chosen category.
class FilterAdapterSetup(
    private val kind: Int,
    private val payload: Serializable,
    private val owner: Any
) : (Any?, Any?) -> Any? {
    /**
     * Both branches end in a notifyDataSetChanged call, so the result is always Unit.
     */
    override fun invoke(a: Any?, b: Any?): Any? = when (kind) {
        0 -> {
            val type = a as Int
            val holder = b as LabelAdapter
            val adapterRef =
                payload as Ref.ObjectRef<RecyclerView.Adapter<*>>
            val act = owner as FilterCollageActivity

            // Categories 1 to 15 map to their own tab arrays; 0, negatives and anything above 15
            // fall back to tab0Filters, so for example 16 shows tab0Filters.
            val data = when (type) {
                1 -> CollageShareUtils.tab1Filters
                2 -> CollageShareUtils.tab2Filters
                3 -> CollageShareUtils.tab3Filters
                4 -> CollageShareUtils.tab4Filters
                5 -> CollageShareUtils.tab5Filters
                6 -> CollageShareUtils.tab6Filters
                7 -> CollageShareUtils.tab7Filters
                8 -> CollageShareUtils.tab8Filters
                9 -> CollageShareUtils.tab9Filters
                10 -> CollageShareUtils.tab10Filters
                11 -> CollageShareUtils.tab11Filters
                12 -> CollageShareUtils.tab12Filters
                13 -> CollageShareUtils.tab13Filters
                14 -> CollageShareUtils.tab14Filters
                15 -> CollageShareUtils.tab15Filters
                else -> CollageShareUtils.tab0Filters
            }

            // Storing into the Ref before attaching lets anything sharing this Ref reach the new
            // adapter.
            adapterRef.element =
                FilterAdapter(act, data)
            val bind = act.binding as PhotoCoreModuleActivityFilterCollageBinding
            bind.rvFilters.adapter = adapterRef.element
            // Both lists are redrawn, the category labels first and then the fresh filter adapter.
            holder.notifyDataSetChanged()
            (adapterRef.element as FilterAdapter)
                .notifyDataSetChanged()
        }

        else -> {
            val type = a as Int
            val holder = b as LabelAdapter
            val adapterRef =
                payload as Ref.ObjectRef<RecyclerView.Adapter<*>>
            val act = owner as PhotoCoreFilterCollageActivity

            val data = when (type) {
                1 -> CollageShareUtils.tab1Filters
                2 -> CollageShareUtils.tab2Filters
                3 -> CollageShareUtils.tab3Filters
                4 -> CollageShareUtils.tab4Filters
                5 -> CollageShareUtils.tab5Filters
                6 -> CollageShareUtils.tab6Filters
                7 -> CollageShareUtils.tab7Filters
                8 -> CollageShareUtils.tab8Filters
                9 -> CollageShareUtils.tab9Filters
                10 -> CollageShareUtils.tab10Filters
                11 -> CollageShareUtils.tab11Filters
                12 -> CollageShareUtils.tab12Filters
                13 -> CollageShareUtils.tab13Filters
                14 -> CollageShareUtils.tab14Filters
                15 -> CollageShareUtils.tab15Filters
                else -> CollageShareUtils.tab0Filters
            }

            // This follows the same flow as kind 0, but uses the creation package's FilterAdapter
            // and the filterRecycler view of FilterCollageBinding.
            adapterRef.element =
                CreationFilterAdapter(act, data)
            val bind = act.binding as FilterCollageBinding
            bind.filterRecycler.adapter = adapterRef.element
            holder.notifyDataSetChanged()
            (adapterRef.element as CreationFilterAdapter)
                .notifyDataSetChanged()
        }
    }
}
