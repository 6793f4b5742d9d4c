/*
 * Checks that CachePathLoader gives null for a photo whose file does not exist.
 */
package app.collage2

import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CachePathLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aPhotoThatCannotBeReadGivesNoCachePath() {
        // gone.jpg is never created in filesDir, so the uri points at nothing readable.
        assertNull(runBlocking { CachePathLoader(Uri.fromFile(File(context.filesDir, "gone.jpg")), context, 2).load() })
    }
}
