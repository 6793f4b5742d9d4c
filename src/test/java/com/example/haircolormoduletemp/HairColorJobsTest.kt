/*
 * One Robolectric test of the hair colour module, end to end. The first fragment's gender and
 * gallery choices open an image picker, which receives a drawn portrait. The second fragment binds
 * eleven colours and an overlay tint; green is chosen, and the painted capture goes to the preview
 * fragment. The capture is sampled at photo coordinates scaled to its size. The llretakeMain view
 * then saves it into a registered gallery stream, and Share opens a chooser.
 */
package com.example.haircolormoduletemp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import app.segment2.HairColor
import java.io.ByteArrayOutputStream
import org.robolectric.shadows.ShadowToast
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.example.haircolormoduletemp.ui.ValroNiaFirstFragment
import com.example.haircolormoduletemp.ui.ValroNiaSecondFragment
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    @Test
    fun pickedPhotoHasItsHairTintedAndTheCaptureIsPreviewedAndShared() {
        val intent = Intent(app, HairColorTempMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, ConfigKeys("b", "n", "i", "r"))
        val activity = Robolectric.buildActivity(HairColorTempMainActivity::class.java, intent).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main_child) as NavHostFragment)
        val first = nav.childFragmentManager.primaryNavigationFragment as ValroNiaFirstFragment
        val choices = first.binding!!
        // Choices are made only once Continue is enabled; after both are made, it shows as
        // selected.
        waitFor { choices.continueButton.isEnabled }
        choices.defaultCard.performClick()   // gender
        choices.defaultLabel.performClick()  // gallery
        assertTrue(choices.continueButton.isSelected)
        choices.continueButton.performClick()

        // a portrait: blue wall, dark hair over a skin-toned face, a red shirt as dark as the hair
        val wall = Color.rgb(60, 110, 200); val hair = Color.rgb(20, 15, 10); val shirt = Color.rgb(190, 30, 40)
        // Regions in photo pixels: hair spans x 20..60 and y 10..30, the face lies below it to y
        // 65, the shirt runs full width from y 75, and the rest is wall.
        val photo = Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(wall) }
        Canvas(photo).apply {
            drawRect(20f, 10f, 60f, 30f, Paint().apply { color = hair })
            drawRect(20f, 30f, 60f, 65f, Paint().apply { color = Color.rgb(225, 172, 140) })
            drawRect(0f, 75f, 80f, 100f, Paint().apply { color = shirt })
        }
        val file = File(app.cacheDir, "hair.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor { nav.childFragmentManager.primaryNavigationFragment is ValroNiaSecondFragment }

        val second = nav.childFragmentManager.primaryNavigationFragment as ValroNiaSecondFragment
        val colours = second.binding!!.rvColors
        // childCount above 4 makes sure row 4, clicked below, is laid out.
        waitFor { colours.adapter?.itemCount == 11 && colours.childCount > 4 }
        val overlay = second.binding!!.overlay
        waitFor { overlay.bitmap != null && second.binding!!.imageView.drawable != null }   // the first colour's tint, as bound
        colours.getChildAt(4).performClick()   // green
        // For the 100 px high photo, height / 5 is y 20, the middle of the hair band. runCatching
        // gives null while a bitmap read fails, so the poll goes on.
        waitFor { runCatching { overlay.bitmap!!.let { it.getPixel(it.width / 2, it.height / 5) } }.getOrNull()?.let { Color.green(it) - Color.red(it) > 80 } == true }   // a replaced tint may be recycled meanwhile

        // the capture shows the photo and its tint at one scale from one origin: green on the hair only
        second.binding!!.ivPainted.performClick()
        waitFor { nav.navController.currentDestination?.id == R.id.valronia_preview_fragment }
        val saved = nav.navController.currentBackStackEntry!!.arguments!!.getString("preview_image")!!
        val capture = BitmapFactory.decodeFile(saved)
        // The smaller ratio maps photo pixels into the capture: at 400x500 the scale is 5, so (40,
        // 20) reads pixel (200, 100).
        val scale = minOf(capture.width / 80f, capture.height / 100f)
        fun at(x: Int, y: Int) = capture.getPixel((x * scale).toInt(), (y * scale).toInt())
        // Each channel must be within 11 of the expected value.
        fun near(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) < 12 }
        val green = HairColor.GREEN.color
        // The expected hair colour is the per-channel average of green and the hair colour, an
        // even blend with integer halves.
        val tinted = Color.rgb((Color.red(green) + Color.red(hair)) / 2, (Color.green(green) + Color.green(hair)) / 2, (Color.blue(green) + Color.blue(hair)) / 2)
        assertTrue(near(tinted, at(40, 20)))
        // The shirt at y 90 and the wall at (10, 20) keep their colours, so the tint stays on the
        // hair.
        assertTrue(near(shirt, at(40, 90)) && near(wall, at(10, 20)))

        val gallery = ByteArrayOutputStream()   // row 2: the capture's own insertImage made row 1
        // Writes the content resolver makes to gallery row 2 land in this buffer.
        shadowOf(app.contentResolver).registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("2").build(), gallery)
        activity.findViewById<View>(R.id.llretakeMain).performClick()
        assertEquals(app.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast())
        // The saved gallery bytes have the same length as the capture file.
        assertEquals(File(saved).length().toInt(), gallery.size())

        activity.findViewById<View>(R.id.llSharePrev).performClick()
        var chooser: Intent? = null
        // Polls as in the other chooser waits: other started activities and empty polls keep any
        // chooser already found.
        waitFor { chooser = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } ?: chooser; chooser != null }
        assertEquals(Intent.ACTION_SEND, chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }
}
