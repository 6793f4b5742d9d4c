/*
 * Robolectric tests of ColorAdapter and FontAdapter. Single rows are bound by hand and clicked to
 * check the reported value and the selected index. A Material Components theme wraps the
 * application context so the item layouts inflate.
 */
package app.adapters

import android.graphics.Typeface
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditorAdaptersTest {
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )
    private val parent = FrameLayout(context)

    /**
     * Creates and binds one holder outside any RecyclerView, passing view type 0 for every row.
     */
    private fun <H : RecyclerView.ViewHolder> bind(adapter: RecyclerView.Adapter<H>, position: Int): H {
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun colorSwatchClickReportsItsColourAndGrowsOnlyThatSwatch() {
        var picked: String? = null
        val adapter = ColorAdapter(context) { picked = it }
        // The swatch at position 2 reports #FFFF0000 when clicked.
        val holder = bind(adapter, 2) as ColorViewHolder
        holder.binding.image.performClick()
        assertEquals("#FFFF0000", picked)
        assertEquals(2, adapter.selectedPosition)
        val small = context.resources.getDimension(com.solviren.hdphotoeditor.R.dimen.imageSize0).toInt()
        val large = context.resources.getDimension(com.solviren.hdphotoeditor.R.dimen.imageSize4).toInt()
        // After the click, rebinding gives the selected swatch imageSize4 and any other swatch
        // imageSize0, as position 0 shows.
        assertEquals(large, (bind(adapter, 2) as ColorViewHolder).binding.card.layoutParams.width)
        assertEquals(small, (bind(adapter, 0) as ColorViewHolder).binding.card.layoutParams.width)
    }

    @Test
    fun fontRowClickSelectsItAndHandsItsTypefaceOn() {
        var picked: Typeface? = null
        val adapter = FontAdapter(context) { picked = it }
        assertEquals(8, adapter.itemCount)
        // Position 7 is the last of the eight fonts, and its label shows the sample text
        // HelloWorld.
        val holder = bind(adapter, 7) as FontViewHolder
        assertEquals("HelloWorld", holder.binding.label.text.toString())
        holder.binding.label.performClick()
        assertEquals(7, adapter.selectedIndex)
        assertNotNull(picked)
    }
}
