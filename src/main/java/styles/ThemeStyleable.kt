package styles

import com.solviren.hdphotoeditor.R

/** The styleable a module host reads its theme from (index 0: moduleTheme). */
object ThemeStyleable {
    @JvmField
    val attrs: IntArray = intArrayOf(R.attr.moduleTheme)
}
