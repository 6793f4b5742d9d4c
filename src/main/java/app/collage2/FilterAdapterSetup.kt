package app.collage2

import androidx.recyclerview.widget.RecyclerView
import app.adapters.LabelAdapter
import app.creation.CollageShareUtils
import app.creation.FilterAdapter as CreationFilterAdapter
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import lib.module.collagemodule.FilterCollageActivity
import lib.module.photocore.FilterCollageActivity as PhotoCoreFilterCollageActivity
import lib.module.photocore.databinding.PhotoCoreModuleActivityFilterCollageBinding
import java.io.Serializable

// Kind 0 and the default kind swap the filter list for the chosen category;
// kind 1 stores each coroutine context element into an array.
class FilterAdapterSetup(
    private val kind: Int,
    private val payload: Serializable,
    private val owner: Any
) : (Any?, Any?) -> Any? {
    /**
     * Every branch casts its arguments blindly; a caller passing the wrong types for its kind gets
     * a ClassCastException.
     */
    override fun invoke(a: Any?, b: Any?): Any? = when (kind) {
        0 -> {
            val type = a as Int
            val holder = b as LabelAdapter
            val adapterRef =
                payload as Ref.ObjectRef<RecyclerView.Adapter<*>>
            val act = owner as FilterCollageActivity

            // Only 1 through 15 pick a specific list; 0, negatives and anything larger fall back
            // to tab0Filters.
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

            // The new adapter goes into the shared ref so code holding that ref sees the current
            // list.
            adapterRef.element =
                FilterAdapter(act, data)
            val bind = act.binding as PhotoCoreModuleActivityFilterCollageBinding
            bind.rvFilters.adapter = adapterRef.element
            // Both the label list and the new filter list are redrawn after the swap.
            holder.notifyDataSetChanged()
            (adapterRef.element as FilterAdapter)
                .notifyDataSetChanged()
        }

        1 -> {
            val ctx = b as CoroutineContext.Element
            val arr = payload as Array<CoroutineContext>
            val r = owner as Ref.IntRef
            // Post-increment writes at the current index and then advances, so the array must have
            // a free slot for every element or this throws.
            arr[r.element++] = ctx
            // Returns Unit because the caller ignores this branch's result.
            Unit
        }

        else -> {
            // Same as kind 0, but for the photocore activity with the creation FilterAdapter.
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

            adapterRef.element =
                CreationFilterAdapter(act, data)
            val bind = act.binding as PhotoCoreModuleActivityFilterCollageBinding
            bind.rvFilters.adapter = adapterRef.element
            holder.notifyDataSetChanged()
            (adapterRef.element as CreationFilterAdapter)
                .notifyDataSetChanged()
        }
    }
}
