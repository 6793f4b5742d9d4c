/*
 * Backs a RecyclerView in one of two modes set by the constructor: mode 1 shows swatches of twelve
 * colors read from resources, and mode 0 shows rows of label, optional description and optional
 * icon for a dialog helper whose player decides which rows appear. Every callback switches on mode
 * and uses only the fields that mode's constructor filled; the other mode's fields stay null and
 * are dereferenced with !!. In mode 0, rows are collapsed rather than removed when isItemEnabled
 * says no, so the item count stays equal to the label count.
 */
package photoeditor.ui.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.palette.ColorHolder
import app.player.MediaPlayerControl

class PaletteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val mode: Int
    var dialogHelper: DialogHelper? = null
    var labels: Array<String?>? = null
    var activity: FragmentActivity? = null
    var inflater: LayoutInflater? = null
    val icons: Array<Drawable?>?
    val colors: List<Int>?

    constructor(context: FragmentActivity) {
        // Each getColor call resolves a color resource through the activity; list order is display
        // order.
        mode = 1
        val colorList = ArrayList<Int>()
        colorList.add(ContextCompat.getColor(context, 2131099747))
        colorList.add(ContextCompat.getColor(context, 2131099754))
        colorList.add(ContextCompat.getColor(context, 2131099851))
        colorList.add(ContextCompat.getColor(context, 2131100651))
        colorList.add(ContextCompat.getColor(context, 2131100712))
        colorList.add(ContextCompat.getColor(context, 2131099744))
        colorList.add(ContextCompat.getColor(context, 2131100713))
        colorList.add(ContextCompat.getColor(context, 2131100723))
        colorList.add(ContextCompat.getColor(context, 2131100765))
        colorList.add(ContextCompat.getColor(context, 2131100767))
        colorList.add(ContextCompat.getColor(context, 2131100768))
        colorList.add(ContextCompat.getColor(context, 2131100769))

        activity = context
        inflater = LayoutInflater.from(context)
        colors = colorList
        icons = null
        activity = context
        inflater = LayoutInflater.from(context)
    }

    constructor(dialogHelper: DialogHelper, effectNames: Array<String?>, effectIcons: Array<Drawable?>) {
        mode = 0
        this.dialogHelper = dialogHelper
        labels  = effectNames
        // Descriptions start as all nulls, one per label, so every subtitle stays hidden until the
        // public descriptions array is filled.
        val emptyStrings = arrayOfNulls<String>(effectNames.size)
        descriptions = emptyStrings
        icons = effectIcons
        colors = null
    }

    /**
     * Property initializers run before any secondary constructor body, so this null is set first
     * and the constructor's assignment stands.
     */
    var descriptions: Array<String?>?  = null

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> labels!!.size
            else -> colors!!.size
        }
    }

    override fun getItemId(position: Int): Long {
        return when (mode) {
            // Mode 0 uses the position as the item id; mode 1 keeps the base adapter's default.
            0 -> position.toLong()
            else -> super.getItemId(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val helper = dialogHelper!!
                val view = LayoutInflater.from(helper.context).inflate(
                    2131558535,
                    parent,
                    false
                )
                return LabelHolder(helper, view)
            }

            else -> {
                return ColorHolder(
                    this,
                    inflater!!.inflate(2131558498, parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderRef = holder
        when (mode) {
            0 -> {
                val effectHolder = holderRef as LabelHolder
                if (!isItemEnabled(position)) {
                    // A disabled row gets 0×0 layout params so it takes no space but keeps its
                    // index; enabled rows get MATCH_PARENT width and WRAP_CONTENT height (-1, -2).
                    effectHolder.itemView.layoutParams =
                        RecyclerView.LayoutParams(0, 0)
                } else {
                    effectHolder.itemView.layoutParams =
                        RecyclerView.LayoutParams(-1, -2)
                }
                effectHolder.mainTextView.text = labels!![position]
                val description = descriptions!![position]
                // A null description hides the subtitle, while a non-null one sets its text
                // without changing its visibility.
                if (description == null) {
                    effectHolder.subTextView.visibility = View.GONE
                } else {
                    effectHolder.subTextView.text = description
                }
                val icon = icons!![position]
                // The icon view is shown or hidden explicitly on each bind, so a recycled row does
                // not keep another row's icon state.
                if (icon == null) {
                    effectHolder.iconView.visibility = View.GONE
                } else {
                    effectHolder.iconView.visibility = View.VISIBLE
                    effectHolder.iconView.setImageDrawable(icon)
                }
            }

            else -> (holderRef as ColorHolder).colorView.setBackgroundColor(
                colors!![position]
            )
        }
    }

    // Rows 0 and 1 are only shown while the player reports the matching commands as available
    fun isItemEnabled(position: Int): Boolean {
        val helper = dialogHelper!!
        // Without a player every row is disabled and collapses; for example, positions 0, 1 and 5
        // all return false.
        return if (helper.player == null) {
            false
        } else when (position) {
            // Row 0 depends on one player command and row 1 needs two; any row from 2 up is
            // enabled whenever a player exists.
            0 -> (helper.player as MediaPlayerControl).isCommandAvailable(13)

            1 -> (helper.player as MediaPlayerControl).isCommandAvailable(30) && (helper.player as MediaPlayerControl).isCommandAvailable(
                29
            )

            else -> true
        }
    }
}
