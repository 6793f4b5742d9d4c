package Dd

import com.solviren.hdphotoeditor.R

/**
 * The theme attribute through which an app theme names the camera templates module's style.
 */
object StyleableAttrs {
    @JvmField
    val themeAttrs = intArrayOf(R.attr.selviZoTheme)
}
