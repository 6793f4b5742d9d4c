/*
 * Groups stateless helpers in the companion object of an abstract class; subclasses must implement
 * three callbacks for typeface, point movement and rotation. The helpers form separate groups:
 * reading SQLite foreign-key and index metadata, view and dialog layout tweaks, circular-reveal
 * and rotation animations, sRGB-correct color blending, directional focus geometry on Rects,
 * serial descriptor builders, mesh config parsing and asset caching, file content URIs, WebView
 * provider loading by reflection, and HTTP cacheability checks. The companion holds no fields, so
 * the groups share no state. Within a group, isBestFocusCandidate calls isOverlappingInDirection
 * and getGapInDirection, blendColors calls both sRGB transfer functions, and showErrorDialog calls
 * setDialogFullWidth.
 */
package app.common.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.R
import app.fensatix.FensaTixHelper
import app.helper.PointPosition
import app.mesh.MeshConfig
import app.mesh.MeshPart
import app.mesh.ModelStorage
import app.overlay.FileCopyTask
import app.serializers.PolymorphicSerializer
import app.ui2.VisibilityAnimatorListener
import cachecontrol.CacheControlParser
import callbacks.ModelFileCallback
import codec.values.ValueCursorWriter
import database.getColumnIndexOrThrow
import databinding.ErrorDialogBinding
import descriptors.SerialDescriptor
import descriptors.SerialDescriptorBuilder
import descriptors.SerialDescriptorImpl
import descriptors.StructureKind
import errors.AppError
import geometry.PackedOffset
import http.Request
import http.Response
import insets.ListenerWrapper
import kinds.SerialKind
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import polymorphic.SubtypeErrors
import positions.OverlayPosition
import result.Failure
import schema.ForeignKey
import schema.IndexInfo
import sqlite.Connection
import sqlite.Statement
import webview.ClassLoaderProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.HttpURLConnection.HTTP_BAD_METHOD
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_MOVED_PERM
import java.net.HttpURLConnection.HTTP_MOVED_TEMP
import java.net.HttpURLConnection.HTTP_MULT_CHOICE
import java.net.HttpURLConnection.HTTP_NOT_AUTHORITATIVE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_NOT_IMPLEMENTED
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_REQ_TOO_LONG
import kotlin.math.abs
import kotlin.math.max

@Suppress("NAME_SHADOWING")
abstract class UiUtils {
    companion object{
        /**
         * Steps the statement until it has no more rows, building one ForeignKey per row from the
         * id, seq, from and to columns. The column indexes are looked up once, before the loop.
         * The statement must be freshly prepared, because rows already stepped past are not read
         * again.
         */
        fun readForeignKeys(statement: Statement): List<ForeignKey> {
            val idColumnIndex = getColumnIndexOrThrow(statement, "id")
            val seqColumnIndex = getColumnIndexOrThrow(statement, "seq")
            val fromColumnIndex = getColumnIndexOrThrow(statement, "from")
            val toColumnIndex = getColumnIndexOrThrow(statement, "to")
            // The capacity of 10 is only an initial size hint; more rows still fit.
            val foreignKeys = buildList(10) {
                while (statement.step()) {
                    add(
                        ForeignKey(
                            statement.getLong(idColumnIndex).toInt(),
                            statement.getLong(seqColumnIndex).toInt(),
                            statement.getText(fromColumnIndex),
                            statement.getText(toColumnIndex)
                        )
                    )
                }
            }
            // Sorting uses ForeignKey's natural ordering, so the result does not depend on the
            // order in which the rows arrived.
            return foreignKeys.sorted()
        }

        fun readIndexInfo(
            db: Connection,
            indexName: String,
            unique: Boolean,
        ): IndexInfo? {
            val cursor = db.prepare("PRAGMA index_xinfo(`$indexName`)")
            return cursor.use {
                val seqnoIndex = getColumnIndexOrThrow(cursor, "seqno")
                val cidIndex = getColumnIndexOrThrow(cursor, "cid")
                val nameIndex = getColumnIndexOrThrow(cursor, "name")
                val descIndex = getColumnIndexOrThrow(cursor, "desc")

                // If any of the four columns is missing, there is no usable metadata, so null is
                // returned instead of a partial IndexInfo.
                if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                    return null
                }

                val columns = mutableMapOf<Int, String>()
                val orders = mutableMapOf<Int, String>()
                while (cursor.step()) {
                    val columnId = cursor.getLong(cidIndex).toInt()
                    // index_xinfo also returns rows with a negative cid: -1 for the rowid and -2
                    // for expression columns. Skipping them keeps only named table columns.
                    if (columnId < 0) continue
                    val seqno = cursor.getLong(seqnoIndex).toInt()
                    val columnName = cursor.getText(nameIndex)
                    // A desc value above 0 marks a descending key column; 0 gives ASC.
                    val order = if (cursor.getLong(descIndex) > 0) {
                        "DESC"
                    } else {
                        "ASC"
                    }
                    // Both maps are keyed by seqno, so sorting their entries by key keeps each
                    // column name paired with its direction. For example, rows with seqno 1 "b"
                    // DESC and seqno 0 "a" ASC give columns [a, b] and orders [ASC, DESC].
                    columns[seqno] = columnName
                    orders[seqno] = order
                }
                val row = IndexInfo(
                    indexName,
                    columns.entries.sortedBy { it.key }.map { it.value }.toList(),
                    orders.entries.sortedBy { it.key }.map { it.value }.toList(),
                    unique
                )
                row
            }
        }

        /**
         * Returns a new bitmap rotated by the given number of degrees, sized to the rotated
         * bounds. For example, rotating 100x50 by 90 gives 50x100. The filter flag smooths pixels
         * for angles that are not multiples of 90.
         */
        fun rotateBitmap(bitmap: Bitmap, rotation: Float): Bitmap {
            val matrix = Matrix().apply { postRotate(rotation) }
            return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true,
            )
        }

        /**
         * Changes only the start padding and keeps top, end and bottom. Relative padding means
         * start is the right side in right-to-left layouts.
         */
        fun setPaddingStart(pading: Int, view: View) {
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            view.setPaddingRelative(
                pading,
                view.paddingTop,
                view.paddingEnd,
                view.paddingBottom
            )

            // Setting the same layout params again asks the view to lay itself out again.
            view.layoutParams = layoutParams
        }

        fun setTopMargin(
            topMargin: Int,
            view: View
        ) {
            // The cast throws ClassCastException if the parent's layout params have no margins.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topMargin
            // Assigning the params back is what makes the view apply the new margin and lay out
            // again.
            view.layoutParams = params
        }

        fun setPaddingTop(
            paddingTop: Int,
            view: View
        ) {
            // Keeps start, end and bottom padding and replaces only the top.
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            view.setPaddingRelative(
                view.paddingStart,
                paddingTop,
                view.paddingEnd,
                view.paddingBottom
            )
            view.layoutParams = layoutParams
        }

        /**
         * Sizes a dialog that is already shown to 90% of the display width with wrap-content
         * height, centered on screen. A null window or window manager leaves the dialog unchanged.
         */
        fun setDialogFullWidth(dialog: AlertDialog){
            // This first setLayout is overwritten a few lines below once the display width is
            // known.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val screenSize = Point()
            dialog.window?.windowManager?.defaultDisplay?.getSize(screenSize)
            val width = screenSize.x
            dialog.window?.setLayout(
                (width * 0.9f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setGravity(
                Gravity.CENTER
            )
        }

        /**
         * Unpacks x and y through PackedOffset, moves each toward zero by value, clamps each at 0
         * and repacks them with OverlayPosition.pack. For example, (10, 3) shrunk by 5 becomes (5,
         * 0).
         */
        fun shrinkPoint(point: Long, value: Float): Long =
            OverlayPosition.pack(max(0f, PackedOffset.x(point) - value), max(0f, PackedOffset.y(point) - value))

        /**
         * Rethrows the exception carried by a Failure; any other value, null included, returns
         * normally.
         */
        fun throwFailure(`object`: Any?) {
            if (`object` is Failure) {
                throw (`object`).exception
            }
        }

        @OptIn(DelicateCoroutinesApi::class)
        fun animateRotateButton(
            button: ImageButton,
            isExpanded: Boolean,
            rotation: Float,
            iconExpand: Int,
            iconCollapse: Int,
            setEnabled: (Boolean) -> Unit
        ) {
            // Expanding: if the button is at rest (0), it is first snapped to the collapsed angle
            // so that the animation back to 0 has a distance to travel.
            if (isExpanded) {
                if (button.rotationY == 0f) {
                    button.rotationY = rotation
                }
                // ViewPropertyAnimator starts this on its own, so no start() call is needed. The
                // listener gets the flag and a mode of 0 here and 1 in the collapse branch.
                button.animate()
                    .rotationY(0f)
                    .setListener(VisibilityAnimatorListener(setEnabled, isExpanded, 0))
                    .setDuration(200)
                // The icon swap is posted to the main dispatcher, so it runs after the current
                // main-thread work rather than inline.
                GlobalScope.launch(Dispatchers.Main) {
                    button.setImageResource(iconExpand)
                }
            } else {
                // Collapsing mirrors the branch above: a button already at the collapsed angle is
                // reset to 0 so that it animates out to rotation.
                if (button.rotationY == rotation) {
                    button.rotationY = 0f
                }
                button.animate()
                    .rotationY(rotation)
                    .setListener(VisibilityAnimatorListener(setEnabled, isExpanded, 1))
                    .setDuration(200)
                GlobalScope.launch(Dispatchers.Main) {
                    button.setImageResource(iconCollapse)
                }
            }
        }

        /**
         * Uses the standard sRGB transfer function to convert a 0..1 sRGB channel to linear light.
         * A linear segment below 0.04045 avoids an infinite slope near zero. For example, 0.04
         * gives about 0.0031 and 0.5 gives about 0.214.
         */
        fun srgbToLinear(value: Float): Float {
            return if (value <= 0.04045f) {
                value / 12.92f
            } else {
                Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
            }
        }

        /**
         * Reverses srgbToLinear: below 0.0031308 it scales by 12.92, and above it uses the 1/2.4
         * power curve. For example, 0.214 gives back about 0.5.
         */
        fun linearToSrgb(linear: Float): Float {
            return if (linear <= 0.0031308f) {
                linear * 12.92f
            } else {
                (Math.pow(linear.toDouble(), (1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
            }
        }

        /**
         * Decides whether target should replace bestTarget as the focus candidate when moving in
         * direction from source. A target wins only if it overlaps source on the perpendicular
         * axis while the current best does not. Any direction other than the four FOCUS constants
         * throws IllegalArgumentException.
         */
        fun isBestFocusCandidate(direction: Int, source: Rect, target: Rect, bestTarget: Rect): Boolean {
            val targetOverlap = isOverlappingInDirection(direction, source, target)
            val bestOverlap = isOverlappingInDirection(direction, source, bestTarget)

            if (bestOverlap || !targetOverlap) {
                return false
            }

            // True when bestTarget is not wholly past source in the move direction. For example,
            // moving left with source.left 100 and bestTarget.right 120 means the best still
            // reaches back over source, so the overlapping target wins outright.
            val beyondDirection = when (direction) {
                View.FOCUS_LEFT -> source.left < bestTarget.right
                View.FOCUS_UP -> source.top < bestTarget.bottom
                View.FOCUS_RIGHT -> source.right > bestTarget.left
                View.FOCUS_DOWN -> source.bottom > bestTarget.top
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }

            if (beyondDirection) {
                return true
            }

            // For horizontal moves an overlapping target always wins
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                return true
            }

            // Vertical moves compare the target's near-edge gap with the distance from source to
            // the far edge of bestTarget. For example, moving up with source.top 100,
            // target.bottom 90 and bestTarget.top 50 gives 10 < 50, so target wins.
            val gap = getGapInDirection(direction, source, target)
            val position = when (direction) {
                View.FOCUS_LEFT -> source.left
                View.FOCUS_UP -> source.top
                View.FOCUS_RIGHT -> bestTarget.right
                View.FOCUS_DOWN -> bestTarget.bottom
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }

            // The max with 1 keeps the threshold positive, so a zero gap still wins when
            // bestTarget's far edge is flush with source.
            return gap < max(1, position - when (direction) {
                View.FOCUS_LEFT -> bestTarget.left
                View.FOCUS_UP -> bestTarget.top
                View.FOCUS_RIGHT -> source.right
                View.FOCUS_DOWN -> source.bottom
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            })
        }

        /**
         * Checks whether the two rects' ranges intersect on the axis perpendicular to the move:
         * vertical ranges for left and right, horizontal ranges for up and down. Touching edges
         * count, so a source with top 0 and bottom 10 overlaps a rect with top 10 and bottom 20.
         */
        fun isOverlappingInDirection(direction: Int, source: Rect, rect: Rect): Boolean = when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> rect.bottom >= source.top && rect.top <= source.bottom
            View.FOCUS_UP, View.FOCUS_DOWN -> rect.right >= source.left && rect.left <= source.right
            else -> throw IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
            )
        }

        /**
         * Builds a MeshPart from one config object, or returns null for a null object or for any
         * Exception thrown while reading use_case, asset_uri, version_id or thresholds, all of
         * which are required. rules_uri is optional and falls back to null.
         */
        fun parseConfigJson(configObject: JSONObject?): MeshPart? {
            if (configObject == null) return null

            return try {
                val useCase = configObject.getString("use_case")
                val assetUri = configObject.getString("asset_uri")
                val rulesUri = configObject.optString("rules_uri", null)
                val versionId = configObject.getInt("version_id")
                val thresholdsArray = configObject.getJSONArray("thresholds")
                var thresholds: FloatArray? = null
                // Thresholds are left null, without failing the part, when FensaTixHelper has
                // flagged MeshConfig or parsing them throws.
                if (!FensaTixHelper.isObjectCrashing(MeshConfig::class.java)) {
                    try {
                        if (!FensaTixHelper.isObjectCrashing(MeshConfig) && thresholdsArray != null) {
                            try {
                                val values = FloatArray(thresholdsArray.length())
                                val length = thresholdsArray.length()
                                for (i in 0 until length) {
                                    try {
                                        // Each entry is read as text and converted. A
                                        // JSONException leaves that slot at 0. Text that is not a
                                        // number throws NumberFormatException, which this catch
                                        // does not handle, so the catch below drops all
                                        // thresholds.
                                        values[i] = thresholdsArray.getString(i).toFloat()
                                    } catch (e: JSONException) {
                                        // an unreadable entry stays 0
                                    }
                                }
                                thresholds = values
                            } catch (e: Throwable) {
                                FensaTixHelper.handleThrowable(MeshConfig, e)
                                thresholds = null
                            }
                        }
                    } catch (e: Throwable) {
                        FensaTixHelper.handleThrowable(MeshConfig::class.java, e)
                        thresholds = null
                    }
                }
                MeshPart(useCase, assetUri, rulesUri, versionId, thresholds)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Runs builderAction first and then counts the elements it added, so the element count
         * always matches what the builder declared. A blank name throws IllegalArgumentException.
         */
        fun buildClassSerialDescriptor(
            serialName: String,
            vararg typeParameters: SerialDescriptor,
            builderAction: SerialDescriptorBuilder.() -> Unit,
        ): SerialDescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            val builder = SerialDescriptorBuilder(serialName)
            builder.builderAction()
            return SerialDescriptorImpl(
                serialName,
                StructureKind.CLASS,
                builder.elementNames.size,
                typeParameters.toList(),
                builder
            )
        }

        /**
         * Same as buildClassSerialDescriptor but for any kind except CLASS, which is rejected so
         * that class descriptors come only from the other builder.
         */
        fun buildSerialDescriptor(
            serialName: String,
            kind: SerialKind,
            vararg typeParameters: SerialDescriptor,
            builder: SerialDescriptorBuilder.() -> Unit,
        ): SerialDescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            require(kind != StructureKind.CLASS) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val sdBuilder = SerialDescriptorBuilder(serialName)
            sdBuilder.builder()
            return SerialDescriptorImpl(
                serialName,
                kind,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        /**
         * Shrinks this view with a circular animation toward the button's center over 500 ms. The
         * start radius is the view's width in portrait and its height otherwise. When it ends,
         * action runs first and then the view is set to GONE.
         */
        fun ViewGroup.hide(button: ImageButton, action: () -> Unit) {
            // The center is the button's midpoint, from its x and y plus half its size.
            val hw = button.x.toInt() + button.width / 2
            val hh = button.y.toInt() + button.height / 2
            val value = if(button.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                this.width else this.height
            val startRadius = value.toFloat()
            ViewAnimationUtils
                .createCircularReveal(this, hw, hh, startRadius, 0f)
                .apply { duration = 500 }
                .apply { doOnEnd { action.invoke() } }
                .apply { doOnEnd { this@hide.visibility = View.GONE } }
                .start()
        }

        /**
         * Reverse of hide: grows a circle from the button's center to the width (portrait) or
         * height. The view is made VISIBLE when the animation starts, because a view that is still
         * GONE would show nothing.
         */
        fun ViewGroup.reveal(button: ImageButton) {
            val hw = button.x.toInt() + button.width / 2
            val hh = button.y.toInt() + button.height / 2
            val value = if(button.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                this.width else this.height
            val endRadius = value.toFloat()
            ViewAnimationUtils
                .createCircularReveal(this, hw, hh, 0f, endRadius)
                .apply { duration = 500 }
                .apply { doOnStart { this@reveal.visibility = View.VISIBLE } }
                .start()
        }

        fun failure(exception: Throwable): Failure {
            return Failure(exception)
        }

        /**
         * Shows an error dialog straight away and reports through response when it is dismissed.
         * The icon, title and subtitle depend on the TransactionError subtype. The background and
         * two icon drawables come from theme attributes; a missing attribute yields a null
         * drawable.
         */
        fun showErrorDialog(context: Context, errorType: AppError.TransactionError, response: (Boolean) -> Unit) {
            // The dismiss listener reads this variable when the dialog closes, so setting it after
            // show() in the ApkDownloadFailed branch still reaches the callback.
            var isDownloaded = false
            val binding: ErrorDialogBinding = ErrorDialogBinding.inflate(LayoutInflater.from(context))
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.error_background, typedValue, true)
            val drawable: Drawable? = ContextCompat.getDrawable(context, typedValue.resourceId)

            val typedValue2 = TypedValue()
            context.theme.resolveAttribute(R.attr.error_drawable, typedValue2, true)
            var drawable2: Drawable? = ContextCompat.getDrawable(context, typedValue2.resourceId)

            val typedValue3 = TypedValue()
            context.theme.resolveAttribute(R.attr.done_error_drawable, typedValue3, true)
            val drawable3: Drawable? = ContextCompat.getDrawable(context, typedValue3.resourceId)

            val dialog = AlertDialog.Builder(context, R.style.UpdateDialog)
                .setView(binding.root)
                .show()
            setDialogFullWidth(dialog)

            dialog.setOnDismissListener {
                response.invoke(isDownloaded)
            }

            // The when is an expression with no else, so these three branches must cover every
            // TransactionError subtype.
            val title = when (errorType) {
                is AppError.TransactionError.DownloadFailed -> R.string.error_apk_download_failed
                is AppError.TransactionError.ActivationFailed -> {
                    binding.txtRequestSentSub.visibility = View.VISIBLE
                    binding.txtRequestSentSub.text = errorType.errorMessage
                    R.string.error_apk_activation_failed
                }
                is AppError.TransactionError.ApkDownloadFailed -> {
                    isDownloaded = true
                    // This subtype uses the done-with-error icon instead of the plain error icon.
                    drawable2 = drawable3
                    R.string.done_with_error_download
                }
            }
            binding.button.setOnClickListener { dialog.dismiss() }
            binding.title.setText(title)
            binding.icon.setImageDrawable(drawable2)
            binding.container.background = drawable
        }

        /**
         * Interpolates two ARGB colors by fraction. RGB channels are blended in linear light and
         * alpha is blended directly. Equal colors return unchanged, and fraction is clamped to the
         * endpoints. For example, 0.5 between opaque black and white gives linear 0.5, which
         * becomes sRGB about 0.735, or 188, so the result is 0xFFBCBCBC instead of the 0xFF808080
         * that plain sRGB averaging gives.
         */
        fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
            if (startColor == endColor) {
                return startColor
            }

            if (fraction <= 0f) {
                return startColor
            }
            if (fraction >= 1f) {
                return endColor
            }

            // ushr treats the sign bit as data, so an alpha of 255 is read as 255 rather than as a
            // negative number.
            val startA = (startColor and -0x1000000 ushr 24) / 255.0f
            val startR = srgbToLinear((startColor and 0x00FF0000 shr 16) / 255.0f)
            val startG = srgbToLinear((startColor and 0x0000FF00 shr 8) / 255.0f)
            val startB = srgbToLinear((startColor and 0x000000FF) / 255.0f)

            val endA = (endColor and -0x1000000 ushr 24) / 255.0f
            val endR = srgbToLinear((endColor and 0x00FF0000 shr 16) / 255.0f)
            val endG = srgbToLinear((endColor and 0x0000FF00 shr 8) / 255.0f)
            val endB = srgbToLinear((endColor and 0x000000FF) / 255.0f)

            val a = startA + fraction * (endA - startA)
            val r = startR + fraction * (endR - startR)
            val g = startG + fraction * (endG - startG)
            val b = startB + fraction * (endB - startB)

            val finalR = linearToSrgb(r) * 255.0f
            val finalG = linearToSrgb(g) * 255.0f
            val finalB = linearToSrgb(b) * 255.0f

            // Each channel is rounded back to 0..255 and shifted into its byte; alpha goes into
            // the top byte.
            return Math.round(a * 255.0f) shl 24 or
                    (Math.round(finalR) shl 16) or
                    (Math.round(finalG) shl 8) or
                    Math.round(finalB)
        }

        /**
         * Makes sure the part's asset exists locally as "<name>_<index>" in the model directory
         * and passes the file to a ModelFileCallback. Older versions of the same asset are deleted
         * first.
         */
        fun cacheAsset(part:MeshPart, listeners:ArrayList<Any>){
            val cacheDir = ModelStorage.getDirectory()
            var max = part.index
            var name = part.name

            if(cacheDir != null){
                val cachedFiles = cacheDir.listFiles()
                if(cachedFiles != null && cachedFiles.isNotEmpty()){
                    val newFileName = "$name${"_"}$max"
                    // Remove older versions of the same asset
                    cachedFiles.forEach { file ->
                        val fileName = file.name
                        // Deletes files that start with the base name but not with the new
                        // versioned name. For example, with name "mesh" and index 3, "mesh_2" is
                        // deleted and "mesh_3" is kept. Matching is by plain prefix, so "meshes_1"
                        // is also deleted and "mesh_30" is also kept.
                        if(fileName.startsWith(name) && !fileName.startsWith(newFileName)){
                            file.delete()
                        }
                    }
                }
            }

            name = "$name${"_"}$max"
            val cacheListener = ModelFileCallback(listeners, 2)
            val cachedFile = File(ModelStorage.getDirectory(),name)
            val server:String? = part.key

            // Copies from key only when a key exists and the file is missing. Otherwise the
            // callback gets the file at once, even if no key was given and the file does not
            // exist.
            if(server!=null && !cachedFile.exists()) FileCopyTask(server,cachedFile,cacheListener).execute()
            else cacheListener.onFileReady(cachedFile)
        }

        /**
         * Returns the InvocationHandler from the WebView provider's createWebViewProviderFactory.
         * Below API 28 the provider class loader comes from WebView's hidden getFactory; from 28
         * on, ClassLoaderProvider supplies it. Reflection failures below 28 are rethrown as
         * RuntimeException, and a missing glue class throws ClassNotFoundException.
         */
        fun loadWebViewProviderFactory(): InvocationHandler {
            var cl: ClassLoader? = null
            if (android.os.Build.VERSION.SDK_INT < 28) {
                try {
                    // Below API 28 the provider's class loader comes from WebView's hidden factory
                    val getFactoryMethod: Method =
                        WebView::class.java.getDeclaredMethod("getFactory",
                        *arrayOfNulls(0))
                    getFactoryMethod.setAccessible(true)
                    // getFactory is static, so it is invoked with a null receiver.
                    cl = getFactoryMethod.invoke(null).javaClass.classLoader
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
            } else {
                cl = ClassLoaderProvider.getProviderClassLoader()
            }
            val handlerClass: Class<*> =
                Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, cl)
            val createMethod: Method = handlerClass.getDeclaredMethod("createWebViewProviderFactory",
                *arrayOfNulls(0))
            return createMethod.invoke(null) as InvocationHandler
        }

        /**
         * Reports the value as an unregistered subtype of this serializer's base class. The
         * value's simple name is used, or its full toString when the class has none, as with
         * anonymous classes.
         */
        fun PolymorphicSerializer<*>.encodePolymorphicValue(encoder:ValueCursorWriter, value: Any) {
            encoder.serializersModule
            val baseClass = this.baseClass
            val valueClass = value::class
            // No serializer is registered for the value's class, so this always throws
            SubtypeErrors.throwSubtypeNotRegistered(valueClass.simpleName ?: valueClass.toString(), baseClass)
        }

        /**
         * Returns an anti-aliased stroke-only paint, or null when strokeWidth is not greater than
         * 0; NaN also gives null.
         */
        fun createStrokePaint(strokeWidth: Float, strokeColor: Int): Paint? {
            if (strokeWidth > 0) {
                Paint().apply {
                    color = strokeColor
                    this.strokeWidth = strokeWidth
                    style = Paint.Style.STROKE
                    isAntiAlias = true
                }.let { return it }
            }
            return null
        }

        /**
         * Returns the last value that a progression from start toward end in steps of step
         * actually reaches. For example, start 0, end 10, step 3 gives 9, and start 10, end 0,
         * step -3 gives 1. An empty or one-element range returns end unchanged, and a step of 0
         * throws.
         */
        fun alignEndToStep(start: Int, end: Int, step: Int): Int = when {
            step > 0 -> {
                if (start < end) {
                    // mod with a positive divisor is never negative, so stepsToGo is between 0 and
                    // step - 1. For start 1, end 10, step 3 it is 0, because 10 is already
                    // reachable.
                    val stepsToGo = (end.mod(step) - start.mod(step)).mod(step)
                    end - stepsToGo
                } else {
                    end
                }
            }

            step < 0 -> {
                if (start > end) {
                    val stepsToGo = (start.mod(-step) - end.mod(-step)).mod(-step)
                    end + stepsToGo
                } else {
                    end
                }
            }

            else -> {
                throw IllegalArgumentException("Step is zero.")
            }
        }

        fun getFileUri(context: Context, file: File): Uri {
            val authority = context.packageName + ".cropper.fileprovider"
            return try {
                try {
                    Log.i("AIC", "Try get URI for scope storage - content://")
                    // getUriForFile throws IllegalArgumentException when the file is outside the
                    // paths configured for the authority; this triggers the copy below.
                    FileProvider.getUriForFile(context, authority, file)
                } catch (e: Exception) {
                    Log.e("AIC",  e.message.toString())
                    Log.w("AIC", "ANR Risk -- Copying the file the location cache to avoid 'external-files-path' bug for N+ devices")
                    // Copy the file into the cache directory so the provider can serve it
                    val filePathDirectory = File(context.cacheDir, "CROP_LIB_CACHE")
                    filePathDirectory.mkdirs()
                    val newFile = File(filePathDirectory, file.name)
                    var inputStream: InputStream? = null
                    var out: OutputStream? = null
                    try {
                        inputStream = FileInputStream(file)
                        val buf = ByteArray(8192)
                        var len: Int
                        out = FileOutputStream(newFile)
                        // read returns -1 at the end of the file, which stops the loop. Copying
                        // overwrites any earlier copy with the same name.
                        while (inputStream.read(buf).also { len = it } > 0) {
                            out.write(buf, 0, len)
                        }
                        Log.i("AIC", "Completed Android N+ file copy. Attempting to return the cached file")
                        FileProvider.getUriForFile(context, authority, newFile)
                    } catch (error: Exception) {
                        Log.e("AIC", error.message.toString())
                        Log.i("AIC", "Trying to provide URI manually")
                        val path = "content://$authority/${"files"}/${"my_images"}/"
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            File(path).mkdirs()
                        } else {
                            val directory = File(path)
                            if (!directory.exists()) directory.mkdirs()
                        }
                        Uri.parse(path + file.name)
                    } finally {
                        if (inputStream != null) {
                            inputStream.close()
                        }
                        if (out != null) {
                            out.close()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("AIC", e.message.toString())
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    context.externalCacheDir?.let {
                        try {
                            Log.i("AIC", "Use External storage, do not work for OS 29 and above")
                            return Uri.fromFile(file)
                        } catch (error: Exception) {
                            Log.e("AIC", error.message.toString())
                        }
                    }
                }
                Log.i("AIC", "Try get URI using file://")
                Uri.fromFile(file)
            }
        }

        /**
         * Decides whether a response may be stored, using its status code and the no-store
         * directives of the response and the request. For example, a 302 carrying max-age=60 with
         * no no-store on either side returns true, and a 500 always returns false.
         */
        fun isCacheableResponse(netWorkResponse: Response, responseRequest: Request): Boolean {
            when (netWorkResponse.code) {
                // These codes, including 308 Permanent Redirect, can be cached without any
                // explicit freshness information.
                HTTP_OK, HTTP_NOT_AUTHORITATIVE, HTTP_NO_CONTENT, HTTP_MULT_CHOICE, HTTP_MOVED_PERM, HTTP_GONE, HTTP_REQ_TOO_LONG, HTTP_NOT_IMPLEMENTED, 308, HTTP_NOT_FOUND, HTTP_BAD_METHOD -> {
                }
                // 302 and 307 temporary redirects are cacheable only with an Expires header, a
                // max-age, or a public or private directive. A maxAgeSeconds of -1 means no
                // max-age was given.
                HTTP_MOVED_TEMP, 307 -> if (netWorkResponse.headers.get(
                        "Expires"
                    ) != null || netWorkResponse.cacheControl()
                        .maxAgeSeconds != -1 || netWorkResponse.cacheControl().isPublic || netWorkResponse.cacheControl()
                        .isPrivate
                ) {
                } else return false
                else -> return false
            }
            if (netWorkResponse.cacheControl().noStore) {
                return false
            }
            // The request's cache control is parsed once and kept on the request
            var requestCacheControl = responseRequest.lazyCacheControl
            // The request's cache control is parsed only on the first call and then stored, so
            // later calls reuse it.
            if (requestCacheControl == null) {
                requestCacheControl = CacheControlParser.parse(responseRequest.headers)
                responseRequest.lazyCacheControl = requestCacheControl
            }
            return !requestCacheControl.noStore
        }

        /**
         * Checks whether rect lies past source in the move direction. For left, this means rect's
         * left edge is further left than source's, and its right edge is left of source's right
         * edge or at or before source's left edge. For example, source 100..200 and rect 20..80 is
         * true; rect 50..250 is false.
         */
        fun isBeyondInDirection(
            direction: Int,
            source: Rect,
            rect: Rect,
        ): Boolean =
            when (direction) {
                View.FOCUS_LEFT ->
                    (source.right > rect.right || source.left >= rect.right)
                            && source.left > rect.left
                View.FOCUS_UP ->
                    (source.bottom > rect.bottom || source.top >= rect.bottom)
                            && source.top > rect.top
                View.FOCUS_RIGHT ->
                    (source.left < rect.left || source.right <= rect.left)
                            && source.right < rect.right
                View.FOCUS_DOWN ->
                    (source.top < rect.top || source.bottom <= rect.top)
                            && source.bottom < rect.bottom
                else ->
                    throw IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
            }

        /**
         * Distance from source's leading edge to rect's near edge in the move direction, clamped
         * to 0 so that overlapping rects give 0 instead of a negative value. For example, moving
         * left with source.left 100 and rect.right 80 gives 20.
         */
        fun getGapInDirection(direction: Int, source: Rect, rect: Rect): Int = when (direction) {
            View.FOCUS_LEFT -> source.left - rect.right
            View.FOCUS_UP -> source.top - rect.bottom
            View.FOCUS_RIGHT -> rect.left - source.right
            View.FOCUS_DOWN -> rect.top - source.bottom
            else -> throw IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
            )
        }.coerceAtLeast(0)

        /**
         * Distance between the two rects' centers on the axis perpendicular to the move. Integer
         * halving rounds the centers down. For example, a source with top 0 and height 10 and
         * another rect with top 20 and height 30 have centers 5 and 35, giving 30.
         */
        fun getPerpendicularCenterDistance(
            direction: Int,
            source: Rect,
            other: Rect,
        ): Int = when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                abs(source.top + source.height() / 2 - (other.top + other.height() / 2))
            View.FOCUS_UP, View.FOCUS_DOWN ->
                abs(source.left + source.width() / 2 - (other.left + other.width() / 2))
            else -> throw IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
            )
        }

        /**
         * Wraps the lambda in ListenerWrapper and installs it as this view's insets listener,
         * which replaces any listener set before.
         */
        fun View.setInsetsListener(listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) {
            ViewCompat.setOnApplyWindowInsetsListener(this, ListenerWrapper(listener))
        }
    }
    /**
     * Subclasses receive the typeface to apply and whether it is for a selection.
     */
    abstract fun applyTypeface(typeface: Typeface?, isSelection: Boolean)

    abstract fun onPointMoved(point: PointPosition?, progressX: Float, progressY: Float)

    abstract fun onRotationChanged(degree:Int)
}
