/*
 * Reacts to values for the preview fragment: kind 0 replaces the adapter's items with the given
 * list and redraws it. Any other kind treats the value as the current index, hides the controls on
 * every sticker except the last, and shows the retry button only past index 0.
 */
package makeup.handlers

import android.util.Log
import android.view.View
import com.example.makeupmodule.ui.MakeUpPreviewFragment

class SelectionCallback(private val fragment: MakeUpPreviewFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                fragment.adapter.items = p1 as List<Nothing>

                fragment.adapter.notifyDataSetChanged()
            }
            else -> {

                with(fragment) {
                    val currentIndex = p1 as Int

                    Log.d("currentIndex", currentIndex.toString())
                    Log.d("listOfSticker", filterItems.toString())
                    // Hide the controls of every sticker except the last one
                    if (filterItems.isNotEmpty()) {
                        filterItems.forEach {
                            val stickerView = it
                            stickerView.setControlItemsHidden(true)
                        }
                        filterItems.last().setControlItemsHidden(false)
                    }

                    // For example, index 0 hides the retry button and index 2 shows it; the
                    // binding must be non-null here.
                    binding!!.previewRetryBtn.visibility = if (currentIndex == 0) View.GONE else View.VISIBLE

                }

            }
        }
    }
}
