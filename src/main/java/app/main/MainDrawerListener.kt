package app.main

import android.view.View
import app.drawer.DrawerListener
import com.solviren.hdphotoeditor.MainActivity

class MainDrawerListener(val activity: MainActivity) : DrawerListener {

    /**
     * Opened and closed pass the end values 1.0 and 0.0, so the final state does not depend on the
     * last slide offset.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        MainActivity.applyDrawerSlide(activity, slideOffset)
    }

    override fun onDrawerOpened(drawerView: View) {
        MainActivity.applyDrawerSlide(activity, 1.0f)
    }

    override fun onDrawerClosed(drawerView: View) {
        MainActivity.applyDrawerSlide(activity, 0.0f)
    }
}
