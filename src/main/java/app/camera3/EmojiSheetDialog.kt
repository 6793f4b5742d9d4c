/*
 * Bottom sheet that lists emojis in a one-column grid. setupDialog inflates the panel and, when
 * the sheet's parent uses BottomSheetBehavior, adds a callback that ignores every event. It then
 * makes the sheet background transparent and sets up the RecyclerView with a PageAdapter.
 * emojisList is lateinit and is read during setup, so it must be assigned before the dialog is
 * shown.
 */
package app.camera3

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.PageAdapter
import com.solviren.hdphotoeditor.R
import com.velberel.module.hdcamerapro.PreviewFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EmojiSheetDialog : BottomSheetDialogFragment() {
    var fragment: PreviewFragment? = null
    lateinit var emojisList: ArrayList<String>
    var mContext: Context? = null
    /**
     * Both overrides do nothing; the callback is registered only so the behavior has one.
     */
    val sheetCallback: BottomSheetBehavior.BottomSheetCallback
       = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Skips setup when not attached, since requireContext below would throw.
        if (!isAdded)return
        val contentView = View.inflate(context, R.layout.fragment_panel_emoji, null)
        dialog.setContentView(contentView)
        // After setContentView the content's parent is the sheet container; the cast throws if its
        // layout params are not CoordinatorLayout ones.
        val params: CoordinatorLayout.LayoutParams = (contentView.parent as (View)).layoutParams as CoordinatorLayout.LayoutParams
        val behavior: CoordinatorLayout.Behavior<*>? = params.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            val bottomSheetBehavior = behavior
            bottomSheetBehavior.addBottomSheetCallback(sheetCallback)
        }
        (contentView.parent as (View)).setBackgroundColor(ContextCompat.getColor(requireContext(),android.R.color.transparent))

        val recyclerView = contentView.findViewById<View>(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(activity,1)
        recyclerView.adapter = PageAdapter(this, 1)
        recyclerView.setHasFixedSize(true)
        // A cache as large as the list keeps every item view once created instead of rebinding it;
        // an empty list gives a cache of 0.
        recyclerView.setItemViewCacheSize(emojisList.size)



    }


}
