/*
 * Supplies a RecyclerView with one swatch row per colour that the constructor resolves up front.
 * The constructor fills the colour list and keeps a LayoutInflater; getItemCount reports the list
 * size, onCreateViewHolder inflates a row into a ColorHolder, and onBindViewHolder paints that
 * row's background with the colour at the same position. The list and the inflater are set once
 * and only read afterwards.
 */
package photoeditor.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.palette.ColorHolder
import app.picker.ValueListener

/**
 * Mode 1 lists a fixed palette of twelve colours; a tapped swatch goes to owner.
 */
class PaletteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only constructor sets 1, and each when on it below has only an else branch, so every
     * method behaves the same whatever the value.
     */
    private val mode: Int
    var owner: ValueListener? = null
    var activity: FragmentActivity? = null
    var inflater: LayoutInflater? = null
    /**
     * Holds resolved colour ints rather than resource ids, so bind can hand them straight to
     * setBackgroundColor without a Context.
     */
    val colors: List<Int>?

    constructor(context: FragmentActivity) {
        mode = 1
        val colorList = ArrayList<Int>()
        // Swatch order follows the order of these adds, so position n shows colorList[n].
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

        // The inflater comes from the activity, so rows are inflated with the activity's theme.
        activity = context
        inflater = LayoutInflater.from(context)
        colors = colorList
        activity = context
        inflater = LayoutInflater.from(context)
    }

    /**
     * The constructor adds twelve colours, so this returns 12 and the valid positions are 0
     * through 11.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            else -> colors!!.size
        }
    }

    /**
     * Colour rows keep the default id.
     */
    override fun getItemId(position: Int): Long {
        return when (mode) {
            else -> super.getItemId(position)
        }
    }

    /**
     * Passing parent with attachToParent false gives the row parent's layout params but leaves
     * attaching it to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            else -> {
                return ColorHolder(
                    this,
                    inflater!!.inflate(2131558498, parent, false)
                )
            }
        }
    }

    /**
     * A recycled holder has its background overwritten on each bind, so no colour from an earlier
     * position stays; position 3 shows colors[3], the fourth add in the constructor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderRef = holder
        when (mode) {
            else -> (holderRef as ColorHolder).colorView.setBackgroundColor(
                colors!![position]
            )
        }
    }
}
