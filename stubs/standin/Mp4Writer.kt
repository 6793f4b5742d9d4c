// Shared by the stand-ins that make videos (the camera's recording, testsupport/DeviceCamera.kt; the backend's photo-animate result):
// an H.264 MP4 written with jcodec, a served library.
package standin

import org.jcodec.api.SequenceEncoder
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import java.io.File

/** One video frame: its size and its pixels (ARGB) by x and y. */
class Mp4Frame(val width: Int, val height: Int, val pixel: (Int, Int) -> Int)

/** An MP4 (H.264, [fps] frames a second) of [frames], each cut to even sides. */
fun mp4(fps: Int, frames: List<Mp4Frame>): ByteArray {
    val file = File.createTempFile("video", ".mp4")
    try {
        val encoder = SequenceEncoder.createSequenceEncoder(file, fps)
        for (frame in frames) {
            val picture = Picture.create(frame.width and 1.inv(), frame.height and 1.inv(), ColorSpace.RGB)
            val rgb = picture.getPlaneData(0)
            var at = 0
            for (y in 0 until picture.height) for (x in 0 until picture.width) {
                val c = frame.pixel(x, y)
                for (shift in intArrayOf(16, 8, 0)) rgb[at++] = ((c shr shift and 255) - 128).toByte()
            }
            encoder.encodeNativeFrame(picture)
        }
        encoder.finish()
        return file.readBytes()
    } finally {
        file.delete()
    }
}
