package bgremover

import com.solviren.hdphotoeditor.R

/** The module-theme attribute the background changer's screens read before inflating. */
object ThemeAttrs {
    @JvmField
    val values: IntArray = R.styleable.MakeUpTheme
}
