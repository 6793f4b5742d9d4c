/*
 * Collects unrelated helpers in one class: companion functions pick and upload crash reports,
 * build navigation back-stack entries and ViewModel providers, pack bundles into bytes, create
 * media codecs, classify HTTP headers, and turn normalized layout data into pixel paths and masked
 * canvas drawing. The instance side implements many listener and factory interfaces; most of those
 * overrides do nothing or return a fixed value. Shared state lives in static singletons that are
 * filled lazily and then reused. applyPathLayout fills the caller's point lists only when they are
 * empty, so a caller must clear them to force new centres for a new layout size.
 */
package app.utils

import adapter.SimpleCodecAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Trace
import android.util.Log
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.ApiHelper
import callbacks.UploadCallback
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import com.facebook.LoggingBehavior
import com.facebook.Profile
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import common.CollectionUtils
import crash.CrashReportStore
import destination.NavDestination
import events.StateListener
import galberio.GalbeRioStatus
import filters.ReportFileFilter
import graphics.OutlineResult
import graphics.ShapeOutline
import graphics.ShapeProvider
import installer.InstallerCallback
import labels.LabelSource
import ads.applovin.HairColorLauncher
import layout.PathLayoutData
import listeners.ProgressListener
import mapping.BundleMapper
import media.ByteBufferSource
import media.DataSourceProvider
import navigation.BackStackEntry
import navigation.NavCallbacks
import navigation.NavDestinationRef
import app.collage.AgingLauncher
import render.RenderState
import reports.CrashReportParser
import shape.Rects
import sorting.ListFactory
import tasks.TaskListener
import app.util2.UiHelpers
import unit.density.Density
import unit.density.LayoutDirection
import app.viewmodel2.CreationExtrasEmpty
import viewmodelfactory.DefaultFactoryHolder
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements about a dozen unrelated interfaces, so one instance can be passed wherever any of
 * them is needed. The variant value is read only by toString, where 12 makes it report itself as
 * "RectangleShape".
 */
class AppHelpers(val variant: Int) : SuccessContinuation<Void, Boolean>, ProgressListener, ShapeProvider,
    DataSourceProvider<ByteBuffer>, CodecAdapterFactory, TaskListener, InstallerCallback, StateListener, LabelSource {

    companion object {
        /**
         * Skips everything while HairColorLauncher reports active. Otherwise it lists report files
         * through ReportFileFilter(5), parses each one, drops invalid reports, orders the rest
         * with ListFactory(15) and sends at most the first five under the "crash_reports" key. For
         * example, eight valid reports send five. The UploadCallback receives the whole sorted
         * list.
         */
        @JvmStatic
        fun uploadCrashReports() {
            if (!HairColorLauncher.isActive()) {
                val crashDir = CrashReportStore.reportsDirectory()

                val crashFiles = if (crashDir == null) {
                    arrayOf<File>()
                } else {
                    // File.listFiles returns null when the directory cannot be read, and the elvis
                    // turns that into an empty array; a missing directory also ends in an empty
                    // array, so both cases send an empty JSONArray.
                    crashDir.listFiles(ReportFileFilter(5)) ?: arrayOf()
                }

                val crashList = crashFiles.map { file -> CrashReportParser.load(file) }
                val filteredCrashList = crashList.filter { it.isValid() }
                // The comparator decides which reports count as first, so it alone decides which
                // five survive the take below.
                val sortedCrashList = filteredCrashList.sortedWith(ListFactory(15))
                val selectedCrashList = sortedCrashList.take(5)

                // Read and merge crash reports (at most five)
                val mergedCrashJsonArray = JSONArray()

                // Appends the selected entries in their sorted order, so the array keeps the
                // comparator's order.
                selectedCrashList.forEachIndexed { index, crashFile ->
                    mergedCrashJsonArray.put(selectedCrashList[index])
                }

                CrashReportStore.sendReports(
                    "crash_reports",
                    mergedCrashJsonArray,
                    UploadCallback(sortedCrashList, 1)
                )
            }
        }

        /**
         * Returns the same reference when the destination is null or already has no payload.
         * Otherwise it makes a new destination through newBuilder and build with the payload set
         * to null, and does not assign the field on the object it was given.
         */
        @JvmStatic
        fun clearOptionalField(destination: NavDestination?): NavDestination? {
            if (destination?.payload != null) {
                val builder = destination.newBuilder()
                builder.payload = null
                return builder.build()
            }
            return destination
        }

        /**
         * Each call creates a new random UUID string as the entry id, so two entries for the same
         * destination and arguments still get different ids. The final constructor argument is
         * always null here.
         */
        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestinationRef,
            args: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModel: NavCallbacks?
        ): BackStackEntry {
            return BackStackEntry(context, destination, args, hostLifecycleState, viewModel, UUID.randomUUID().toString(), null)
        }

        /**
         * Checks the same interface twice, so the factory and the creation extras always come from
         * the same source: the owner's defaults when it has them, otherwise the shared
         * DefaultFactoryHolder and CreationExtrasEmpty instances.
         */
        @JvmStatic
        fun createViewModelProvider(owner: ViewModelStoreOwner): ViewModelProvider {
            var factory: ViewModelProvider.Factory
            factory = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                DefaultFactoryHolder.instance
            }
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtrasEmpty.instance
            return ViewModelProvider(owner.viewModelStore, factory, creationExtras)
        }

        /**
         * Converts every item with BundleMapper(2). The "as Bundle" cast throws ClassCastException
         * if the mapper returns anything else. The converted list goes under key "c" and the
         * timestamp under "d" in one container Bundle, and that Bundle is flattened to raw parcel
         * bytes.
         */
        @JvmStatic
        fun serializeBundles(timestamp: Long, bundles: List<*>): ByteArray {
            val converter = BundleMapper(2)
            val mappedList = bundles.map { item ->
                converter.apply(item) as Bundle
            }
            val container = Bundle().apply {
                putParcelableArrayList("c", ArrayList(mappedList))
                putLong("d", timestamp)
            }

            // marshall copies the parcel's contents into a new byte array, so the bytes stay
            // usable after recycle hands the parcel back to the pool; recycle must come after
            // marshall.
            val parcel = Parcel.obtain()
            parcel.writeBundle(container)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        /**
         * Enum.valueOf matches the exact constant name and throws IllegalArgumentException for any
         * other string; toName below gives the matching inverse.
         */
        @JvmStatic
        fun fromString(value: String): GalbeRioStatus = GalbeRioStatus.valueOf(value)

        /**
         * Creates the codec by its exact component name from codecInfo, not by MIME type. The
         * trace section carries that name and covers only creation. IOException from
         * createByCodecName reaches the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(request: CodecConfiguration): MediaCodec {
            val codecName = request.codecInfo.name
            Trace.beginSection("createCodec:$codecName")
            val codec = MediaCodec.createByCodecName(codecName)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        fun toName(value: GalbeRioStatus): String = value.name

        /**
         * Returns false for the eight hop-by-hop header names and true for any other name. The
         * comparison ignores case, so "keep-alive" and "TE" give false and "Content-Type" gives
         * true.
         */
        @JvmStatic
        fun isEndToEndHeader(name: String): Boolean {
            return !"Connection".equals(
                name,
                ignoreCase = true
            ) && !"Keep-Alive".equals(
                name,
                ignoreCase = true
            ) && !"Proxy-Authenticate".equals(
                name,
                ignoreCase = true
            ) && !"Proxy-Authorization".equals(
                name,
                ignoreCase = true
            ) && !"TE".equals(
                name,
                ignoreCase = true
            ) && !"Trailers".equals(
                name,
                ignoreCase = true
            ) && !"Transfer-Encoding".equals(
                name,
                ignoreCase = true
            ) && !"Upgrade".equals(
                name,
                ignoreCase = true
            )
        }

        /**
         * Draws an optional background bitmap, then erases pixels in stages with CLEAR: first the
         * bands outside clipRect, then everything outside path, then the inside of maskPath. After
         * that it fills drawPath behind whatever is left. Finally it writes the clip rectangle's
         * four corners into customBounds when that list is given and empty. The path's fill type
         * is changed for one step and then put back. clipRect may be filled in here when its width
         * is zero.
         */
        @JvmStatic
        fun drawClipMask(
            canvas: Canvas,
            path: Path,
            paint: Paint,
            clipRect: Rect,
            backgroundBitmap: Bitmap?,
            matrix: Matrix,
            width: Float,
            height: Float,
            strokeColor: Int,
            drawPath: Path?,
            maskPath: Path?,
            customBounds: ArrayList<PointF>?
        ) {
            val state = RenderState.current

            // A recycled bitmap cannot be drawn, so it is skipped silently and the masking steps
            // still run.
            backgroundBitmap?.let {
                if (!it.isRecycled) {
                    canvas.drawBitmap(it, matrix, paint)
                }
            }

            // Xác định vùng clip của mask path
            if(clipRect.left == clipRect.right) {
                // A clipRect whose left equals its right is treated as unset. Clipping to the path
                // and reading clipBounds stores the path's bounds, meeting any clip the canvas
                // already has, as whole pixels. The restore removes that clip so it does not limit
                // the erasing that follows.
                canvas.save()
                canvas.clipPath(path)
                clipRect.set(canvas.clipBounds)
                canvas.restore()
            }

            canvas.save()

            // With CLEAR, every pixel the paint touches becomes transparent whatever the colour.
            // The four rectangles erase the bands around clipRect: for clipRect (10, 20, 90, 80)
            // on a 100 by 100 canvas, rows 0 to 20 and 80 to 100 and columns 0 to 10 and 90 to 100
            // are cleared.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = Color.BLACK
            paint.style = Paint.Style.FILL

            // Phía trên
            canvas.drawRect(0f, 0f, width, clipRect.top.toFloat(), paint)
            // Phía trái
            canvas.drawRect(0f, 0f, clipRect.left.toFloat(), height, paint)
            // Phía phải
            canvas.drawRect(clipRect.right.toFloat(), 0f, width, height, paint)
            // Phía dưới
            canvas.drawRect(0f, clipRect.bottom.toFloat(), width, height, paint)

            // The xfermode is reset before restore so the paint does not carry CLEAR into drawing
            // that is not meant to erase.
            paint.xfermode = null
            canvas.restore()
            canvas.save()
            // Tạo vùng ngoài mask path
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = Color.BLACK
            paint.style = Paint.Style.FILL

            // INVERSE_WINDING makes drawPath fill everything outside the path, so this step erases
            // all pixels outside the shape. The caller's Path object is changed only for this one
            // draw.
            val oldFillType = path.fillType
            path.fillType = Path.FillType.INVERSE_WINDING
            canvas.drawPath(path, paint)

            paint.xfermode = null
            canvas.restore()
            // Puts back the fill type saved above, so callers that draw this path again get its
            // normal inside fill.
            path.fillType = oldFillType
            // When maskPath is given, its interior is erased as well, which cuts a hole inside the
            // shape kept by the step before.
            maskPath?.let { p->
                canvas.save()

                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                canvas.drawARGB(0, 0, 0, 0)
                paint.color = Color.BLACK
                paint.style = Paint.Style.FILL

                canvas.drawPath(p, paint)
                paint.xfermode = null
                canvas.restore()
            }
            drawPath?.let {
                canvas.save()
                // DST_OVER draws the source behind existing pixels. strokeColor therefore shows
                // only where drawPath covers pixels that are transparent or partly transparent,
                // such as areas cleared above, and leaves opaque content on top.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                canvas.drawARGB(0, 0, 0, 0)
                paint.color = strokeColor
                paint.style = Paint.Style.FILL
                // FILL
                canvas.drawPath(it, paint)

                paint.xfermode = null

                canvas.restore()
            }
            // The corners are added clockwise from the top-left, and only when the list exists and
            // is empty, so a list the caller has already filled is left as it is.
            if(customBounds != null && customBounds.isEmpty()) {
                customBounds.add(PointF(clipRect.left.toFloat(), clipRect.top.toFloat()))
                customBounds.add(PointF(clipRect.right.toFloat(), clipRect.top.toFloat()))
                customBounds.add(PointF(clipRect.right.toFloat(), clipRect.bottom.toFloat()))
                customBounds.add(PointF(clipRect.left.toFloat(), clipRect.bottom.toFloat()))

            }
        }

        /**
         * Turns normalized layout data into pixels for a layout of the given size. It fills
         * photoCenters from the points, builds drawMaskPath from maskPoints or else from a scaled
         * and placed maskShape, then builds maskPath either from shapePath or from a padded
         * polygon of the centres. The polygon's corners are also copied into photoBound. editArea
         * ends as an empty rectangle. Steps run in this order because the polygon step reads the
         * centres filled by the first step.
         */
        @JvmStatic
        fun applyPathLayout(
            layoutWidth: Float,
            layoutHeight: Float,
            outPathData: PathLayoutData,
            photoCenters: MutableList<PointF>,
            photoCentersMask: MutableList<PointF>,
            maskPath: Path,
            drawMaskPath: Path,
            photoBound: MutableList<PointF>,
            editArea: Rect,
            padding: Float,
            radius: Float
        ) {
            val state = RenderState.current

            // Points are fractions of the layout, so (0.25, 0.5) on a 400 by 300 layout becomes
            // (100, 150). Centres are filled only while photoCenters is empty. Each new pixel
            // point also gets its own entry in pointOffsets with the value stored under its
            // normalized point, and the !! requires that entry. The later lookups by pixel centre
            // depend on this.
            outPathData.points?.let { inp ->
                if(photoCenters.isEmpty()) {
                    inp.forEach {
                        val p = PointF(layoutWidth * it.x, layoutHeight * it.y)
                        photoCenters.add(p)
                        outPathData.pointOffsets?.set(p, outPathData.pointOffsets!![it]!!)
                    }
                }

            }
            // maskPoints takes precedence over maskShape. The path is reset and rebuilt from pixel
            // points on every call, but the points themselves are computed only when
            // photoCentersMask is empty.
            if (outPathData.maskPoints != null && outPathData.maskPoints!!.size > 0) {
                drawMaskPath.reset()

                if (photoCentersMask.isEmpty()) {
                    outPathData.maskPoints!!.forEach { re ->
                        photoCentersMask.add(
                            PointF(
                                re.x * layoutWidth,
                                re.y * layoutHeight
                            )
                        )
                    }
                }
                AgingLauncher.buildPolygonPath(drawMaskPath, photoCentersMask, radius)
            }
            else if (outPathData.maskShape != null) {
                // Copies maskShape, scales it around the origin and then shifts it. The shift is
                // added to wherever scaling left the shape, so a shape whose bounds do not start
                // at the origin keeps its scaled offset.
                drawMaskPath.reset()
                val orginBound = RectF()
                outPathData.maskShape!!.computeBounds(orginBound, true)
                val width = orginBound.width()
                val height = orginBound.height()

                drawMaskPath.set(outPathData.maskShape!!)

                val matrix = Matrix()
                var scaleX = 1f
                var scaleY = 1f
                val editScale = outPathData.maskScale
                // With stretch, each axis fills its maskBounds fraction of the layout times
                // maskScale. Bounds width 0.5, layout 400, scale 1 and shape width 100 give scaleX
                // 2. Without stretch, one uniform scale fits both axes: layout 400 by 300 and
                // shape 100 by 50 give min(6, 4) = 4.
                if (outPathData.stretch) {
                    scaleX = outPathData.maskBounds!!.width() * (editScale * layoutWidth) / width
                    scaleY = outPathData.maskBounds!!.height() * (editScale * layoutHeight) / height
                } else {
                    scaleX =
                        Math.min (layoutHeight * editScale / height, layoutWidth * editScale / width)
                    scaleY = scaleX
                }

                matrix.postScale(scaleX, scaleY)

                drawMaskPath.transform(matrix)

                var tgtX = 0f
                var tgtY = 0f

                val maskBound = RectF()
                // Corner type 1 rounds using the shorter side of the scaled bounds, and type 2
                // passes both sides. Bounds are measured again after rounding so the placement
                // below uses the rounded outline's size.
                val filterType = outPathData.cornerType
                if (filterType == 1) {
                    drawMaskPath.computeBounds(maskBound, true)
                    val cornerRadius = Math.min(maskBound.width(), maskBound.height())
                    AgingLauncher.roundToSize(
                        drawMaskPath, cornerRadius, radius
                    )
                    drawMaskPath.computeBounds(maskBound, true)

                } else if (filterType == 2) {
                    drawMaskPath.computeBounds(maskBound, true)
                    AgingLauncher.roundToBounds(
                        drawMaskPath,
                        maskBound.width(),
                        maskBound.height(),
                        radius
                    )
                    drawMaskPath.computeBounds(maskBound, true)
                } else {
                    drawMaskPath.computeBounds(maskBound, true)
                }

                // Layout type 3 centres the mask on the right edge when maskBounds.left is above
                // zero, otherwise on the left edge, so half of it lies outside the layout. A 100
                // wide mask on a 400 wide layout gets tgtX 350 or -50. It is always centred
                // vertically.
                if(outPathData.layoutType == 3) {
                    tgtX = if(outPathData.maskBounds!!.left > 0) {
                        layoutWidth - maskBound.width() / 2
                    } else {
                        - maskBound.width() / 2
                    }
                    tgtY = layoutHeight / 2 - maskBound.height() / 2

                } else if(outPathData.centerInBounds) {
                    // Starts from the layout centre and shifts it by the maskBounds origin as a
                    // fraction of the layout. With left 0.25, layout width 400 and mask width 100,
                    // tgtX is 100 + 150 = 250.
                    tgtX = outPathData.maskBounds!!.left * layoutWidth + (layoutWidth / 2 - maskBound.width() / 2)
                    tgtY = outPathData.maskBounds!!.top * layoutHeight + (layoutHeight / 2 - maskBound.height() / 2)
                } else {
                    // Otherwise the mask's top-left goes to the maskBounds origin in pixels, and
                    // each centring flag replaces that axis with the plain layout centre.
                    tgtX = outPathData.maskBounds!!.left * layoutWidth

                    tgtY = outPathData.maskBounds!!.top * layoutHeight
                    if(outPathData.centerHorizontally) {
                        tgtX = layoutWidth / 2f -  maskBound.width() / 2f
                    }
                    if(outPathData.centerVertically) {
                        tgtY = layoutHeight/ 2f -  maskBound.height() / 2f
                    }
                }

                // Resetting the matrix drops the scale before the translation is added, so the
                // translation is applied in pixels and not scaled a second time.
                matrix.reset()
                matrix.postTranslate(tgtX, tgtY)
                drawMaskPath.transform(matrix)
            }

            // Sizes and places the shape much like the mask branch, but padding is doubled into
            // realPadding and removed twice per axis. With padding 5, layout width 400 and bounds
            // width 1, the usable width is 380 before shapeScale. This branch clears photoBound
            // because no polygon corners are produced.
            outPathData.shapePath?.let {
                val orginBound = RectF()
                outPathData.shapePath!!.computeBounds(orginBound, true)
                val width = orginBound.width()
                val height = orginBound.height()
                val realPadding = padding * 2
                maskPath.set(outPathData.shapePath!!)

                val matrix = Matrix()
                var scaleX = 1f
                var scaleY = 1f
                val editScale = outPathData.shapeScale
                if (outPathData.stretch) {
                    scaleX = (layoutWidth * outPathData.shapeBounds!!.width() - realPadding * 2) * editScale / width
                    scaleY = (layoutHeight * outPathData.shapeBounds!!.height() - realPadding * 2)* editScale / height
                } else {
                    scaleX = Math.min( (layoutHeight - realPadding*2) *editScale / height,  (layoutWidth - realPadding*2) * editScale / width)
                    scaleY = scaleX
                }

                matrix.postScale(scaleX, scaleY)

                maskPath.transform(matrix)

                var tgtX = 0f
                var tgtY = 0f

                val maskBound = RectF()
                val filterType = outPathData.cornerType
                if (filterType == 1) {
                    maskPath.computeBounds(maskBound, true)
                    val cornerRadius = Math.min(maskBound.width(), maskBound.height())
                    AgingLauncher.roundToSize(
                        maskPath, cornerRadius, radius
                    )
                    maskPath.computeBounds(maskBound, true)

                } else if (filterType == 2) {
                    maskPath.computeBounds(maskBound, true)
                    AgingLauncher.roundToBounds(
                        maskPath,
                        maskBound.width(),
                        maskBound.height(),
                        radius
                    )
                    maskPath.computeBounds(maskBound, true)
                } else {
                    maskPath.computeBounds(maskBound, true)
                }

                // Layout types 3 and 4 ignore shapeBounds and put the shape in the centre of the
                // layout.
                if (outPathData.layoutType == 3 || outPathData.layoutType == 4) {

                    tgtX = layoutWidth / 2 - maskBound.width() / 2
                    tgtY = layoutHeight / 2 - maskBound.height() / 2

                } else {
                    // Alignment uses the shapeBounds edges in pixels, moved inward by realPadding
                    // divided by that axis's scale. The centring flags then replace either axis,
                    // as in the mask branch.
                    if (outPathData.alignRight) {
                        // Right-aligned: position at right edge minus width
                        tgtX = layoutWidth * outPathData.shapeBounds!!.right - maskBound.width() - realPadding / scaleX
                        tgtY = layoutHeight * outPathData.shapeBounds!!.top + realPadding / scaleY
                    } else {
                        // Left-aligned: position at left edge
                        tgtX = layoutWidth * outPathData.shapeBounds!!.left + realPadding / scaleX
                        tgtY = layoutHeight * outPathData.shapeBounds!!.top + realPadding / scaleY
                    }

                    // Apply center alignments
                    if (outPathData.shapeCenterHorizontally) {
                        tgtX = layoutWidth / 2f - maskBound.width() / 2f
                    }
                    if (outPathData.shapeCenterVertically) {
                        tgtY = layoutHeight / 2f - maskBound.height() / 2f
                    }
                }

                matrix.reset()
                matrix.postTranslate(tgtX, tgtY)
                maskPath.transform(matrix)
                photoBound.clear()
            } ?: run {
                // Picks one of four ways to move the pixel centres by padding, then builds
                // maskPath through the corners that result: layout type 1, type 2 with offsets,
                // type 5 with offsets, or an inset polygon for everything else.
                val bounds = outPathData.bounds
                val adjustedPoints: MutableList<PointF> = when {
                    outPathData.layoutType == 1 -> {
                        // Pick the inner point with the smallest x (or the largest x when not anchored top-left)
                        var idxCircle = 0
                        if (bounds.left == 0f && bounds.top == 0f) {
                            var minX = 1f
                            outPathData.points!!.forEachIndexed { idx, it ->
                                if(it.x > 0 && it.x < 1) {
                                    if(it.y > 0 && it.y < 1 && it.x < minX) {
                                        minX = it.x
                                        idxCircle = idx
                                    }
                                }
                            }
                        } else {
                            var maxX = 0f
                            outPathData.points!!.forEachIndexed { idx, it ->
                                if(it.x > 0 && it.x < 1) {
                                    if(it.y > 0 && it.y < 1 && it.x > maxX) {
                                        idxCircle = idx
                                        maxX = it.x
                                    }
                                }
                            }
                        }
                        val listPointDrag = mutableListOf<PointF>()
                        val center = photoCenters[idxCircle]
                        // Neighbours wrap around the polygon: index 0 takes the last centre as its
                        // left neighbour, and the last index takes the first centre as its right
                        // one.
                        val leftCetner = if(idxCircle > 0)  photoCenters[idxCircle - 1] else CollectionUtils.getFromEnd(1, photoCenters) as PointF
                        val rightCetner = if(idxCircle < photoCenters.size - 1)  photoCenters[idxCircle + 1] else photoCenters[0]
                        photoCenters.forEach {
                            val p = PointF()

                            // Padding is doubled on sides where the polygon touches the layout
                            // edge, meaning a bounds value of 0 or 1. With padding 4 and
                            // bounds.left 0, a point left of the centre gets offsetX 8.
                            val offsetX = if ((bounds.left == 0f && it.x < center.x) || (bounds.right == 1f && it.x >= center.x)) padding * 2 else padding
                            val offsetY = if ((bounds.top == 0f && it.y < center.y) || (bounds.bottom == 1f && it.y >= center.y)) padding * 2 else padding

                            // Coordinates are moved only when both neighbours share an x value.
                            // For any other shape, p keeps PointF's default (0, 0) and is added
                            // like that.
                            if(leftCetner.x == rightCetner.x) {
                                if(leftCetner.x < center.x) {
                                    p.x = if(it.x <= center.x) it.x + offsetX else it.x - offsetX
                                } else {
                                    p.x = if(it.x < center.x) it.x + offsetX else it.x - offsetX
                                }

                                // Identity checks (!==) tell the exact neighbour and centre
                                // objects apart even when another point has the same coordinates.
                                // Neighbours move outward by one padding, the centre keeps its y,
                                // and other points move toward the centre's y.
                                if(it !== leftCetner && it !== rightCetner && it !== center) {
                                    p.y = if (it.y < center.y) it.y + offsetY else it.y - offsetY
                                } else if(it !== leftCetner && it !== rightCetner) {
                                    p.y = it.y
                                } else {
                                    p.y = if (it.y < center.y) it.y - padding else it.y + padding
                                }
                            }

                            listPointDrag.add(p)
                        }
                        listPointDrag
                    }
                    // Moves each centre by its stored offset times padding: offset (1, -1),
                    // padding 6 and centre (100, 100) give (106, 94). The !! lookups need the
                    // pixel entries added when the centres were filled.
                    outPathData.layoutType == 2 && outPathData.pointOffsets != null -> {
                        val listPointScale = mutableListOf<PointF>()
                        val cPt = outPathData.pointOffsets
                        photoCenters.forEach { p->
                            val scale = cPt!![p]!!
                            val x = p.x + (scale.x * padding)
                            val y = p.y + (scale.y * padding)
                            val t = PointF(x, y)
                            listPointScale.add(t)
                        }
                        listPointScale
                    }
                    outPathData.layoutType == 5 && outPathData.pointOffsets != null -> {
                        val listPointScale = mutableListOf<PointF>()
                        val cPt = outPathData.pointOffsets
                        // Zero padding adds the centre objects themselves, so later changes to
                        // photoBound's points also change photoCenters.
                        if(padding == 0f) {
                            listPointScale.addAll(photoCenters)
                        } else {
                            val convexPoints = AgingLauncher.convexPoints(photoCenters)
                            photoCenters.forEachIndexed { index, p ->
                                val isConvex = convexPoints.any { x -> x === p }
                                val prev = if (index == 0) CollectionUtils.getFromEnd(1, photoCenters) as PointF else photoCenters[index - 1]
                                val next = if (index == photoCenters.size - 1) photoCenters[0] else photoCenters[index + 1]
                                val scale = cPt!![p]!!
                                val scalePrev = scale.x * padding
                                val scaleNext = scale.y * padding

                                val lowPrevLine  = AgingLauncher.lineThrough(p, prev)
                                val lowNextLine  = AgingLauncher.lineThrough(p, next)

                                // Offset both edge lines by +/- the scaled padding
                                val lowPrevOffset = Math.sqrt(lowPrevLine[1]*lowPrevLine[1] + lowPrevLine[0]*lowPrevLine[0]) * scalePrev - lowPrevLine[2]
                                // Each line is read as three coefficients. The third value here
                                // combines the line's constant with the scaled padding times the
                                // length of its normal (a, b), which shifts the line parallel by
                                // that padding; the negated copies shift it to the other side.
                                // With a 3 and b 4 the normal length is 5, so a scaled padding of
                                // 2 contributes 10.
                                val lowNextOffset = Math.sqrt(lowNextLine[1]*lowNextLine[1] + lowNextLine[0]*lowNextLine[0]) * scaleNext - lowNextLine[2]
                                val farPrevOffset = Math.sqrt(lowPrevLine[1]*lowPrevLine[1] + lowPrevLine[0]*lowPrevLine[0]) * -scalePrev - lowPrevLine[2]
                                val farNextOffset = Math.sqrt(lowNextLine[1]*lowNextLine[1] + lowNextLine[0]*lowNextLine[0]) * -scaleNext - lowNextLine[2]

                                // Each vertex has four candidate corners, from the near and far
                                // shifted copies of its two edges. They are tried in a fixed order
                                // and the first one isValidCorner accepts wins. When none passes,
                                // the zeros fallback below is used.
                                val prevTest: PointF? = AgingLauncher.intersect(lowPrevLine[0],lowPrevLine[1],lowPrevOffset,lowNextLine[0],lowNextLine[1],lowNextOffset)
                                val nextTest: PointF? = AgingLauncher.intersect(lowPrevLine[0],lowPrevLine[1],lowPrevOffset,lowNextLine[0],lowNextLine[1],farNextOffset)
                                val nextFarPrevTest: PointF? = AgingLauncher.intersect(lowPrevLine[0],lowPrevLine[1],farPrevOffset,lowNextLine[0],lowNextLine[1],lowNextOffset)
                                val bothFarTest: PointF? = AgingLauncher.intersect(lowPrevLine[0],lowPrevLine[1],farPrevOffset,lowNextLine[0],lowNextLine[1],farNextOffset)

                                var successPoint: PointF? = prevTest
                                if (!AgingLauncher.isValidCorner(lowPrevLine, lowNextLine, prev, next, prevTest, isConvex, isConvex)) {
                                    successPoint = if (AgingLauncher.isValidCorner(lowPrevLine, lowNextLine, prev, next, nextTest, isConvex, isConvex)) {
                                        nextTest
                                    } else if (AgingLauncher.isValidCorner(lowPrevLine, lowNextLine, prev, next, nextFarPrevTest, isConvex, isConvex)) {
                                        nextFarPrevTest
                                    } else if (AgingLauncher.isValidCorner(lowPrevLine, lowNextLine, prev, next, bothFarTest, isConvex, isConvex)) {
                                        bothFarTest
                                    } else {
                                        null
                                    }
                                }

                                if (successPoint != null) {
                                    listPointScale.add(successPoint)
                                } else {
                                    UiHelpers.addPoint(0f, 0f, listPointScale)
                                }
                            }
                        }
                        listPointScale
                    }
                    else -> {
                        val listPointScale = mutableListOf<PointF>()
                        // noPadding forces an inset of zero, which still goes through insetPolygon
                        // with the same bounds instead of reusing the centres directly.
                        if(outPathData.noPadding) {
                            photoCenters.let {
                                val convexPolygonPadding = AgingLauncher.insetPolygon(it, 0f, bounds)
                                listPointScale.addAll(convexPolygonPadding)
                            }
                        } else {
                            photoCenters.let {
                                val convexPolygonPadding = AgingLauncher.insetPolygon(it, padding, bounds)
                                listPointScale.addAll(convexPolygonPadding)
                            }
                        }
                        listPointScale
                    }
                }
                // photoBound is replaced, not added to, so it always holds the corners of the
                // latest polygon only.
                photoBound.clear()
                photoBound.addAll(adjustedPoints)
                AgingLauncher.buildPolygonPath(maskPath, adjustedPoints, radius)
            }

            // Every path through this method ends with editArea set to an empty rectangle at the
            // origin.
            editArea.set(0, 0, 0, 0)
            return
        }

        /**
         * Builds a Profile from the JSON fields and hands it on with true as the second argument.
         * A null object gives a null id, which logs a warning and stops. optString with one
         * argument returns an empty string for a missing field, so the link is always parsed. The
         * picture falls back to null, so a missing picture gives a null Uri.
         */
        @JvmStatic
        fun updateProfileFromJson(jsonObject: JSONObject?) {
            val userId = jsonObject?.optString("id")
            if (userId == null) {
                Log.w("Profile", "No user ID returned on Me request")
                return
            }

            val linkString = jsonObject.optString("link")
            val pictureUri = jsonObject.optString("profile_picture", null)

            val profile =
                Profile(
                    userId,
                    jsonObject.optString("first_name"),
                    jsonObject.optString("middle_name"),
                    jsonObject.optString("last_name"),
                    jsonObject.optString("name"),
                    if (linkString != null) Uri.parse(linkString) else null,
                    if (pictureUri != null) Uri.parse(pictureUri) else null
                )

            com.facebook.v_2.d.I().a(profile, true)
        }

        /**
         * Forwards its arguments unchanged to logMessageInternal, so the two entry points behave
         * the same.
         */
        @JvmStatic
        fun logMessage(behavior: LoggingBehavior, tag: String, string: String) {
            logMessageInternal(behavior, tag, string)
        }

        @JvmStatic
        fun logMessageInternal(behavior: LoggingBehavior, tag: String, string: String) {
            com.facebook.i_2.g(behavior)
        }
    }

    override fun onStart() {}

    /**
     * Creates the codec by name, configures it with the format, surface and crypto from the
     * configuration, starts it and wraps it. Flags 0 leave out CONFIGURE_FLAG_ENCODE, so the codec
     * is set up as a decoder. If creation, configure or start throws, any codec already created is
     * released before the exception is rethrown, so a failed setup does not keep the codec's
     * resources.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        var codec: MediaCodec? = null
        try {
            codec = createCodec(configuration)
            Trace.beginSection("configureCodec")
            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, 0)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return SimpleCodecAdapter(codec)
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun onStop() {}

    /**
     * Creates Outline for this shape.
     *
     * @param size the shape size
     * @param layoutDirection the layout direction. implementers may use the layout
     * direction in order to calculate the shape Outline, for example in Shape implementation
     * of RoundedCornerShape.
     * @param density in order to create the shape you may have to use the density. implementers
     * may use the density to create a shape with pixel perfect corner radius.
     */
    override fun createOutline_Pq9zytI(
        size: Long,
        layoutDirection: LayoutDirection,
        density: Density,
    ): OutlineResult {
        // The outline is a rectangle at offset 0L with the given size. It takes no account of
        // layout direction or density, which fits the "RectangleShape" name toString gives for
        // variant 12.
        return ShapeOutline(Rects.fromOffsetAndSize(0L, size))
    }

    override fun onProgress(progress: Float) {}

    /**
     * Always returns null, so callers of this label source get no text.
     */
    override fun label(): String? {
        return null
    }

    /**
     * Maps installer result codes to their names. Code 9 and any code not listed map to an empty
     * message. Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so data must be
     * a Throwable or null there or the cast throws. For example, code 7 with an IOException logs
     * its stack trace.
     */
    override fun onResultReceived(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    override fun onFinish() {}

    override fun onMessage(time: Long, message: String?) {}

    /**
     * Logs the same fixed diagnostic name every time and ignores no input because it takes none.
     */
    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Creates the shared e_2 instance once and returns it after that. The first check skips the
     * lock when the field is already set. Inside the lock, the check is repeated so that two
     * threads arriving together do not both build one. The lock is the AppHelpers class object, so
     * it is shared across instances.
     */
    fun getBroadcastHelper(): com.facebook.e_2 {
        if (com.facebook.e_2.g != null) {
            return com.facebook.e_2.g!!
        }
        synchronized(AppHelpers::class.java) {
            if (com.facebook.e_2.g == null) {
                com.facebook.e_2.g = com.facebook.e_2(
                    LocalBroadcastManager.getInstance(com.facebook.i_2.a()),
                    ApiHelper(14)
                )
            }
            return com.facebook.e_2.g!!
        }
    }

    /**
     * Builds the shared SubscriptionManager on first use while holding this instance's lock. Two
     * provider classes are loaded by name through reflection; a missing class, a failed
     * constructor or a class that is not a PaywallManager gives null. The first provider wins,
     * then the second, then NoOpSubscriptionProvider, and any exception while building the manager
     * also falls back to the no-op provider. Both classes are looked up even when the first
     * succeeds.
     */
    @Synchronized
    fun getSubscriptionHandler(): SubscriptionManager {
        if (SubscriptionManager.instance == null) {
            // Initialize SelnodexSubscribe from library
            var subscribeSelnodex = try {
                val clazz = AppHelpers::class.java.classLoader?.loadClass("com.library.subscribeadaptyv3.SelnodexSubscribe")
                clazz?.getConstructor()?.newInstance() as? PaywallManager
            } catch (e: Exception) {
                null
            }
            var subPromoSelnodex = try {
                AppHelpers::class.java.classLoader?.loadClass("com.library.ads.subsadaptypromo.SelnodexSubscribe")?.getConstructor()?.newInstance() as? PaywallManager
            } catch (e: Exception) {
                null
            }

            try {
                if(subscribeSelnodex != null) {
                    SubscriptionManager.instance = SubscriptionManager(subscribeSelnodex)
                } else {
                    if(subPromoSelnodex != null) {
                        SubscriptionManager.instance = SubscriptionManager(subPromoSelnodex)
                    } else {
                        SubscriptionManager.instance = SubscriptionManager(NoOpSubscriptionProvider())
                    }
                }

            } catch (e: Exception) {
                SubscriptionManager.instance = SubscriptionManager(NoOpSubscriptionProvider())

            }
        }
        return SubscriptionManager.instance!!
    }

    /**
     * Wraps the buffer in ByteBufferSource so MediaExtractor reads media from memory instead of a
     * file or URI; IOException from setDataSource reaches the caller.
     */
    @Throws(IOException::class)
    override fun initExtractor(extractor: MediaExtractor, source: ByteBuffer) {
        extractor.setDataSource(ByteBufferSource(source))
    }

    /**
     * Ignores the finished task's Void result and returns a task that has already completed with
     * true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * Only variant 12 has its own name; every other variant uses the default Object description.
     */
    override fun toString(): String {
        return when (variant) {
            12 -> "RectangleShape"
            else -> super.toString()
        }
    }

    /**
     * Uses the same in-memory ByteBufferSource wrapping as initExtractor, here for reading
     * metadata.
     */
    override fun initRetriever(retriever: MediaMetadataRetriever, source: ByteBuffer) {
        retriever.setDataSource(ByteBufferSource(source))
    }

    /**
     * Stores the token in the q_2.d map with the marker "ACCESS_TOKEN_REMOVED" as its value, after
     * passing INCLUDE_ACCESS_TOKENS to i_2.g. The inner synchronized block takes the same monitor
     * again; Kotlin locks are reentrant, so it does not block.
     */
    fun clearAccessToken(accessToken: String) {
        synchronized(this) {
            com.facebook.i_2.g(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
            synchronized(this) {
                com.facebook.internal.q_2.d.put(accessToken, "ACCESS_TOKEN_REMOVED")
            }

        }
    }
}
