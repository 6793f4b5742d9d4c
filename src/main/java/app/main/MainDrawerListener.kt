/*
 * Forwards drawer movement to the activity as one progress value: slideOffset runs from 0 (closed)
 * to 1 (open), and the opened and closed events pin the value to those ends.
 */
package app.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.solviren.hdphotoeditor.MainActivity

class MainDrawerListener(val activity: MainActivity) : DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        activity.applyDrawerSlide(slideOffset)
    }

    override fun onDrawerOpened(drawerView: View) {
        activity.applyDrawerSlide(1.0f)
    }

    override fun onDrawerClosed(drawerView: View) {
        activity.applyDrawerSlide(0.0f)
    }
}
