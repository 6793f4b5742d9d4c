/*
 * Builds the photo editor fragment's view binding from a LayoutInflater. invoke inflates one
 * layout without a parent, then checks a fixed series of child IDs one after another, casting each
 * result to its expected view type. Each check is nested inside the previous one, so one null
 * result skips everything after it and control falls to the final throw, which reports the ID held
 * in i. When every check passes, the root and the kept views go positionally into the binding's
 * constructor. The companion holds one shared instance whose FunctionReferenceImpl data names the
 * binding class's inflate method, so it can be passed as a one-argument function from
 * LayoutInflater to the binding.
 */
package photo.editor.ui

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.d_2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.divider.MaterialDivider
import databinding.PhotoEditorModuleFragmentPhotoEditorBinding
import functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import lib.module.photocore.cropview.CropImageView

/**
 * The constructor forwards all five values to FunctionReferenceImpl unchanged, and invoke never
 * reads them; they only describe the object as a function reference.
 */
class PhotoEditorBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<LayoutInflater, PhotoEditorModuleFragmentPhotoEditorBinding> {
    /**
     * One shared instance is enough because invoke uses nothing but its argument and local
     * variables, so calls do not affect each other.
     */
    companion object {
        /**
         * Arity 1 matches invoke's single LayoutInflater parameter. The signature string is a JVM
         * method descriptor taking a LayoutInflater and returning the binding class, and the flags
         * are 0.
         */
        @JvmField
        val inflater: PhotoEditorBindingInflater = PhotoEditorBindingInflater(1, PhotoEditorModuleFragmentPhotoEditorBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Llib/module/photoeditor/databinding/PhotoEditorModuleFragmentPhotoEditorBinding;", 0)
    }

    // Inflates the editor layout and binds its views; throws naming the first required view that is missing.
    override fun invoke(layoutInflater: LayoutInflater): PhotoEditorModuleFragmentPhotoEditorBinding {
        // With a null parent and attachToRoot false, the root comes back detached, and its own
        // layout parameters are not generated. Whoever adds the view to a parent supplies them. A
        // fresh hierarchy is inflated on every call, and nothing is cached.
        val view = layoutInflater.inflate(2131558783, null, false)
        // i must always hold the ID of the check under way, because the throw at the end reads it.
        // It starts at the first ID so that a failure on the very first check is still reported
        // under the right ID.
        var i = 2131361942
        // Every check has the same shape: set i, pass the same ID and view to d_2.l, cast to a
        // nullable view type, and go on only when the result is non-null. A null result passes the
        // cast as null. A non-null result of another class throws ClassCastException, which
        // escapes without the missing-view message.
        val frag = d_2.l(2131361942, view) as ImageView?
        if (frag != null) {
            // Setting i before the lookup matters. If it were set afterwards, a null here would be
            // reported under the previous ID. Example: a null at this step leaves i at 2131361943,
            // and that resource name appears in the message.
            i = 2131361943
            val cat = d_2.l(2131361943, view) as ImageView?
            if (cat != null) {
                // Example trace: the first two checks pass and this one yields null. The if fails,
                // every enclosing block is skipped, and the throw reports
                // getResourceName(2131362058).
                i = 2131362058
                val frameLayout2 = d_2.l(2131362058, view) as ImageView?
                if (frameLayout2 != null) {
                    i = 2131362059
                    // This is the only check cast to the support CardView class. Changing the
                    // widget class in the layout means changing this cast and the matching
                    // constructor argument together.
                    val menuEditor = d_2.l(2131362059, view) as CardView?
                    if (menuEditor != null) {
                        i = 2131362061
                        // The first LinearLayout check. Many later checks share this type, so the
                        // compiler cannot catch two of them swapped in the constructor call.
                        val rootFrame = d_2.l(2131362061, view) as LinearLayout?
                        if (rootFrame != null) {
                            i = 2131362249
                            val imgContainer = d_2.l(2131362249, view) as ImageView?
                            if (imgContainer != null) {
                                i = 2131362250
                                // ImageView check whose value is passed to the binding directly
                                // after imgContainer.
                                val ivRbImage = d_2.l(2131362250, view) as ImageView?
                                if (ivRbImage != null) {
                                    // IDs are not checked in strictly ascending order here:
                                    // 2131362248 comes after 2131362250. So if both are missing,
                                    // the message names 2131362250, the first one tried.
                                    i = 2131362248
                                    // Cast to CropImageView from lib.module.photocore.cropview. A
                                    // plain ImageView at this ID fails the cast instead of
                                    // reaching the missing-view throw.
                                    val ivImage = d_2.l(2131362248, view) as CropImageView?
                                    if (ivImage != null) {
                                        i = 2131362253
                                        // The two toolbar containers are both LinearLayouts and
                                        // sit next to each other in the argument list, so swapping
                                        // them would still compile but bind the wrong views.
                                        val secondaryToolbar = d_2.l(2131362253, view) as LinearLayout?
                                        if (secondaryToolbar != null) {
                                            i = 2131362254
                                            val secondaryToolbarScroll = d_2.l(2131362254, view) as LinearLayout?
                                            if (secondaryToolbarScroll != null) {
                                                i = 2131362290
                                                // The divider must be present and of type
                                                // MaterialDivider, but the result is not stored or
                                                // passed to the binding. A missing divider still
                                                // stops inflation with its ID reported.
                                                if ((d_2.l(2131362290, view) as MaterialDivider?) != null) {
                                                    i = 2131362313
                                                    // Three ImageView checks follow in a row. Their
                                                    // order here decides which one is reported when
                                                    // several are missing, and their order in the
                                                    // constructor call decides which field receives
                                                    // which view.
                                                    val backBtn = d_2.l(2131362313, view) as ImageView?
                                                    if (backBtn != null) {
                                                        i = 2131362314
                                                        val helpBtn = d_2.l(2131362314, view) as ImageView?
                                                        if (helpBtn != null) {
                                                            i = 2131362315
                                                            val saveBtn = d_2.l(2131362315, view) as ImageView?
                                                            if (saveBtn != null) {
                                                                i = 2131362316
                                                                // MaterialCardView check; a plain CardView at this
                                                                // ID would fail the cast, since MaterialCardView is
                                                                // a subclass of CardView and not the other way
                                                                // round.
                                                                val cardViewImage = d_2.l(2131362316, view) as MaterialCardView?
                                                                if (cardViewImage != null) {
                                                                    i = 2131362415
                                                                    // Two more ImageView checks; their values travel
                                                                    // together as filterBackBtn and resetBtn in the
                                                                    // argument list.
                                                                    val filterBackBtn = d_2.l(2131362415, view) as ImageView?
                                                                    if (filterBackBtn != null) {
                                                                        i = 2131362416
                                                                        val resetBtn = d_2.l(2131362416, view) as ImageView?
                                                                        if (resetBtn != null) {
                                                                            i = 2131362417
                                                                            // The first RecyclerView check. This method sets no
                                                                            // adapter or layout manager on any of them, so the
                                                                            // binding only holds the views.
                                                                            val filterListRecyclerView = d_2.l(2131362417, view) as RecyclerView?
                                                                            if (filterListRecyclerView != null) {
                                                                                i = 2131362433
                                                                                // Two LinearLayout checks; the cast fixes the
                                                                                // container class, and a layout change to another
                                                                                // ViewGroup type throws ClassCastException here.
                                                                                val autoAdjustBtn = d_2.l(2131362433, view) as LinearLayout?
                                                                                if (autoAdjustBtn != null) {
                                                                                    i = 2131362434
                                                                                    val cropBtn = d_2.l(2131362434, view) as LinearLayout?
                                                                                    if (cropBtn != null) {
                                                                                        i = 2131362442
                                                                                        // The only FrameLayout cast in the chain, for
                                                                                        // flipBtn.
                                                                                        val flipBtn = d_2.l(2131362442, view) as FrameLayout?
                                                                                        if (flipBtn != null) {
                                                                                            i = 2131362509
                                                                                            // ImageView checks for ivWidgetBack and
                                                                                            // ivCameraOriginalBlur. A null on either leaves i at
                                                                                            // that ID for the final message.
                                                                                            val ivWidgetBack = d_2.l(2131362509, view) as ImageView?
                                                                                            if (ivWidgetBack != null) {
                                                                                                i = 2131362510
                                                                                                val ivCameraOriginalBlur = d_2.l(2131362510, view) as ImageView?
                                                                                                if (ivCameraOriginalBlur != null) {
                                                                                                    i = 2131362572
                                                                                                    // The only child cast to RelativeLayout. The root
                                                                                                    // gets its own RelativeLayout cast separately, at
                                                                                                    // the return.
                                                                                                    val filterToggle = d_2.l(2131362572, view) as RelativeLayout?
                                                                                                    if (filterToggle != null) {
                                                                                                        i = 2131362595
                                                                                                        // ImageView checks for ivCameraOriginalFilter and
                                                                                                        // rotateBtn, in that order.
                                                                                                        val ivCameraOriginalFilter = d_2.l(2131362595, view) as ImageView?
                                                                                                        if (ivCameraOriginalFilter != null) {
                                                                                                            i = 2131362633
                                                                                                            val rotateBtn = d_2.l(2131362633, view) as ImageView?
                                                                                                            if (rotateBtn != null) {
                                                                                                                i = 2131362639
                                                                                                                // AppCompatTextView casts. A view that is only a
                                                                                                                // TextView fails here, because AppCompatTextView
                                                                                                                // extends TextView and the cast needs the subclass.
                                                                                                                val ivCameraFilterFillSlash = d_2.l(2131362639, view) as AppCompatTextView?
                                                                                                                if (ivCameraFilterFillSlash != null) {
                                                                                                                    i = 2131362645
                                                                                                                    // Second AppCompatTextView check; both text views
                                                                                                                    // reach the binding next to each other, so their
                                                                                                                    // order in the call matters.
                                                                                                                    val ivCameraOriginalColorTag = d_2.l(2131362645, view) as AppCompatTextView?
                                                                                                                    if (ivCameraOriginalColorTag != null) {
                                                                                                                        i = 2131362691
                                                                                                                        // LinearLayout check, then two ImageView checks for
                                                                                                                        // changeCategoryBtn and addRemoveBtn.
                                                                                                                        val filterLayoutMenuEditor = d_2.l(2131362691, view) as LinearLayout?
                                                                                                                        if (filterLayoutMenuEditor != null) {
                                                                                                                            i = 2131362692
                                                                                                                            val changeCategoryBtn = d_2.l(2131362692, view) as ImageView?
                                                                                                                            if (changeCategoryBtn != null) {
                                                                                                                                i = 2131362693
                                                                                                                                val addRemoveBtn = d_2.l(2131362693, view) as ImageView?
                                                                                                                                if (addRemoveBtn != null) {
                                                                                                                                    i = 2131362696
                                                                                                                                    // Two presence-only LinearLayout checks: each must
                                                                                                                                    // exist and have the right class, but neither value
                                                                                                                                    // is kept for the binding.
                                                                                                                                    if ((d_2.l(2131362696, view) as LinearLayout?) != null) {
                                                                                                                                        i = 2131362704
                                                                                                                                        if ((d_2.l(2131362704, view) as LinearLayout?) != null) {
                                                                                                                                            i = 2131362744
                                                                                                                                            // Start of a run of RecyclerView checks. All share
                                                                                                                                            // one class, so only the order of the arguments ties
                                                                                                                                            // each ID to its binding field.
                                                                                                                                            val overlayRecyclerView = d_2.l(2131362744, view) as RecyclerView?
                                                                                                                                            if (overlayRecyclerView != null) {
                                                                                                                                                i = 2131362746
                                                                                                                                                val selectedOverlayRecyclerView = d_2.l(2131362746, view) as RecyclerView?
                                                                                                                                                if (selectedOverlayRecyclerView != null) {
                                                                                                                                                    i = 2131362747
                                                                                                                                                    // The effect list view is only looked up and cast
                                                                                                                                                    // here; any adapter for it, such as EffectAdapter,
                                                                                                                                                    // is not set in this method.
                                                                                                                                                    val effectRecyclerView = d_2.l(2131362747, view) as RecyclerView?
                                                                                                                                                    if (effectRecyclerView != null) {
                                                                                                                                                        i = 2131362748
                                                                                                                                                        val colorMapRecyclerView = d_2.l(2131362748, view) as RecyclerView?
                                                                                                                                                        if (colorMapRecyclerView != null) {
                                                                                                                                                            i = 2131362751
                                                                                                                                                            // Example trace: every earlier check passes and this
                                                                                                                                                            // lookup yields null. i equals 2131362751, the
                                                                                                                                                            // message carries that resource name, and none of
                                                                                                                                                            // the views found so far are returned.
                                                                                                                                                            val bokehRecyclerView = d_2.l(2131362751, view) as RecyclerView?
                                                                                                                                                            if (bokehRecyclerView != null) {
                                                                                                                                                                i = 2131362756
                                                                                                                                                                val frameRecyclerView = d_2.l(2131362756, view) as RecyclerView?
                                                                                                                                                                if (frameRecyclerView != null) {
                                                                                                                                                                    i = 2131362757
                                                                                                                                                                    // Last RecyclerView in this run; its value is passed
                                                                                                                                                                    // under the name library.
                                                                                                                                                                    val library = d_2.l(2131362757, view) as RecyclerView?
                                                                                                                                                                    if (library != null) {
                                                                                                                                                                        i = 2131362763
                                                                                                                                                                        // A long run of LinearLayout checks follows. Because
                                                                                                                                                                        // they share a type, a misordered argument compiles
                                                                                                                                                                        // and silently wires a container to the wrong field.
                                                                                                                                                                        val originalBtn = d_2.l(2131362763, view) as LinearLayout?
                                                                                                                                                                        if (originalBtn != null) {
                                                                                                                                                                            i = 2131362765
                                                                                                                                                                            val addBtn = d_2.l(2131362765, view) as LinearLayout?
                                                                                                                                                                            if (addBtn != null) {
                                                                                                                                                                                i = 2131362766
                                                                                                                                                                                // Three adjust-layout containers are checked one
                                                                                                                                                                                // after another; each failure is reported under its
                                                                                                                                                                                // own ID through i.
                                                                                                                                                                                val colorMapLayoutAdjust = d_2.l(2131362766, view) as LinearLayout?
                                                                                                                                                                                if (colorMapLayoutAdjust != null) {
                                                                                                                                                                                    i = 2131362767
                                                                                                                                                                                    val backgroundMapLayoutAdjust = d_2.l(2131362767, view) as LinearLayout?
                                                                                                                                                                                    if (backgroundMapLayoutAdjust != null) {
                                                                                                                                                                                        i = 2131362773
                                                                                                                                                                                        val gradientLayoutAdjust = d_2.l(2131362773, view) as LinearLayout?
                                                                                                                                                                                        if (gradientLayoutAdjust != null) {
                                                                                                                                                                                            i = 2131362774
                                                                                                                                                                                            // LinearLayout checks for layerBlurLayout and
                                                                                                                                                                                            // layoutExifLayout.
                                                                                                                                                                                            val layerBlurLayout = d_2.l(2131362774, view) as LinearLayout?
                                                                                                                                                                                            if (layerBlurLayout != null) {
                                                                                                                                                                                                i = 2131362775
                                                                                                                                                                                                val layoutExifLayout = d_2.l(2131362775, view) as LinearLayout?
                                                                                                                                                                                                if (layoutExifLayout != null) {
                                                                                                                                                                                                    i = 2131362776
                                                                                                                                                                                                    // Two pre-effect containers, gradient and colour
                                                                                                                                                                                                    // map, checked in this order.
                                                                                                                                                                                                    val preEffectGradientLayout = d_2.l(2131362776, view) as LinearLayout?
                                                                                                                                                                                                    if (preEffectGradientLayout != null) {
                                                                                                                                                                                                        i = 2131362779
                                                                                                                                                                                                        val preEffectColorMapLayout = d_2.l(2131362779, view) as LinearLayout?
                                                                                                                                                                                                        if (preEffectColorMapLayout != null) {
                                                                                                                                                                                                            i = 2131362781
                                                                                                                                                                                                            // From here nine main-layout containers are checked
                                                                                                                                                                                                            // back to back, each cast to LinearLayout.
                                                                                                                                                                                                            val mainLayoutEffectLayout = d_2.l(2131362781, view) as LinearLayout?
                                                                                                                                                                                                            if (mainLayoutEffectLayout != null) {
                                                                                                                                                                                                                i = 2131362782
                                                                                                                                                                                                                val mainLayoutBorderLayout = d_2.l(2131362782, view) as LinearLayout?
                                                                                                                                                                                                                if (mainLayoutBorderLayout != null) {
                                                                                                                                                                                                                    i = 2131362784
                                                                                                                                                                                                                    val mainLayoutLabellLayout = d_2.l(2131362784, view) as LinearLayout?
                                                                                                                                                                                                                    if (mainLayoutLabellLayout != null) {
                                                                                                                                                                                                                        i = 2131362785
                                                                                                                                                                                                                        // The middle of the main-layout run; any null stops
                                                                                                                                                                                                                        // the chain at that ID.
                                                                                                                                                                                                                        val mainLayoutRotateLayout = d_2.l(2131362785, view) as LinearLayout?
                                                                                                                                                                                                                        if (mainLayoutRotateLayout != null) {
                                                                                                                                                                                                                            i = 2131362786
                                                                                                                                                                                                                            val mainLayoutAdjustLayout = d_2.l(2131362786, view) as LinearLayout?
                                                                                                                                                                                                                            if (mainLayoutAdjustLayout != null) {
                                                                                                                                                                                                                                i = 2131362787
                                                                                                                                                                                                                                val mainLayoutCropLayout = d_2.l(2131362787, view) as LinearLayout?
                                                                                                                                                                                                                                if (mainLayoutCropLayout != null) {
                                                                                                                                                                                                                                    i = 2131362788
                                                                                                                                                                                                                                    // Last main-layout checks: shadow, background blur,
                                                                                                                                                                                                                                    // background colour.
                                                                                                                                                                                                                                    val mainLayoutShadowLayout = d_2.l(2131362788, view) as LinearLayout?
                                                                                                                                                                                                                                    if (mainLayoutShadowLayout != null) {
                                                                                                                                                                                                                                        i = 2131362789
                                                                                                                                                                                                                                        val mainLayoutBgBlurLayout = d_2.l(2131362789, view) as LinearLayout?
                                                                                                                                                                                                                                        if (mainLayoutBgBlurLayout != null) {
                                                                                                                                                                                                                                            i = 2131362790
                                                                                                                                                                                                                                            val mainLayoutBgColorLayout = d_2.l(2131362790, view) as LinearLayout?
                                                                                                                                                                                                                                            if (mainLayoutBgColorLayout != null) {
                                                                                                                                                                                                                                                i = 2131363168
                                                                                                                                                                                                                                                // Three ImageView checks. The IDs jump from
                                                                                                                                                                                                                                                // 2131363169 to 2131363171, and the code does not
                                                                                                                                                                                                                                                // depend on the IDs being consecutive, only on each
                                                                                                                                                                                                                                                // one existing in the layout.
                                                                                                                                                                                                                                                val ivInvert = d_2.l(2131363168, view) as ImageView?
                                                                                                                                                                                                                                                if (ivInvert != null) {
                                                                                                                                                                                                                                                    i = 2131363169
                                                                                                                                                                                                                                                    val ivMirror = d_2.l(2131363169, view) as ImageView?
                                                                                                                                                                                                                                                    if (ivMirror != null) {
                                                                                                                                                                                                                                                        i = 2131363171
                                                                                                                                                                                                                                                        val ivGrid = d_2.l(2131363171, view) as ImageView?
                                                                                                                                                                                                                                                        if (ivGrid != null) {
                                                                                                                                                                                                                                                            i = 2131363311
                                                                                                                                                                                                                                                            // SeekBar checks begin. This method sets no range,
                                                                                                                                                                                                                                                            // progress or listener on any of them.
                                                                                                                                                                                                                                                            val seekBarGradientColorTran = d_2.l(2131363311, view) as SeekBar?
                                                                                                                                                                                                                                                            if (seekBarGradientColorTran != null) {
                                                                                                                                                                                                                                                                i = 2131363312
                                                                                                                                                                                                                                                                val seekBarHueAlpha = d_2.l(2131363312, view) as SeekBar?
                                                                                                                                                                                                                                                                if (seekBarHueAlpha != null) {
                                                                                                                                                                                                                                                                    i = 2131363313
                                                                                                                                                                                                                                                                    // Further SeekBar checks; a null at any of them
                                                                                                                                                                                                                                                                    // leaves i at that bar's ID, so the message
                                                                                                                                                                                                                                                                    // identifies which bar is absent.
                                                                                                                                                                                                                                                                    val seekBarHueRotate = d_2.l(2131363313, view) as SeekBar?
                                                                                                                                                                                                                                                                    if (seekBarHueRotate != null) {
                                                                                                                                                                                                                                                                        i = 2131363314
                                                                                                                                                                                                                                                                        val seekBarSaturationCm = d_2.l(2131363314, view) as SeekBar?
                                                                                                                                                                                                                                                                        if (seekBarSaturationCm != null) {
                                                                                                                                                                                                                                                                            i = 2131363316
                                                                                                                                                                                                                                                                            val seekBarLightnessCm = d_2.l(2131363316, view) as SeekBar?
                                                                                                                                                                                                                                                                            if (seekBarLightnessCm != null) {
                                                                                                                                                                                                                                                                                i = 2131363317
                                                                                                                                                                                                                                                                                // The last SeekBar check, for imaSeekBarRotate.
                                                                                                                                                                                                                                                                                val imaSeekBarRotate = d_2.l(2131363317, view) as SeekBar?
                                                                                                                                                                                                                                                                                if (imaSeekBarRotate != null) {
                                                                                                                                                                                                                                                                                    i = 2131363536
                                                                                                                                                                                                                                                                                    // The last two checks are MaterialCardViews. Only
                                                                                                                                                                                                                                                                                    // after both pass does control reach the return.
                                                                                                                                                                                                                                                                                    val _trRotate = d_2.l(2131363536, view) as MaterialCardView?
                                                                                                                                                                                                                                                                                    if (_trRotate != null) {
                                                                                                                                                                                                                                                                                        i = 2131363537
                                                                                                                                                                                                                                                                                        val _trFlip = d_2.l(2131363537, view) as MaterialCardView?
                                                                                                                                                                                                                                                                                        if (_trFlip != null) {
                                                                                                                                                                                                                                                                                            // The root is cast to RelativeLayout only after
                                                                                                                                                                                                                                                                                            // every child passes, so a root of another class
                                                                                                                                                                                                                                                                                            // throws ClassCastException even when every child
                                                                                                                                                                                                                                                                                            // exists. The arguments are positional and must
                                                                                                                                                                                                                                                                                            // follow the binding constructor's parameter order,
                                                                                                                                                                                                                                                                                            // and the three presence-only views are not among
                                                                                                                                                                                                                                                                                            // them.
                                                                                                                                                                                                                                                                                            return PhotoEditorModuleFragmentPhotoEditorBinding(
                                                                                                                                                                                                                                                                                                view as RelativeLayout, frag,
                                                                                                                                                                                                                                                                                                cat, frameLayout2, menuEditor, rootFrame, imgContainer, ivRbImage,
                                                                                                                                                                                                                                                                                                ivImage, secondaryToolbar, secondaryToolbarScroll,
                                                                                                                                                                                                                                                                                                backBtn, helpBtn, saveBtn, cardViewImage,
                                                                                                                                                                                                                                                                                                filterBackBtn, resetBtn, filterListRecyclerView, autoAdjustBtn, cropBtn,
                                                                                                                                                                                                                                                                                                flipBtn, ivWidgetBack, ivCameraOriginalBlur, filterToggle, ivCameraOriginalFilter, rotateBtn,
                                                                                                                                                                                                                                                                                                ivCameraFilterFillSlash, ivCameraOriginalColorTag, filterLayoutMenuEditor, changeCategoryBtn,
                                                                                                                                                                                                                                                                                                addRemoveBtn, overlayRecyclerView, selectedOverlayRecyclerView,
                                                                                                                                                                                                                                                                                                effectRecyclerView, colorMapRecyclerView, bokehRecyclerView, frameRecyclerView, library,
                                                                                                                                                                                                                                                                                                originalBtn, addBtn, colorMapLayoutAdjust, backgroundMapLayoutAdjust, gradientLayoutAdjust, layerBlurLayout,
                                                                                                                                                                                                                                                                                                layoutExifLayout, preEffectGradientLayout, preEffectColorMapLayout, mainLayoutEffectLayout, mainLayoutBorderLayout,
                                                                                                                                                                                                                                                                                                mainLayoutLabellLayout, mainLayoutRotateLayout, mainLayoutAdjustLayout, mainLayoutCropLayout, mainLayoutShadowLayout,
                                                                                                                                                                                                                                                                                                mainLayoutBgBlurLayout, mainLayoutBgColorLayout, ivInvert, ivMirror, ivGrid,
                                                                                                                                                                                                                                                                                                seekBarGradientColorTran, seekBarHueAlpha, seekBarHueRotate, seekBarSaturationCm, seekBarLightnessCm,
                                                                                                                                                                                                                                                                                                imaSeekBarRotate, _trRotate, _trFlip
                                                                                                                                                                                                                                                                                            )
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a nested check fails, and i then holds the failing ID. If i were not a
        // valid resource ID, getResourceName would throw Resources.NotFoundException instead of
        // this message. The partly checked hierarchy is dropped with the exception.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
    }
}
