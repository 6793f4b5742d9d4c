/*
 * Gathers many unrelated interface implementations in one class. Most overrides return fixed
 * values or do nothing. The working parts do not depend on each other. Subtitle handling is spread
 * over three methods that compare format.n against the same eight MIME strings: supportsFormat
 * gives a yes or no, cueReplacementBehavior maps each type to 1 or 2, and createParser builds a
 * parser. The last two throw for any other string, so callers should check supportsFormat first.
 * The companion holds point, file-name and protocol helpers plus a fixed settings builder, and
 * updateElevation keeps a card's rounded background and shadow padding in step with its CardView
 * flags.
 */
package app.helper

import android.net.Uri
import android.text.TextUtils
import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.dispatch.CaptureMode
import app.dispatch.CaptureResult
import app.dispatch.CaptureState
import app.dispatch.CaptureStatus
import app.dispatch.SheetValue
import app.fragments.MultiCallbackHandler
import app.network2.ServiceBuilder
import attachment.HandlerAttachable
import callbacks.ValueCallback
import cardhost.CardViewHost
import cardshadow.RoundedDrawable
import cardshadow.ShadowMath
import datasource.DataSourceStream
import dvb.DvbCueParser
import entries.Entry
import entries.EntryFactory
import entries.EntryType
import entries.EntryValue
import events.EventListener
import events.PrimaryEvent
import events.SecondaryEvent
import geometry.Point
import handlers.EntryHandler
import iteration.ChunkIterator
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import kotlin.reflect.KClass
import lifecycle.Releasable
import net.HttpProtocol
import org.json.JSONObject
import parsing.StreamParser
import preferences.SummaryProvider
import resources.ResourceFiles
import settings.AppSettings
import settings.FeatureFlags
import settings.SettingsTransform
import ssa.SsaCueParser
import streams.DataBuffer
import streams.FilePath
import subrip.SubripCueParser
import subtitle.CueParser
import subtitle.SubtitleParserFactory
import ttml.TtmlCueParser
import tx3g.Tx3gCueParser
import values.ValueParser
import webvtt.VttCueParser
import wrappers.WrapperHolder

open class AppHelper() : CaptureResult,
    SubtitleParserFactory,
    SettingsTransform,
    EntryHandler,
    EventListener,
    ChunkIterator,
    EntryFactory,
    com.facebook.d_2,
    SummaryProvider,
    StreamParser,
    ValueCallback,
    Releasable,
    HandlerAttachable {

    constructor(i: Int) : this()

    companion object {

        // Literal-first comparison, so a missing property yields false instead of throwing.
        fun isDalvikVm(): Boolean {
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        // Gives the vector from point1 to point2: (1,2) and (4,6) give (3,4). Either null throws.
        fun subtractPoints(point1: Point?, point2: Point?): Point {
            return if (point1 == null || point2 == null) throw RuntimeException("can't do this on nulls") else Point(
                point2.x - point1.x,
                point2.y - point1.y
            )
        }

        // The check ignores case, so "A.CLASS" counts as a class file and returns false.
        fun isNotClassFile(path: FilePath): Boolean {
            val root: FilePath = ResourceFiles.ROOT
            return !path.fileName().endsWith(".class", ignoreCase = true)
        }

        // Each name is written as one length byte followed by its UTF-8 bytes, so "h2" becomes 2,
        // 'h', '2'. The length is the char count, which equals the byte count only for ASCII
        // names.
        fun encodeProtocols(protocols: List<HttpProtocol>): ByteArray {
            val result = DataBuffer()
            val names = toProtocolNames(protocols)
            for (name in names) {
                result.writeByte(name.length)
                result.writeUtf8(name)
            }
            return result.readByteArray(result.size)

        }

        fun toProtocolNames(protocols: List<HttpProtocol>): List<String> {
            // Drops HTTP_1_0 and keeps the order of the rest.
            val filteredList = protocols.filter { it != HttpProtocol.HTTP_1_0 }
            return filteredList.map { it.protocolName }
        }


        // The first value is the current time plus 3600000 ms, one hour ahead, so each call
        // produces a later timestamp.
        fun createRetryConfig(application: AppHelper): AppSettings {
            val backoffPolicy: androidx.work.s_2 = androidx.work.s_2(8, false)
            return AppSettings(
                System.currentTimeMillis() + 3600000,
                backoffPolicy,
                FeatureFlags(true, false, false),
                10.0,
                1.2,
                60,
            )
        }

        var instance: AppHelper? = null

    }

    /**
     * The class is open, so this is true only for a subclass that also implements ClickTarget.
     */
    fun isDelegating(): Boolean {
        return this is ClickTarget
    }

    fun registerTypeSerializer(
        kClass: KClass<*>,
        typeArgumentsSerializers: List<*>
    ) {

    }

    fun setCardPadding(
        previewImageY: Float,
        oldY: Float,
        cornerRadius: Float,
        cardView: PathBuilder
    ) {

        cardView.lineTo(previewImageY, 0f)
    }

    /**
     * Builds the shared v_2.e once on the first call and returns that same object on later calls;
     * synchronization keeps two threads from building it at once.
     */
    @Synchronized
    fun getLocalBroadcastInstance(): com.facebook.v_2 {
        if (com.facebook.v_2.e == null) {
            val instance = LocalBroadcastManager.getInstance(com.facebook.i_2.a())
            com.facebook.v_2.e = com.facebook.v_2(instance, com.facebook.u_2())
        }
        return com.facebook.v_2.e
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }

    // Stores the elevation on the card's rounded background and recomputes the shadow padding.
    fun updateElevation(host: CardViewHost, elevation: Float) {
        // Both casts throw ClassCastException if the host holds anything other than a
        // RoundedDrawable and a CardView.
        val drawable = host.background as RoundedDrawable
        val cardView = host.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // Rewrites and redraws only when the elevation or one of the two flags has changed, so
        // repeated calls with the same values cost nothing.
        if (elevation != drawable.padding || drawable.insetForPadding != useCompatPadding || drawable.insetForRadius != preventCornerOverlap) {
            drawable.padding = elevation
            drawable.insetForPadding = useCompatPadding
            drawable.insetForRadius = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        // Without compat padding, the shadow takes no padding on any side.
        if (!cardView.useCompatPadding) {
            host.setShadowPadding(0, 0, 0, 0)
        } else {
            val shadowDrawable = host.background as RoundedDrawable
            val padding = shadowDrawable.padding
            val radius = shadowDrawable.radius
            // Rounds up so a fractional inset such as 3.2 becomes 4 and the shadow is not clipped.
            // Left and right share one value, and top and bottom share another.
            val horizontal = Math.ceil(
                ShadowMath.horizontalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            val vertical = Math.ceil(
                ShadowMath.verticalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            host.setShadowPadding(horizontal, vertical, horizontal, vertical)
        }
    }

    override fun sheetValue(): SheetValue {
        return SheetValue.EMPTY
    }

    override fun clear() {

    }

    @Throws(IOException::class)
    override fun parse(
        uri: Uri,
        file: DataSourceStream
    ): Any? {
        // Only the first line of the stream is read and parsed; anything after it is ignored.
        val str = BufferedReader(InputStreamReader(file)).readLine()
        return ValueParser.parse(str)
    }

    override fun cueReplacementBehavior(format: androidx.media3.common.b_2): Int {
        // Returns 2 for dvbsubs, pgs, x-mp4-vtt and tx3g, and 1 for ttml, subrip, ssa and vtt.
        return when (val sampleMimeType = format.n) {
            "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> 2
            "application/ttml+xml", "application/x-subrip", "text/x-ssa" -> 1
            "text/vtt" -> 1
            "application/x-quicktime-tx3g" -> 2
            else -> throw IllegalArgumentException("Unsupported MIME type: $sampleMimeType")
        }
    }

    override fun withEntry(
        type: EntryType,
        value: EntryValue
    ): EntryHandler {
        // Returns a new Entry instead of changing this object.
        return Entry(type, value)
    }

    override fun kind(): Int {
        return 1
    }

    override fun getTimestamp(): Long {
        return -1
    }

    override fun reset() {

    }

    /**
     * Together with next() always returning false, this iterator never has a current chunk, so
     * neither time can be read.
     */
    override fun currentStartTime(): Long {
        throw NoSuchElementException()
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        return if (TextUtils.isEmpty(null))
            editTextPreference.a.getString(2132017967)
        else null
    }

    override fun k(): String {
        return "fb_extend_sso_token"
    }

    override fun currentEndTime(): Long {
        throw NoSuchElementException()
    }

    override fun accept(value: Any?) {

    }

    override fun onPrimaryEvent(event: PrimaryEvent) {

    }

    override fun next(): Boolean {
        return false
    }

    override fun defaultEntry(): EntryHandler {
        return Entry(EntryType.DEFAULT, null)
    }

    /**
     * Only the DVB, tx3g and SSA parsers receive mimeType.q.
     */
    override fun createParser(mimeType: androidx.media3.common.b_2): CueParser {
        val format = mimeType.n
        val initializationData = mimeType.q
        return when (format) {
            "application/dvbsubs" -> DvbCueParser(initializationData)
            "application/pgs" -> ServiceBuilder(6)
            "application/x-mp4-vtt" -> WrapperHolder(26)
            "application/ttml+xml" -> TtmlCueParser()
            "application/x-quicktime-tx3g" -> Tx3gCueParser(initializationData)
            "application/x-subrip" -> SubripCueParser()
            "text/vtt" -> VttCueParser(0)
            "text/x-ssa" -> SsaCueParser(initializationData)
            else -> throw IllegalArgumentException("Unsupported MIME type: $format")
        }
    }

    override fun captureState(): CaptureState {
        return CaptureState.UNKNOWN
    }

    /**
     * Accepts exactly the eight types that createParser handles.
     */
    override fun supportsFormat(format: androidx.media3.common.b_2): Boolean {
        val mimeType = format.n
        return (mimeType == "text/x-ssa" || (mimeType == "text/vtt" || (mimeType == "application/x-mp4-vtt" || (mimeType == "application/x-subrip" || (mimeType == "application/x-quicktime-tx3g" || (mimeType == "application/pgs" || (mimeType == "application/dvbsubs" || mimeType == "application/ttml+xml")))))))
    }

    override fun captureStatus(): CaptureStatus {
        return CaptureStatus.UNKNOWN
    }

    override fun onSecondaryEvent(event: SecondaryEvent) {

    }

    /**
     * The JSON is not read, so the result depends only on the time of the call.
     */
    override fun buildFromJson(application: AppHelper, json: JSONObject): AppSettings {
        return createRetryConfig(application)
    }

    override fun release() {

    }

    override fun x(): String {
        return "oauth/access_token"
    }

    override fun captureMode(): CaptureMode {
        return CaptureMode.UNKNOWN
    }

    override fun attach(handler: MultiCallbackHandler) {

    }

}
