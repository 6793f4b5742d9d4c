package galnovex

import app.backend.LocalBackendServer
import app.codeless.LicenseSource
import dto.PhotoUploadRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class GalnoVexRepositoryTest {
    private val server = LocalBackendServer().start()
    private val context = RuntimeEnvironment.getApplication()
    private val repository = GalnoVexRepository(context, LicenseSource.provide(context))

    @After
    fun stop() = server.close()

    @Test
    fun stylesComeFromTheServer() = runBlocking {
        val styles = repository.getPhotoAnimations().getOrThrow()
        assertEquals(server.styles, styles.map { it.id })
        assertTrue(styles.all { it.url!!.startsWith(server.baseUrl) && !it.isSelected })
    }

    @Test
    fun submittedPhotoComesBackAsAnUnzippedVideoOfItsFrames() = runBlocking {
        val photo = File(context.cacheDir, "in.png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).apply { setRGB(5, 5, 0xff0000) }, "png", photo)
        val target = repository.preUpload().getOrThrow()
        assertTrue(repository.uploadFile(photo, target.getUrl()).getOrThrow().uploaded)
        val request = PhotoUploadRequest("animationer", "pan", "token", target.getInputId(), context.packageName)
        assertTrue(repository.fetchAndParse(request, null).isSuccess)

        val push = server.pushes.take()
        val folder = File(repository.downloadAndUnzip(push.getValue("downloadUrl"), push["type"]).getOrThrow())
        assertEquals(File(context.filesDir, "animationer"), folder.parentFile)
        val video = folder.listFiles()!!.single()
        assertEquals(LocalBackendServer.VIDEO, video.name)
        val grab = org.jcodec.api.FrameGrab.createFrameGrab(org.jcodec.common.io.NIOUtils.readableChannel(video))
        val frames = generateSequence { grab.nativeFrame?.cloneCropped() }.toList()
        assertEquals(LocalBackendServer.FRAMES, frames.size)
        assertTrue(frames.all { it.width == 40 && it.height == 30 })
        assertFalse(frames[0].getPlaneData(0).contentEquals(frames[3].getPlaneData(0)))
        assertFalse(folder.parentFile!!.listFiles()!!.any { it.name.endsWith(".zip") })
    }

    @Test
    fun serverErrorsBecomeFailuresWithTheirMessage() = runBlocking {
        val missing = repository.downloadAndUnzip("${server.baseUrl}download/nothing.zip", "animationer")
        assertEquals("The server could not handle the request.", missing.exceptionOrNull()!!.message)
        val unknownInput = PhotoUploadRequest("animationer", "zoom", "token", "never-uploaded", context.packageName)
        assertTrue(repository.fetchAndParse(unknownInput, null).isFailure)
    }
}
