package templates

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import collageview.CollageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CollageTemplateTest {

    @Test
    fun frameNameGivesItsSlotCountAndRowsOfCells() {
        // Variant 1 of three photos: rows of two columns, the last row's single cell full width.
        val item = TemplateParser.parse("collage_3_1.png")!!
        assertEquals(3, item.photoItemList.size)
        assertEquals(RectF(0f, 0f, 0.5f, 0.5f), item.photoItemList[0].bound)
        assertEquals(RectF(0.5f, 0f, 1f, 0.5f), item.photoItemList[1].bound)
        assertEquals(RectF(0f, 0.5f, 1f, 1f), item.photoItemList[2].bound)
        assertEquals(RectF(0f, 0f, 1f, 1f), TemplateParser.parse("collage_1_0.png")!!.photoItemList[0].bound)
        assertNull(TemplateParser.parse("background_1.png"))
    }

    @Test
    fun collageKeepsPhotosApartByTheSpaceAndRendersAtItsOutputScale() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "0.png")
        file.outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val item = TemplateParser.parse("collage_2_1.png")!!
        item.photoItemList[0].photoPath = file.path
        val view = CollageView(RuntimeEnvironment.getApplication(), item.photoItemList)
        view.setup(2f, 10f, 4f, 200, 200)
        assertNotNull(view.pieces[0].bitmap)
        assertNull(view.pieces[1].bitmap)
        // Outer edges keep the full space, the shared edge half of it on each side.
        assertEquals(RectF(10f, 10f, 95f, 190f), view.pieceRect(view.pieces[0]))
        view.spaceWidth = 0f
        assertEquals(RectF(100f, 0f, 200f, 200f), view.pieceRect(view.pieces[1]))
        assertEquals(400, view.renderBitmap().width)

        val saved = Bundle().apply { putFloat("mCorner_1", 9f) }
        view.restoreState(saved)
        assertEquals(9f, view.pieces[1].corner)
    }
}
