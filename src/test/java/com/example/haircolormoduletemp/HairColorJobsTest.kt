package com.example.haircolormoduletemp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.example.haircolormoduletemp.ui.ValroNiaFirstFragment
import com.example.haircolormoduletemp.ui.ValroNiaSecondFragment
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HairColorJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        }
        CoreSharedPreferences.init(app)
    }

    @Test
    fun pickedPhotoHasItsHairTintedAndTheCaptureIsPreviewedAndShared() {
        val intent = Intent(app, HairColorTempMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, ConfigKeys("b", "n", "i", "r"))
        val activity = Robolectric.buildActivity(HairColorTempMainActivity::class.java, intent).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main_child) as NavHostFragment)
        val first = nav.childFragmentManager.primaryNavigationFragment as ValroNiaFirstFragment
        val choices = first.binding!!
        waitFor { choices.continueButton.isEnabled }
        choices.defaultCard.performClick()   // gender
        choices.defaultLabel.performClick()  // gallery
        assertTrue(choices.continueButton.isSelected)
        choices.continueButton.performClick()

        // dark top half (hair), light bottom half
        val photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 200, 180)) }
        for (y in 0 until 30) for (x in 0 until 60) photo.setPixel(x, y, Color.rgb(20, 15, 10))
        val file = File(app.cacheDir, "hair.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor { nav.childFragmentManager.primaryNavigationFragment is ValroNiaSecondFragment }

        val second = nav.childFragmentManager.primaryNavigationFragment as ValroNiaSecondFragment
        val colours = second.binding!!.rvColors
        waitFor { colours.adapter?.itemCount == 11 && colours.childCount > 0 }
        colours.getChildAt(0).performClick()
        val overlay = second.binding!!.overlay
        waitFor { overlay.bitmap != null }
        val tint = overlay.bitmap!!
        assertTrue(Color.alpha(tint.getPixel(tint.width / 2, tint.height / 4)) > 0)
        assertEquals(0, Color.alpha(tint.getPixel(tint.width / 2, tint.height * 3 / 4)))

        second.binding!!.ivPainted.performClick()
        waitFor { nav.navController.currentDestination?.id == R.id.valronia_preview_fragment }
        val saved = nav.navController.currentBackStackEntry!!.arguments!!.getString("preview_image")!!
        assertTrue(File(saved).length() > 0)

        activity.findViewById<View>(R.id.llSharePrev).performClick()
        var chooser: Intent? = null
        waitFor { chooser = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } ?: chooser; chooser != null }
        assertEquals(Intent.ACTION_SEND, chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }
}
