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
import com.bumptech.glide.d_2
import com.solviren.hdphotoeditor.R
import com.solviren.hdphotoeditor.databinding.ActivityMainBinding
import com.solviren.hdphotoeditor.databinding.ItemDrawerBinding
import com.solviren.hdphotoeditor.databinding.ItemHomeBinding
import com.google.android.material.navigation.NavigationView

/**
 * Inflates activity_main and checks every view the layout must hold. The first absent id ends
 * inflation through missing(), so a partly filled binding is never returned.
 */
class MainActivityBindingInflater : Function1<LayoutInflater, ActivityMainBinding> {
    override fun invoke(p1: LayoutInflater): ActivityMainBinding {
        // With a null parent and attach false, the root is returned unattached and its XML layout_
        // attributes are not applied.
        val root = p1.inflate(R.layout.activity_main, null, false)

        // Each cast is nullable, so an absent view reaches missing(). A view of a different type
        // throws ClassCastException instead.
        val btnPickPhoto = d_2.l(2131362169, root) as ConstraintLayout?
            ?: missing(root, 2131362169)

        val btnCamera = d_2.l(2131362170, root) as ConstraintLayout?
            ?: missing(root, 2131362170)

        val btnVideoCrop = d_2.l(2131362171, root) as ConstraintLayout?
            ?: missing(root, 2131362171)

        val btnVideoCompress = d_2.l(2131362172, root) as ConstraintLayout?
            ?: missing(root, 2131362172)

        val btnAudioCutter = d_2.l(2131362173, root) as ConstraintLayout?
            ?: missing(root, 2131362173)

        val btnGif = d_2.l(2131362174, root) as ConstraintLayout?
            ?: missing(root, 2131362174)

        val btnTxtToImg = d_2.l(2131362175, root) as ConstraintLayout?
            ?: missing(root, 2131362175)

        val btnImgToTxt = d_2.l(2131362176, root) as ConstraintLayout?
            ?: missing(root, 2131362176)

        val btnVideoMaker = d_2.l(2131362177, root) as ConstraintLayout?
            ?: missing(root, 2131362177)

        val bgRectangle3 = d_2.l(2131362178, root) as ConstraintLayout?
            ?: missing(root, 2131362178)

        val bgRectangle5 = d_2.l(2131362179, root) as ConstraintLayout?
            ?: missing(root, 2131362179)

        val bgRectangle6 = d_2.l(2131362180, root) as ConstraintLayout?
            ?: missing(root, 2131362180)

        val contentScrollview = d_2.l(2131362232, root) as ScrollView?
            ?: missing(root, 2131362232)

        // The included view is fetched untyped and cast to ScrollView only when its binding is
        // built. Its children are searched within it, not within root.
        val itemHome = d_2.l(2131362300, root) ?: missing(root, 2131362300)
        val itemHomeBinding = itemHome.let {
            val btnModule = d_2.l(2131362707, it) as LinearLayout?
                ?: missing(it, 2131362707)
            d_2.l(2131362715, it) as LinearLayout? ?: missing(it, 2131362715)
            ItemHomeBinding(it as ScrollView, 3, btnModule)
        }

        // The same id 2131362619 is checked here inside the drawer item and again against root
        // below. Both checks must pass.
        val itemDrawer = d_2.l(2131362302, root) ?: missing(root, 2131362302)
        val itemDrawerBinding = itemDrawer.let {
            val imgIcon = d_2.l(2131362301, it) as ImageView?
                ?: missing(it, 2131362301)
            d_2.l(2131362619, it) as ImageView? ?: missing(it, 2131362619)
            d_2.l(2131363540, it) as AppCompatTextView? ?: missing(it, 2131363540)
            ItemDrawerBinding(it as RelativeLayout, imgIcon, 1)
        }

        // The cast comes after the child checks, so a missing child is reported before a wrong
        // root type. This view fills both the root slot and the drawer slot of the binding.
        val drawerLayout = root as DrawerLayout

        // Lookups whose result is discarded still enforce presence and type. Removing one drops
        // that check, not a binding field.
        d_2.l(2131362605, root) as ImageView? ?: missing(root, 2131362605)

        val btnMenu = d_2.l(2131362608, root) as ImageView?
            ?: missing(root, 2131362608)

        d_2.l(2131362619, root) as ImageView? ?: missing(root, 2131362619)

        d_2.l(2131362620, root) as ImageView? ?: missing(root, 2131362620)

        d_2.l(2131362621, root) as ImageView? ?: missing(root, 2131362621)

        d_2.l(2131362622, root) as ImageView? ?: missing(root, 2131362622)

        d_2.l(2131362623, root) as ImageView? ?: missing(root, 2131362623)

        d_2.l(2131362624, root) as ImageView? ?: missing(root, 2131362624)

        d_2.l(2131362625, root) as ImageView? ?: missing(root, 2131362625)

        d_2.l(2131362626, root) as ImageView? ?: missing(root, 2131362626)

        d_2.l(2131362627, root) as ImageView? ?: missing(root, 2131362627)

        d_2.l(2131362628, root) as ImageView? ?: missing(root, 2131362628)

        d_2.l(2131362637, root) as ImageView? ?: missing(root, 2131362637)

        val ivBackground = d_2.l(2131362647, root) as ImageView?
            ?: missing(root, 2131362647)

        d_2.l(2131362654, root) as ImageView? ?: missing(root, 2131362654)

        d_2.l(2131362658, root) as ImageView? ?: missing(root, 2131362658)

        d_2.l(2131362662, root) as ImageView? ?: missing(root, 2131362662)

        val navigation = d_2.l(2131363087, root) as NavigationView?
            ?: missing(root, 2131363087)

        d_2.l(2131363459, root) as ConstraintLayout? ?: missing(root, 2131363459)

        d_2.l(2131363526, root) as TextView? ?: missing(root, 2131363526)

        d_2.l(2131363541, root) as TextView? ?: missing(root, 2131363541)

        d_2.l(2131363542, root) as TextView? ?: missing(root, 2131363542)

        d_2.l(2131363543, root) as TextView? ?: missing(root, 2131363543)

        d_2.l(2131363544, root) as TextView? ?: missing(root, 2131363544)

        d_2.l(2131363545, root) as TextView? ?: missing(root, 2131363545)

        d_2.l(2131363546, root) as TextView? ?: missing(root, 2131363546)

        d_2.l(2131363547, root) as TextView? ?: missing(root, 2131363547)

        d_2.l(2131363548, root) as TextView? ?: missing(root, 2131363548)

        d_2.l(2131363549, root) as TextView? ?: missing(root, 2131363549)

        d_2.l(2131363550, root) as TextView? ?: missing(root, 2131363550)

        d_2.l(2131363553, root) as TextView? ?: missing(root, 2131363553)

        val viewSeperator = d_2.l(2131363579, root) as ImageView?
            ?: missing(root, 2131363579)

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
     * Returning Nothing lets each elvis yield a non-null view. getResourceName throws
     * NotFoundException for an id outside the resources, which replaces this message.
     */
    private fun missing(root: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }

    companion object {
        /**
         * The class keeps no fields, so one shared instance serves every inflation.
         */
        val INFLATER = MainActivityBindingInflater()
    }
}
