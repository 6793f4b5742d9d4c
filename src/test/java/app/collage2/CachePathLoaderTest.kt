package app.collage2

import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotEquals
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
    fun pickedPhotosAreCopiedIntoTheCacheOneFilePerPage() {
        val picked = File(context.filesDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val first = runBlocking { CachePathLoader(Uri.fromFile(picked), context, 0).load() }!!
        val second = runBlocking { CachePathLoader(Uri.fromFile(picked), context, 1).load() }!!
        assertNotEquals(first, second)
        assertArrayEquals(byteArrayOf(1, 2, 3), File(second).readBytes())
        assertNull(runBlocking { CachePathLoader(Uri.fromFile(File(context.filesDir, "gone.jpg")), context, 2).load() })
    }
}
