package app.ixvenix.args

import android.os.Bundle
import androidx.navigation.NavDirections
import app.valronia.ui.ActionToValroniaPreview
import app.valronia.ui.PreviewFragmentArgs
import makeup.handlers.ActionMakeUpHomeToPreview
import makeup.handlers.MakeUpPreviewFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavArgumentsTest {
    @Test
    fun eachActionCarriesWhatItsDestinationReadsAndAMissingImageIsRefused() {
        assertEquals("content://a", IxveNixPreviewFragmentArgs.fromBundle(ActionToPreviewArgs("content://a").arguments).imageUri)
        assertEquals("content://b", IxveNixResultFragmentArgs.fromBundle(ActionToResultArgs("content://b").arguments).imageUri)
        assertEquals("content://c", MakeUpPreviewFragmentArgs.fromBundle((ActionMakeUpHomeToPreview("content://c") as NavDirections).arguments).imageUri)
        assertEquals("/p.jpg", PreviewFragmentArgs.fromBundle(ActionToValroniaPreview("/p.jpg").arguments).previewImage)

        assertThrows(IllegalArgumentException::class.java) { IxveNixPreviewFragmentArgs.fromBundle(Bundle()) }
        assertThrows(IllegalArgumentException::class.java) { PreviewFragmentArgs.fromBundle(Bundle().apply { putString("preview_image", null) }) }
        assertThrows(IllegalArgumentException::class.java) { ActionToPreviewArgs(null) }
    }
}
