/*
 * One callback class serves several unrelated UI events. kind picks the branch, target is the
 * object it acts on, and p1 carries the event data, so both must match the kind or the casts throw
 * ClassCastException. Every branch returns Unit except the two ad branches, which return whatever
 * createBanner returns.
 */
package app.editor.events

import ads.core2.AdSize
import ads.support.BannerFactory
import android.graphics.Color
import android.util.Log
import android.widget.EditText
import android.widget.LinearLayout
import app.util2.CropMode
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropperActivity
import com.lib.module.transformationaging.AgingMainActivity
import lib.module.photoeditor.databinding.EditorScreen
import lib.module.photoeditor.fragments.PhotoEditorFragment

class EventCallback(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kind 0 ignores p1 and cancels the crop result on the activity.
            0 -> {
                (target as CropImageActivity).setResultCancel()
                Unit
            }
            // Kinds 1 and 2 ask the BannerFactory passed as p1 to fill the activity's native
            // layout with a NATIVE_BANNER ad. They pass the config's enable key, which is null
            // when configKeys is null.
            1 -> {
                val adScope = p1 as BannerFactory
                val activity = target as CropperActivity
                val nativeHere = activity.binding.nativeSmallLayout
                val nativeSize = AdSize.NATIVE_BANNER
                adScope.createBanner(
                    nativeHere,
                    nativeSize,
                    activity.configKeys?.nativeEnableKey,
                )
            }
            2 -> {
                val adScope = p1 as BannerFactory
                val activity = target as AgingMainActivity
                // The binding is forced with !!, so this kind must run only once the activity's
                // binding exists.
                val nativeHere = activity.binding!!.agingNativeLayout as LinearLayout
                val nativeSize = AdSize.NATIVE_BANNER
                adScope.createBanner(
                    nativeHere,
                    nativeSize,
                    activity.configKeys?.nativeEnableKey,
                )
            }
            // Kinds 3 and 5 take a color string such as "#FF0000", and Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            3 -> {
                val colorI = Color.parseColor(p1 as String)
                (target as EditText).setTextColor(colorI)
                Unit
            }
            4 -> {
                // p1 is the index of the selected crop ratio
                val modeId = p1 as Int
                val self = target as PhotoEditorFragment
                // A null binding makes every ratio below a no-op, and an index outside 0 to 11 is
                // ignored as well.
                val bindingHere = self.binding as EditorScreen?
                when (modeId) {
                    0 ->
                        bindingHere?.cropView?.setCropMode(CropMode.FIT_IMAGE)

                    1 ->
                        bindingHere?.cropView?.setCropMode(CropMode.FREE)

                    2 ->
                        bindingHere?.cropView?.setCustomRatio(1, 1)

                    3 ->
                        bindingHere?.cropView?.setCustomRatio(4, 5)

                    // From index 4 on, each even index and the next odd one give the same ratio
                    // with its sides swapped, for example 4 gives 2:3 and 5 gives 3:2.
                    4 ->
                        bindingHere?.cropView?.setCustomRatio(2, 3)

                    5 ->
                        bindingHere?.cropView?.setCustomRatio(3, 2)

                    6 ->
                        bindingHere?.cropView?.setCropMode(CropMode.RATIO_3_4)

                    7 ->
                        bindingHere?.cropView?.setCropMode(CropMode.RATIO_4_3)

                    8 ->
                        bindingHere?.cropView?.setCustomRatio(1, 2)

                    9 ->
                        bindingHere?.cropView?.setCustomRatio(2, 1)

                    10 ->
                        bindingHere?.cropView?.setCropMode(CropMode.RATIO_9_16)

                    11 ->
                        bindingHere?.cropView?.setCropMode(CropMode.RATIO_16_9)
                }
                Unit
            }
            5 -> {
                val colorD = Color.parseColor(p1 as String)
                (target as EditorScreen).backgroundView.setBackgroundColor(colorD)
                Unit
            }
            else -> {
                // a null error means the event finished normally
                val err = p1 as Throwable?
                val self = target as Pair<*, *>
                // The status is prefixed to the pair's second value, which must be a String. For
                // example, a null error with second "share" logs a message starting "completed "
                // followed by "share".
                val status = if (err == null) "completed " else "canceled  "
                val msg = status + self.second as String
                Log.e("adjust_event", msg)
                Unit
            }
        }
}
