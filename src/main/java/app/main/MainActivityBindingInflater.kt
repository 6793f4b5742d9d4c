/*
 * Inflates the main activity layout and turns it into an ActivityMainBinding. invoke looks up each
 * required view by numeric ID under the inflated root, casts it to its expected widget type, and
 * sends any absent view to missing, which throws, so a returned binding never holds a null view.
 * Two child layouts get their own nested bindings, built from the same kind of lookups one level
 * down, before the outer binding is assembled. The only shared state is the single instance in
 * INFLATER, and the class holds no fields.
 */
package app.main

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R
import app.databinding.ActivityMainBinding
import com.solviren.hdphotoeditor.databinding.ItemDrawerBinding
import com.solviren.hdphotoeditor.databinding.ItemHomeBinding
import com.google.android.material.navigation.NavigationView

/**
 * Implementing Function1 lets this object be passed wherever a (LayoutInflater) ->
 * ActivityMainBinding function is expected.
 */
class MainActivityBindingInflater : Function1<LayoutInflater, ActivityMainBinding> {
    override fun invoke(p1: LayoutInflater): ActivityMainBinding {
        // With a null parent and attachToRoot false, the view tree comes back detached, and
        // attaching it to a window is left to whoever uses the binding.
        val root = p1.inflate(R.layout.activity_main, null, false)

        // Each lookup can fail in two ways: a view of another type throws ClassCastException at
        // the nullable cast, while an absent view yields null, which passes the cast and reaches
        // missing.
        val btnPickPhoto = ViewBindings.findChildViewById<View>(root, 2131362169) as ConstraintLayout?
            ?: missing(root, 2131362169)

        val btnCamera = ViewBindings.findChildViewById<View>(root, 2131362170) as ConstraintLayout?
            ?: missing(root, 2131362170)

        val btnVideoCrop = ViewBindings.findChildViewById<View>(root, 2131362171) as ConstraintLayout?
            ?: missing(root, 2131362171)

        val btnVideoCompress = ViewBindings.findChildViewById<View>(root, 2131362172) as ConstraintLayout?
            ?: missing(root, 2131362172)

        val btnAudioCutter = ViewBindings.findChildViewById<View>(root, 2131362173) as ConstraintLayout?
            ?: missing(root, 2131362173)

        val btnGif = ViewBindings.findChildViewById<View>(root, 2131362174) as ConstraintLayout?
            ?: missing(root, 2131362174)

        val btnTxtToImg = ViewBindings.findChildViewById<View>(root, 2131362175) as ConstraintLayout?
            ?: missing(root, 2131362175)

        val btnImgToTxt = ViewBindings.findChildViewById<View>(root, 2131362176) as ConstraintLayout?
            ?: missing(root, 2131362176)

        val btnVideoMaker = ViewBindings.findChildViewById<View>(root, 2131362177) as ConstraintLayout?
            ?: missing(root, 2131362177)

        val bgRectangle3 = ViewBindings.findChildViewById<View>(root, 2131362178) as ConstraintLayout?
            ?: missing(root, 2131362178)

        val bgRectangle5 = ViewBindings.findChildViewById<View>(root, 2131362179) as ConstraintLayout?
            ?: missing(root, 2131362179)

        val bgRectangle6 = ViewBindings.findChildViewById<View>(root, 2131362180) as ConstraintLayout?
            ?: missing(root, 2131362180)

        val contentScrollview = ViewBindings.findChildViewById<View>(root, 2131362232) as ScrollView?
            ?: missing(root, 2131362232)

        // The home item is fetched untyped first so it can serve as the search root for its own
        // children; the block then requires it to be a ScrollView.
        val itemHome = ViewBindings.findChildViewById<View>(root, 2131362300) ?: missing(root, 2131362300)
        val itemHomeBinding = itemHome.let {
            val btnModule = ViewBindings.findChildViewById<View>(it, 2131362707) as LinearLayout?
                ?: missing(it, 2131362707)
            ViewBindings.findChildViewById<View>(it, 2131362715) as LinearLayout? ?: missing(it, 2131362715)
            ItemHomeBinding(it as ScrollView, 3, btnModule)
        }

        val itemDrawer = ViewBindings.findChildViewById<View>(root, 2131362302) ?: missing(root, 2131362302)
        // The drawer item is searched separately from the home item; its root must be a
        // RelativeLayout and its icon an ImageView, or the casts throw.
        val itemDrawerBinding = itemDrawer.let {
            val imgIcon = ViewBindings.findChildViewById<View>(it, 2131362301) as ImageView?
                ?: missing(it, 2131362301)
            ViewBindings.findChildViewById<View>(it, 2131362619) as ImageView? ?: missing(it, 2131362619)
            ViewBindings.findChildViewById<View>(it, 2131363540) as AppCompatTextView? ?: missing(it, 2131363540)
            ItemDrawerBinding(it as RelativeLayout, imgIcon, 1)
        }

        // The inflated root itself must be a DrawerLayout; any other root type throws
        // ClassCastException here, after the lookups above have already succeeded.
        val drawerLayout = root as DrawerLayout

        ViewBindings.findChildViewById<View>(root, 2131362605) as ImageView? ?: missing(root, 2131362605)

        val btnMenu = ViewBindings.findChildViewById<View>(root, 2131362608) as ImageView?
            ?: missing(root, 2131362608)

        // This ID is also searched inside the drawer item; from the root, findChildViewById checks
        // the root's children in order and returns the first match found beneath them.
        ViewBindings.findChildViewById<View>(root, 2131362619) as ImageView? ?: missing(root, 2131362619)

        ViewBindings.findChildViewById<View>(root, 2131362620) as ImageView? ?: missing(root, 2131362620)

        ViewBindings.findChildViewById<View>(root, 2131362621) as ImageView? ?: missing(root, 2131362621)

        ViewBindings.findChildViewById<View>(root, 2131362622) as ImageView? ?: missing(root, 2131362622)

        ViewBindings.findChildViewById<View>(root, 2131362623) as ImageView? ?: missing(root, 2131362623)

        ViewBindings.findChildViewById<View>(root, 2131362624) as ImageView? ?: missing(root, 2131362624)

        ViewBindings.findChildViewById<View>(root, 2131362625) as ImageView? ?: missing(root, 2131362625)

        ViewBindings.findChildViewById<View>(root, 2131362626) as ImageView? ?: missing(root, 2131362626)

        ViewBindings.findChildViewById<View>(root, 2131362627) as ImageView? ?: missing(root, 2131362627)

        ViewBindings.findChildViewById<View>(root, 2131362628) as ImageView? ?: missing(root, 2131362628)

        ViewBindings.findChildViewById<View>(root, 2131362637) as ImageView? ?: missing(root, 2131362637)

        val ivBackground = ViewBindings.findChildViewById<View>(root, 2131362647) as ImageView?
            ?: missing(root, 2131362647)

        ViewBindings.findChildViewById<View>(root, 2131362654) as ImageView? ?: missing(root, 2131362654)

        ViewBindings.findChildViewById<View>(root, 2131362658) as ImageView? ?: missing(root, 2131362658)

        ViewBindings.findChildViewById<View>(root, 2131362662) as ImageView? ?: missing(root, 2131362662)

        val navigation = ViewBindings.findChildViewById<View>(root, 2131363087) as NavigationView?
            ?: missing(root, 2131363087)

        ViewBindings.findChildViewById<View>(root, 2131363459) as ConstraintLayout? ?: missing(root, 2131363459)

        ViewBindings.findChildViewById<View>(root, 2131363526) as TextView? ?: missing(root, 2131363526)

        ViewBindings.findChildViewById<View>(root, 2131363541) as TextView? ?: missing(root, 2131363541)

        ViewBindings.findChildViewById<View>(root, 2131363542) as TextView? ?: missing(root, 2131363542)

        ViewBindings.findChildViewById<View>(root, 2131363543) as TextView? ?: missing(root, 2131363543)

        ViewBindings.findChildViewById<View>(root, 2131363544) as TextView? ?: missing(root, 2131363544)

        ViewBindings.findChildViewById<View>(root, 2131363545) as TextView? ?: missing(root, 2131363545)

        ViewBindings.findChildViewById<View>(root, 2131363546) as TextView? ?: missing(root, 2131363546)

        ViewBindings.findChildViewById<View>(root, 2131363547) as TextView? ?: missing(root, 2131363547)

        ViewBindings.findChildViewById<View>(root, 2131363548) as TextView? ?: missing(root, 2131363548)

        ViewBindings.findChildViewById<View>(root, 2131363549) as TextView? ?: missing(root, 2131363549)

        ViewBindings.findChildViewById<View>(root, 2131363550) as TextView? ?: missing(root, 2131363550)

        ViewBindings.findChildViewById<View>(root, 2131363553) as TextView? ?: missing(root, 2131363553)

        // Whatever its name suggests, this view must be an ImageView for the cast to succeed.
        val viewSeperator = ViewBindings.findChildViewById<View>(root, 2131363579) as ImageView?
            ?: missing(root, 2131363579)

        // The same DrawerLayout object fills both the first argument and a later one, so those two
        // properties refer to one view.
        return ActivityMainBinding(
            drawerLayout,
            btnPickPhoto,
            btnCamera,
            btnVideoCrop,
            btnVideoCompress,
            btnAudioCutter,
            btnGif,
            btnTxtToImg,
            btnImgToTxt,
            btnVideoMaker,
            bgRectangle3,
            bgRectangle5,
            bgRectangle6,
            contentScrollview,
            itemHomeBinding,
            itemDrawerBinding,
            drawerLayout,
            btnMenu,
            ivBackground,
            navigation,
            viewSeperator,
        )
    }

    /**
     * Returning Nothing lets each elvis branch type-check as the non-null view type.
     * getResourceName turns the ID into its package:type/entry name for the message, and throws
     * Resources.NotFoundException itself if the ID is not a known resource.
     */
    private fun missing(root: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }

    companion object {
        /**
         * One instance is enough because invoke keeps no state between calls, so callers share it
         * instead of allocating a new inflater.
         */
        val INFLATER = MainActivityBindingInflater()
    }
}
