// Stand-in for the app's backend server (photo animate styles, pre-upload, upload, job submission,
// result download; face-swap templates through standin.FaceSwapRoute), which cannot be had: a
// small HTTP server on 127.0.0.1 that does the work itself. A submitted job turns the uploaded
// image into a zip holding an MP4 video of its animation frames, H.264 encoded by jcodec (a face-swap job: the photo swapped into its template) and
// queues the push the real server would send through FCM; the test or start command hands it to
// FCMService.
package app.backend

import app.network.ServerConfig
import standin.FaceSwapRoute
import standin.Mp4Frame
import standin.StandInServer
import standin.ToonMeRoute
import standin.mp4
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.geom.AffineTransform
import java.awt.image.AffineTransformOp
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

class LocalBackendServer(port: Int = 0) : Closeable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    private val ids = AtomicInteger()
    private val uploads = ConcurrentHashMap<String, ByteArray>()
    private val results = ConcurrentHashMap<String, ByteArray>()

    /** Pushes the server would send (requestId, status, downloadUrl, type), oldest first. */
    val pushes = LinkedBlockingQueue<Map<String, String>>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Styles it serves: id to the animation its frames follow. */
    val styles = listOf("zoom", "pan", "spin")

    fun start(): LocalBackendServer {
        server.createContext("/") { ex -> ex.use { route(it) } }
        StandInServer.installCatalogue(server) { baseUrl }
        FaceSwapRoute.install(server) { baseUrl }
        server.start()
        System.setProperty(ServerConfig.PROPERTY, baseUrl)
        return this
    }

    override fun close() {
        server.stop(0)
        System.clearProperty(ServerConfig.PROPERTY)
    }

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/').split('/')
        when {
            ex.requestMethod == "GET" && path == listOf("photo-animations") -> json(ex, 200, styles.map {
                mapOf("id" to it, "url" to "${baseUrl}styles/$it.mp4", "thumbnail" to "${baseUrl}styles/$it.png",
                    "thumbnail_video" to "${baseUrl}styles/$it.mp4")
            })
            ex.requestMethod == "GET" && path.size == 2 && path[0] == "styles" && path[1].endsWith(".mp4") ->
                bytes(ex, 200, video(sample(), path[1].removeSuffix(".mp4")))
            ex.requestMethod == "GET" && path.size == 2 && path[0] == "styles" ->
                bytes(ex, 200, frame(sample(), path[1].removeSuffix(".png"), 1).png())
            ex.requestMethod == "POST" && path == listOf("pre-upload") -> {
                val id = "in${ids.incrementAndGet()}"
                json(ex, 200, mapOf("url" to "${baseUrl}upload/$id", "input_id" to id))
            }
            ex.requestMethod == "PUT" && path.size == 2 && path[0] == "upload" -> {
                uploads[path[1]] = ex.requestBody.readBytes()
                bytes(ex, 200, ByteArray(0))
            }
            ex.requestMethod == "GET" && path.size == 2 && path[0] == "upload" ->
                uploads[path[1]]?.let { bytes(ex, 200, it) } ?: json(ex, 404, mapOf("message" to "no such upload"))
            ex.requestMethod == "POST" && path == listOf("animate") -> animate(ex)
            ex.requestMethod == "POST" && path == listOf("remove-object") -> removeObject(ex)
            ex.requestMethod == "GET" && path.size == 2 && path[0] == "download" ->
                results[path[1].removeSuffix(".zip")]?.let { bytes(ex, 200, it) }
                    ?: json(ex, 404, mapOf("message" to "no such result"))
            else -> json(ex, 404, mapOf("error" to "not found"))
        }
    }

    /** A job's result goes out by push to the device's FCM registration token, which the request must carry. */
    private fun addressed(request: JsonObject) = !request.get("fcmToken")?.asString.isNullOrEmpty()

    private fun animate(ex: HttpExchange) {
        val request = gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java)
        if (!addressed(request)) return json(ex, 400, mapOf("message" to "no FCM token to send the result to"))
        val input = request.get("inputId")?.asString?.let { uploads[it] }
        val image = input?.let { ImageIO.read(ByteArrayInputStream(it)) }
        if (image == null) return json(ex, 400, mapOf("message" to "no uploaded image for this input"))
        val style = request.get("prompt")?.asString ?: styles[0]
        val requestId = "job${ids.incrementAndGet()}"
        val key = request.get("requestKey")?.asString
        val swapped = if (FaceSwapRoute.isFaceSwap(key)) FaceSwapRoute.swap(image, FaceSwapRoute.templateOf(style)) else null
        if (FaceSwapRoute.isFaceSwap(key) && swapped == null) {
            // no face or more than one: the job is taken, and its push reports it failed
            json(ex, 200, mapOf("request_id" to requestId, "status" to "in_progress"))
            pushes.add(mapOf("requestId" to requestId, "status" to "failed", "type" to key!!))
            return
        }
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            // A face swap (prompt: the template's URL) gives one picture; an animation its frames.
            // A toon-me job (requestKey "cartoonizer") gives one picture too: the photo as a cartoon.
            if (FaceSwapRoute.isFaceSwap(key) || key == ToonMeRoute.TYPE) {
                out.putNextEntry(ZipEntry("result.png"))
                out.write((swapped ?: ToonMeRoute.cartoon(image)).png())
                out.closeEntry()
            } else {
                out.putNextEntry(ZipEntry(VIDEO))
                out.write(video(image, style))
                out.closeEntry()
            }
        }
        results[requestId] = zip.toByteArray()
        json(ex, 200, mapOf("request_id" to requestId, "status" to "in_progress"))
        pushes.add(mapOf("requestId" to requestId, "status" to "success",
            "downloadUrl" to "${baseUrl}download/$requestId.zip", "type" to (request.get("requestKey")?.asString ?: "")))
    }

    /**
     * An object removal: the place in the photo (imageUrl, an upload of this server) where the
     * cut-out (maskUrl) fits best is
     * found, and that rectangle is refilled row by row, blending from the pixel left of it to the
     * pixel right of it. The result is a zip of that one PNG, announced by a push like a job's.
     */
    private fun removeObject(ex: HttpExchange) {
        val request = gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java)
        if (!addressed(request)) return json(ex, 400, mapOf("message" to "no FCM token to send the result to"))
        fun read(key: String) = request.get(key)?.asString?.substringAfterLast('/')?.let { uploads[it] }?.let { ImageIO.read(ByteArrayInputStream(it)) }
        val image = read("imageUrl")?.toRgb()
        val cut = read("maskUrl")
        if (image == null || cut == null || cut.width > image.width || cut.height > image.height)
            return json(ex, 400, mapOf("message" to "no uploaded photo and cut-out for this request"))
        val step = maxOf(1, minOf(cut.width, cut.height) / 16)
        var best = Long.MAX_VALUE
        var bx = 0
        var by = 0
        for (y in 0..image.height - cut.height step step) for (x in 0..image.width - cut.width step step) {
            var d = 0L
            for (v in 0 until cut.height step step) for (u in 0 until cut.width step step) {
                val a = image.getRGB(x + u, y + v)
                val b = cut.getRGB(u, v)
                d += Math.abs((a shr 16 and 255) - (b shr 16 and 255)) + Math.abs((a shr 8 and 255) - (b shr 8 and 255)) + Math.abs((a and 255) - (b and 255))
            }
            if (d < best) { best = d; bx = x; by = y }
        }
        for (y in by until by + cut.height) {
            val left = image.getRGB(maxOf(bx - 1, 0), y)
            val right = image.getRGB(minOf(bx + cut.width, image.width - 1), y)
            for (x in bx until bx + cut.width) {
                val t = (x - bx + 1).toDouble() / (cut.width + 1)
                fun mix(shift: Int) = ((left shr shift and 255) * (1 - t) + (right shr shift and 255) * t).toInt()
                image.setRGB(x, y, (mix(16) shl 16) or (mix(8) shl 8) or mix(0))
            }
        }
        val requestId = "job${ids.incrementAndGet()}"
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            out.putNextEntry(ZipEntry("result.png"))
            out.write(image.png())
            out.closeEntry()
        }
        results[requestId] = zip.toByteArray()
        json(ex, 200, mapOf("request_id" to requestId, "status" to "in_progress"))
        pushes.add(mapOf("requestId" to requestId, "status" to "success",
            "downloadUrl" to "${baseUrl}download/$requestId.zip", "type" to (request.get("model")?.asString ?: "")))
    }

    /** Frame [i] of [style]: the image zoomed, shifted or turned a little more at each frame. */
    private fun frame(image: BufferedImage, style: String, i: Int): BufferedImage {
        val w = image.width.toDouble()
        val h = image.height.toDouble()
        val t = when (style) {
            "zoom" -> AffineTransform().apply { val s = 1 + 0.1 * i; translate(w / 2 * (1 - s), h / 2 * (1 - s)); scale(s, s) }
            "pan" -> AffineTransform.getTranslateInstance(w * 0.05 * i, 0.0)
            else -> AffineTransform.getRotateInstance(Math.toRadians(10.0 * i), w / 2, h / 2)
        }
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB)
        AffineTransformOp(t, AffineTransformOp.TYPE_BILINEAR).filter(image.toRgb(), out)
        return out
    }

    /** An MP4 (H.264, 4 frames a second) of the [FRAMES] frames of [style]. */
    private fun video(image: BufferedImage, style: String) =
        mp4(4, (0 until FRAMES).map { frame(image, style, it) }.map { Mp4Frame(it.width, it.height, it::getRGB) })

    private fun BufferedImage.toRgb() = if (type == BufferedImage.TYPE_INT_RGB) this
        else BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).also { it.graphics.drawImage(this, 0, 0, null) }

    private fun sample() = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).also {
        for (x in 0 until 64) for (y in 0 until 64) it.setRGB(x, y, (x * 4 shl 16) or (y * 4 shl 8) or 0x80)
    }

    private fun BufferedImage.png() = ByteArrayOutputStream().also { ImageIO.write(this, "png", it) }.toByteArray()

    private fun json(ex: HttpExchange, code: Int, body: Any) {
        ex.responseHeaders.add("Content-Type", "application/json")
        bytes(ex, code, gson.toJson(body).toByteArray())
    }

    private fun bytes(ex: HttpExchange, code: Int, body: ByteArray) {
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    companion object {
        const val FRAMES = 4
        /** The name of an animation's video in its result zip. */
        const val VIDEO = "animation.mp4"
    }
}
