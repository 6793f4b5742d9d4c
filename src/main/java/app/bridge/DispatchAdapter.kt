/*
 * Implements many unrelated callback and factory interfaces in one class, with the kind given at
 * construction choosing what several methods do. Its jobs include encoding report data as UTF-8
 * JSON bytes, supplying a surface for a surface request, choosing media extractors, creating
 * executors or registrar products, matching four-character codes, parsing report records from
 * JSON, forwarding player events, and routing failures to logging or the subscription library.
 * Methods that ignore kind act the same for every instance. The kind 15 parser builds a kind 17
 * instance for its nested frames, so one kind can hand work to another.
 */
package app.bridge

import app.common.utils.SurfaceCallback
import app.common.utils.SurfaceRequest
import app.model.PlayerError
import app.overlay.OverlayHelper
import ads.support.ResultCallback2
import android.graphics.SurfaceTexture
import android.util.Base64
import android.util.JsonReader
import android.util.Log
import android.view.Surface
import com.selnodex.errors.SelnodexError
import com.selnodex.utils.ErrorCallback
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.SettingsActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.library.subscribeadaptyv3.SelnodexSubscribe
import components.FrameCallback
import components.NativeStyle
import ranges.IntRanges
import report.BinaryImage
import report.MemoryMapping
import report.ReportData
import report.RolloutAssignment
import report.RolloutBuilder
import report.SaveOverlayTask
import report.StackThread
import streams.StreamExtractor
import json.JsonCodec
import lang.TimeoutFailure
import container.ContainerExtractor
import player.PlayerListener
import parsers.ParserFactories
import basic.DefaultExtractor
import results.ActivityResultCallback
import text.Messages
import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService
import extractor.Extractor
import extractor.ExtractorsFactory
import registry.ResultListener
import events.CodeMatcher
import transport.ValueMapper

// Serves several callback interfaces; [kind] selects the behaviour of each call.
class DispatchAdapter(val kind: Int) : ValueMapper, OnFailureListener, ErrorCallback, ExtractorsFactory, SurfaceCallback, ResultListener, ResultCallback2<IntRanges>, ActivityResultCallback, CodeMatcher {

    /**
     * arg must be a ReportData or the cast throws; the encoded JSON string is returned as UTF-8
     * bytes.
     */
    override fun apply(arg: Any?): ByteArray {
        return JsonCodec.encoder.encode(arg as ReportData).toByteArray(Charset.forName("UTF-8"))
    }

    override fun onSurfaceRequested(surfaceRequest: SurfaceRequest) {
        // The buffer size follows the request, so a 1280x720 request gives a 1280x720 buffer. The
        // texture is detached from its GL context right after creation, and the surface wrapping
        // it is attached together with a frame callback that holds both the surface and the
        // texture.
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(surfaceRequest.size.width, surfaceRequest.size.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        surfaceRequest.attach(surface, OverlayHelper.executor(), FrameCallback(1, surface, surfaceTexture))
    }

    override fun accept(intRanges: IntRanges) {
        when (kind) {
            21 -> MainActivity.DEFAULT_VALUE
            else -> SettingsActivity.DEFAULT_VALUE
        }
    }

    /**
     * Kind 11 gives a stream extractor built with 16 and the default parser factories, kind 19 a
     * container extractor and every other kind a default extractor; each call returns a new
     * one-element array.
     */
    override fun createExtractors(): Array<Extractor> {
        return when (kind) {
            11 -> arrayOf(StreamExtractor(16, ParserFactories.DEFAULT))
            19 -> arrayOf(ContainerExtractor())
            else -> arrayOf(DefaultExtractor())
        }
    }

    /**
     * Kinds 0, 1 and 2 read ExecutorsRegistrar a, c and b in that order, so kind 1 maps to c and
     * kind 2 to b, and each cast throws if the stored object is not a ScheduledExecutorService.
     * Kind 3 returns NoOpRegistrar, kinds 23 and 24 call TransportRegistrar c and b, and all other
     * kinds call a, all three with nativeStyle.
     */
    override fun create(nativeStyle: NativeStyle): Any {
        return when (kind) {
            0 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            1 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            2 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            3 -> {
                // The field is read but its value is not used.
                ExecutorsRegistrar.a
                NoOpRegistrar
            }
            23 -> TransportRegistrar.c(nativeStyle)
            24 -> TransportRegistrar.b(nativeStyle)
            else -> TransportRegistrar.a(nativeStyle)
        }
    }

    /**
     * Since && binds tighter than ||, the result is true when savf, sset and moov spell C, O, M
     * and stbl is M, or when they spell M, L, L and stbl is T; copy equal to 2 stands in for the
     * stbl check. For example, (2, 'C', 'O', 'M', 'X') is true and (1, 'M', 'L', 'L', 'X') is
     * false. Kind 5 is always false.
     */
    fun matchesCodes(copy: Int, savf: Int, sset: Int, moov: Int, stbl: Int): Boolean {
        return when (kind) {
            5 -> false
            else -> 'C'.code == savf && 'O'.code == sset && 'M'.code == moov && ('M'.code == stbl || copy == 2) || 'M'.code == savf && 'L'.code == sset && 'L'.code == moov && ('T'.code == stbl || copy == 2)
        }
    }

    /**
     * kind picks the record type. Each branch expects the reader at the start of an object, reads
     * to its end and skips unknown names. Missing required fields end in an IllegalStateException
     * that names them, and kinds without a branch fall back to JsonCodec.read.
     */
    fun parseFromJson(reader: JsonReader): Any? {
        when (kind) {
            12 -> {
                reader.beginObject()
                var buildId: String?
                var arch: String?
                var libraryName: String?
                buildId = null
                arch = null
                libraryName = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "libraryName" -> libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
                        "arch" -> arch = reader.nextString() ?: throw NullPointerException("Null arch")
                        "buildId" -> buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // All three fields are required. For example, an object with only arch and buildId
                // throws, and the names passed to Messages.prefixed are " libraryName".
                if (arch != null && libraryName != null && buildId != null) {
                    return BinaryImage(arch, libraryName, buildId)
                }
                // Missing names are appended in a fixed order, each with a leading space, whatever
                // order the keys had in the input.
                val stringBuilder = StringBuilder()
                if (arch == null) {
                    stringBuilder.append(" arch")
                }
                if (libraryName == null) {
                    stringBuilder.append(" libraryName")
                }
                if (buildId == null) {
                    stringBuilder.append(" buildId")
                }
                throw IllegalStateException(Messages.prefixed(stringBuilder, "Missing required properties:"))
            }
            13 -> {
                reader.beginObject()
                var filename: String?
                var contents: ByteArray? = null
                filename = null
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    if ("filename" == key) {
                        filename = reader.nextString() ?: throw NullPointerException("Null filename")
                    } else if ("contents" == key) {
                        // contents is Base64-decoded with flag 2, Base64.NO_WRAP, so the record
                        // holds the raw bytes, not the encoded text.
                        contents = Base64.decode(reader.nextString(), 2) ?: throw NullPointerException("Null contents")
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endObject()
                if (filename != null && contents != null) {
                    return SaveOverlayTask(filename, contents)
                }
                val stringBuilder = StringBuilder()
                if (filename == null) {
                    stringBuilder.append(" filename")
                }
                if (contents == null) {
                    stringBuilder.append(" contents")
                }
                throw IllegalStateException(Messages.prefixed(stringBuilder, "Missing required properties:"))
            }
            15 -> {
                reader.beginObject()
                // Bit 1 of flags records that importance was read, because the default 0 is also a
                // valid importance and cannot mark absence.
                var flags = 0
                var importance = 0
                var list: List<Any?>? = null
                var threadName: String? = null
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    if ("name" == key) {
                        threadName = reader.nextString() ?: throw NullPointerException("Null name")
                    } else if ("importance" == key) {
                        importance = reader.nextInt()
                        flags = flags or 1
                    } else if ("frames" == key) {
                        // Frames are read as a list with a kind 17 instance, which
                        // JsonCodec.readList uses for the elements.
                        list = JsonCodec.readList(reader, DispatchAdapter(17)) ?: throw NullPointerException("Null frames")
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endObject()
                // importance, name and frames are all required; an object without importance
                // throws even when the other two are present.
                if (flags == 1 && threadName != null && list != null) {
                    return StackThread(threadName, importance, list)
                }
                val stringBuilder = StringBuilder()
                if (threadName == null) {
                    stringBuilder.append(" name")
                }
                if ((flags and 1) == 0) {
                    stringBuilder.append(" importance")
                }
                if (list == null) {
                    stringBuilder.append(" frames")
                }
                throw IllegalStateException(Messages.prefixed(stringBuilder, "Missing required properties:"))
            }
            16 -> {
                reader.beginObject()
                var name: String?
                var uuid: String? = null
                name = null
                // Bit 1 marks baseAddress and bit 2 marks size, so 3 means both were read. For
                // example, an object with only size and name gives flags 2, and the error names
                // baseAddress.
                var flags = 0
                var baseAddress = 0L
                var size = 0L
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                        "size" -> {
                            size = reader.nextLong()
                            flags = flags or 2
                        }
                        "uuid" -> uuid = String(Base64.decode(reader.nextString(), 2), ReportData.CHARSET)
                        "baseAddress" -> {
                            baseAddress = reader.nextLong()
                            flags = flags or 1
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // uuid is optional and stays null when absent; when present it is Base64-decoded
                // and turned into text with ReportData.CHARSET.
                if (flags == 3 && name != null) {
                    return MemoryMapping(name, uuid, baseAddress, size)
                }
                val stringBuilder = StringBuilder()
                if ((flags and 1) == 0) {
                    stringBuilder.append(" baseAddress")
                }
                if ((flags and 2) == 0) {
                    stringBuilder.append(" size")
                }
                if (name == null) {
                    stringBuilder.append(" name")
                }
                throw IllegalStateException(Messages.prefixed(stringBuilder, "Missing required properties:"))
            }
            14 -> {
                // Values go straight into a RolloutBuilder, with bit 1 of initBits marking
                // templateVersion. This branch checks no fields itself and leaves that to build.
                val builder = RolloutBuilder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "parameterKey" -> builder.parameterKey = reader.nextString() ?: throw NullPointerException("Null parameterKey")
                        "templateVersion" -> {
                            builder.templateVersion = reader.nextLong()
                            builder.initBits = builder.initBits or 1
                        }
                        "rolloutVariant" -> {
                            // rolloutVariant is a nested object parsed in place. Unless it holds
                            // both rolloutId and variantId, parsing throws before the outer object
                            // is finished.
                            reader.beginObject()
                            var rolloutId: String?
                            var variantId: String?
                            rolloutId = null
                            variantId = null
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "variantId" -> variantId = reader.nextString() ?: throw NullPointerException("Null variantId")
                                    "rolloutId" -> rolloutId = reader.nextString() ?: throw NullPointerException("Null rolloutId")
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            if (rolloutId != null && variantId != null) {
                                builder.rolloutAssignment = RolloutAssignment(rolloutId, variantId)
                            } else {
                                val stringBuilder = StringBuilder()
                                if (rolloutId == null) {
                                    stringBuilder.append(" rolloutId")
                                }
                                if (variantId == null) {
                                    stringBuilder.append(" variantId")
                                }
                                throw IllegalStateException(Messages.prefixed(stringBuilder, "Missing required properties:"))
                            }
                        }
                        "parameterValue" -> builder.parameterValue = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
            else -> return JsonCodec.read(reader)
        }
    }

    override fun invoke(arg: Any?) {
        // arg must be a PlayerListener or the cast throws. Kind 27 reports a PlayerError built
        // from 2, a timeout failure and 1003; every other kind reports the first rendered frame.
        val listener = arg as PlayerListener
        when (kind) {
            27 -> listener.onPlayerError(
                PlayerError(2, TimeoutFailure("Player release timed out."), 1003)
            )
            else -> listener.onRenderedFirstFrame()
        }
    }

    override fun onActivityResult(obj: Any?) {
        // The result is not used.
    }

    override fun onFailure(exception: Exception) {
        when (kind) {
            // Kind 4 only logs the exception; all other kinds pass it to SelnodexSubscribe.
            4 -> Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
            else -> SelnodexSubscribe.printException(exception)
        }
    }

    override fun onResult(selnodexError: SelnodexError?) {
        // selnodexError may be null and is passed on unchanged. Kinds other than 7 and 8 use the
        // profile handler.
        when (kind) {
            7 -> SelnodexSubscribe.ignoreAttributionError(selnodexError)
            8 -> SelnodexSubscribe.ignoreAdjustAdidError(selnodexError)
            else -> SelnodexSubscribe.ignoreProfileError(selnodexError)
        }
    }
}
