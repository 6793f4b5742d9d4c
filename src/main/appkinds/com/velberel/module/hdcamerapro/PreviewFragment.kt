/*
 * Hosts a preview and editing screen for photos and videos. onViewCreated fills a pager with media
 * filtered by the "isVideo" argument, wires the toolbar and emoji lists, and builds the emoji,
 * effect and share helpers. Clicks arrive in onClick, which routes them to the editor's undo and
 * redo, to the save flow behind an interstitial check, to the share actions or to the image
 * picker. On back, setupUi first closes an open toolbar panel, then asks about unsaved edits
 * before leaving. panelOpen is written only by animatePanel and read by setupUi, so the panel must
 * be toggled through animatePanel for back to behave.
 */
package com.velberel.module.hdcamerapro

import app.creation.CallbackDispatcher
import app.creation.DialogDismissListener
import app.haircolor.adapter.ColorItemClickListener
import ads.support.AdUtils
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as SheetDialogFragment
import app.camera3.AdjustmentSheet
import app.camera3.EditorCallback
import app.camera3.EffectSheet
import app.camera3.EmojiSheetDialog
import app.camera3.LazyInitializer
import app.camera3.MediaFragmentBase
import app.camera3.MediaUriCallback
import app.camera3.PreviewActionRunnable
import camerapro.PreviewDialogAction
import camerapro.SaveActionCallback
import androidx.navigation.Navigation
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import androidx.core.view.ViewCompat
import databinding.PreviewLayoutBinding
import androidx.appcompat.app.AlertDialog
import app.gallery.MediaAdapter
import app.gallery.Media
import coroutine.ContextOperation
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor as EditorToolController
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.ViewType as SaveOverlayTask
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder as PreviewCallbackState
import ja.burhanrashid52.photoeditor.shape.ShapeType as EditorStateHolder
import androidx.constraintlayout.widget.ConstraintSet as ConstraintSetBuilder
import pager.PageChangeListener
import app.imagesave.ClickHandler
import share.ShareHelper
import com.google.android.material.snackbar.Snackbar as MessageBar
import androidx.core.view.WindowCompat
import android.transition.ChangeBounds as BoundsTransition
import android.transition.TransitionManager as TransitionRunner
import com.solviren.hdphotoeditor.R
import java.util.ArrayList

class PreviewFragment : MediaFragmentBase(), View.OnClickListener, OnPhotoEditorListener {

    private val binding by lazy(LazyInitializer(this, 1))

    /**
     * True while the tool panel is slid in. animatePanel sets it and setupUi checks it first.
     */
    var panelOpen = false
    var imageUri: Uri? = null
    /**
     * Index of the current pager item in mediaItems. setupUi checks it against the list size
     * before reading.
     */
    var selectedIndex = 0

    var toolbarRecycler: RecyclerView? = null
    var titleText: TextView? = null

    var shareHelper: ShareHelper? = null

    var editor: EditorToolController? = null
    var photoEditorView: PhotoEditorView? = null

    var emojiProvider: EmojiSheetDialog? = null
    var imageSaver: EffectSheet? = null
    var editorState: PreviewCallbackState? = null


    val emojiAdapter = ColorItemClickListener(this, 1)
    val toolAdapter = ColorItemClickListener(this, 0)

    /**
     * onViewCreated replaces this with the filtered media. It stays empty when the fragment is not
     * ready, and then setupUi leaves without a prompt.
     */
    var mediaItems = ArrayList<Media>()

    val pagerAdapter = MediaAdapter(
        MediaUriCallback(this, 0),
        MediaUriCallback(this, 1),
        EditorCallback(this, 0))

    val pickImageLauncher = this.registerForActivityResult(
        ActivityResultContracts.GetContent()) { CallbackDispatcher(this, 9).onActivityResult(it) }

    val onPanelChanged = PreviewActionRunnable(this, 0)

    val onEnabledAction = PreviewActionRunnable(this, 1)
    val onDisabledAction = PreviewActionRunnable(this, 2)

    var emojiRecycler: RecyclerView? = null

    /**
     * Every animatePanel call reuses this set and clones the current layout into it first, so no
     * constraints carry over from the last toggle.
     */
    val constraintSet = ConstraintSetBuilder()

    fun showSnackbar(message: String) {
        // requireActivity and requireContext throw once the fragment is detached, so a message
        // that arrives after detach is dropped.
        if (!isAdded) return

        val rootView = requireActivity().findViewById<View>(android.R.id.content)

        if (rootView != null) {
            // -1 is the Snackbar short duration. When the activity has no content view, a short
            // Toast is shown instead.
            MessageBar.make(
                rootView,
                message,
                -1
            ).show()
        } else {

            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setupUi() {

        // Back while the panel is open only slides it out and restores the app title. Nothing else
        // happens on that press.
        if (this.panelOpen) {
            this.animatePanel(false)
            this.titleText?.setText(R.string.app_name)

        } else {

            val editor = this.editor
            // A missing editor counts as unsaved changes
            if ((editor == null || !editor.isCacheEmpty)
                && this.mediaItems.isNotEmpty()) {
                // Videos leave without a prompt. The bounds check keeps a stale index from
                // throwing: with 3 items and selectedIndex 3, 3 > 3 is false, so the save dialog
                // is shown instead.
                if (this.mediaItems.size > this.selectedIndex &&
                    this.mediaItems[this.selectedIndex].isVideo) {
                    getView()?.let { Navigation.findNavController(it).popBackStack() }

                } else {

                    val builder = AlertDialog.Builder(requireContext())
                    val message = getString(R.string.savechanges_dialog_msg)
                    builder.setMessage(message)
                    // Save and Discard both go to PreviewDialogAction, told apart by kind 1 and
                    // kind 0. Cancel only dismisses the dialog.
                    builder.setPositiveButton("Save", PreviewDialogAction(this, 1))
                    builder.setNegativeButton("Cancel", DialogDismissListener(1))
                    builder.setNeutralButton("Discard", PreviewDialogAction(this, 0))
                    (builder.create()).show()
                }

                return
            }

            // Reached when the editor holds no changes or there is no media, so back simply pops.
            getView()?.let { Navigation.findNavController(it).popBackStack() }

        }

    }

    override fun onAddViewListener(viewType: SaveOverlayTask, numberOfAddedViews: Int) {
        Log.d(
            "EditImageActivity",
            "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        )
    }

    override fun onRemoveViewListener(viewType: SaveOverlayTask, numberOfAddedViews: Int) {
        Log.d(
            "EditImageActivity",
            "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        )
    }

    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {}

    override fun onStartViewChangeListener(viewType: SaveOverlayTask) {}

    override fun onStopViewChangeListener(viewType: SaveOverlayTask) {}

    override fun onTouchSourceImage(event: MotionEvent) {}

    /**
     * Does nothing until editorState is set. The shared builder is changed in place and then
     * handed back, so the editor draws later shapes with the new type.
     */
    fun setEditorState(holder: EditorStateHolder) {
        this.editorState?.let {
            it.withShapeType(holder)
            this.editor?.setShape(it)
        }
    }

    fun showFragmentSafely(fragment: SheetDialogFragment?) {
        // Null fragments and fragments already shown are ignored, so repeated taps add a sheet at
        // most once.
        if (fragment == null || fragment.isAdded) return
        if (fragment.isAdded) {
            fragment.dismissAllowingStateLoss()
        } else {
            val fm = getParentFragmentManager()
            val tx = fm.beginTransaction()
            tx.add(fragment, fragment.getTag())
            // Allowing state loss lets the sheet be added even after the host has saved its state,
            // where a plain commit would throw.
            tx.commitAllowingStateLoss()
        }
    }


    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId != null && viewId == R.id.btn_done) {
            // Undo: move the newest view or brush stroke to the redo side
            editor?.undo()
        } else if (viewId != null && viewId == R.id.btn_close_adjustment) {
            // Redo: bring back the last removed view or brush stroke
            editor?.redo()
        } else if (viewId != null && viewId == R.id.btn_save) {

            val hostActivity = activity
            // Save runs only on a live HDCameraMainActivity; on any other host the tap does
            // nothing. The config key and placement name go to AdUtils, with SaveActionCallback as
            // the action to run.
            if (AdUtils.isActivityAlive(hostActivity) && hostActivity is HDCameraMainActivity) {
                val configKeys = hostActivity.configKeys
                AdUtils.showInterstitialOrRun(
                    hostActivity,
                    hostActivity,
                    configKeys?.interstitialEnableKey,
                    "hdcamera_save_btn",
                    SaveActionCallback(this, 0)
                )
            }

        } else if (viewId != null && viewId == 2131362483) {
            setupUi()
        } else if (viewId != null && viewId == getBinding().hdcameraBtnShare.id) {

            // Share picks one of two actions depending on whether the pager currently accepts
            // swipes.
            if (getBinding().viewPager.isUserInputEnabled) {
                this.onEnabledAction.run()
            } else {
                this.onDisabledAction.run()
            }
        } else if (viewId != null && viewId == R.id.btn_add_image) {
            this.pickImageLauncher.launch("image/*")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turning off decor fitting lets the layout draw under the system bars, and the two inset
        // listeners below then adjust the back and share buttons. Each listener returns the insets
        // unconsumed, so other views still receive them.
        activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }

        ViewCompat.setOnApplyWindowInsetsListener(getBinding().hdCameraBtnBack) { v, insets -> ContextOperation(5)(v, insets); insets }
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().hdcameraBtnShare) { v, insets -> ContextOperation(6)(v, insets); insets }

        // The pager is filled only when isReady is true; otherwise mediaItems stays empty.
        val videoMode = isReady()
        if (videoMode) {

            // The !! throws if the fragment was created without arguments.
            val isVideo = arguments?.getBoolean("isVideo", false)!!

            // Keeps every item whose isVideo matches. The list is empty when none match.
            val filteredList = loadMedia().filter { it.isVideo == isVideo }

            mediaItems = arrayListOf<Media>()
                .also { list -> list.addAll(filteredList) }

            val viewPager = getBinding().viewPager
            // The list is submitted before the adapter is attached, so the pager's first layout
            // already sees the items.
            pagerAdapter.submitList(mediaItems)

            viewPager.setAdapter(pagerAdapter)
            val pageSelectedCallback = EditorCallback(this, 1)
            viewPager.registerOnPageChangeCallback(PageChangeListener(pageSelectedCallback))
        }

        this.emojiRecycler = getBinding().rvEmoji
        this.toolbarRecycler = getBinding().rvTools
        this.titleText = getBinding().tvTitle

        getBinding().hdCameraBtnBack.setOnClickListener(ClickHandler(this, 25))
        getBinding().btnClose.setOnClickListener(this)
        getBinding().btnRedo.setOnClickListener(this)
        getBinding().btnUndo.setOnClickListener(this)
        getBinding().btnSave.setOnClickListener(this)
        getBinding().btnAddImage.setOnClickListener(this)
        getBinding().hdcameraBtnShare.setOnClickListener(this)

        // Wrapping flex rows lay the emojis out as a grid, with equal space around the items in
        // each row.
        val layoutManager = FlexboxLayoutManager(requireContext()).apply {

            // The setter requests a layout only when the value actually changes.
            justifyContent = JustifyContent.SPACE_AROUND
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }


        emojiRecycler?.layoutManager = layoutManager
        emojiRecycler?.adapter = emojiAdapter

        requireContext().also {
            // Orientation 0 is horizontal, so the tools scroll sideways.
            this.toolbarRecycler?.layoutManager = LinearLayoutManager(it, 0, false)
        }
        this.toolbarRecycler?.adapter = toolAdapter

        val adjustmentSheet = AdjustmentSheet()
        adjustmentSheet.fragment = this

        val emojiSheet = EmojiSheetDialog()
        this.emojiProvider = emojiSheet
        emojiSheet.apply {
            mContext = this@PreviewFragment.requireContext().applicationContext
            // Entries look like "U+1F600": drop the prefix and decode the hex code point
            emojisList = arrayListOf<String>().apply {
                val array = mContext?.resources?.getStringArray(
                    R.array.photo_editor_emoji)!!
                // A failed parse still adds an empty string, so the list keeps one entry per array
                // item. Example: "U+1F600" becomes "1F600", which parses to 128512, giving one
                // emoji character.
                for (i in array.indices) {
                    var str = ""
                    try {
                        val substring = array[i].substring(2)
                        val t = substring.toInt(16)
                        str = String(Character.toChars(t))
                    } catch (e: NumberFormatException) {
                    }
                    add(str)
                }
            }
        }

        // emojiProvider was set just above, so this links the sheet back to this fragment.
        this.emojiProvider?.fragment = this


        this.imageSaver = EffectSheet().apply {
            fragment = this@PreviewFragment
        }

        this.shareHelper = ShareHelper(requireActivity())



    }

    /**
     * Sides 6 and 7 are ConstraintSet START and END. When open, the toolbar's start and end are
     * pinned to the parent's, so it fills the width. When closed, its start is tied to the
     * parent's end and its end is freed, which pushes it past the right edge.
     */
    fun animatePanel(open: Boolean) {
        this.panelOpen = open
        val rootLayout = getBinding().rootLayout
        val set = this.constraintSet
        set.clone(rootLayout)
        val id = this.toolbarRecycler?.id
        if (open) {
            if (id != null) {
                set.clear(id, 6)
            }
            if (id != null) {
                set.connect(id, 6, ConstraintSetBuilder.PARENT_ID, 6)
            }
            if (id != null) {
                set.connect(id, 7, ConstraintSetBuilder.PARENT_ID, 7)
            }
        } else {
            if (id != null) {
                set.connect(id, 6, ConstraintSetBuilder.PARENT_ID, 7)
            }
            if (id != null) {
                set.clear(id, 7)
            }
        }
        val transition = BoundsTransition().apply {
            setDuration(350L)
            setInterpolator(AnticipateOvershootInterpolator(1.0f))
        }
        // The transition begins before applyTo, so the constraint change animates over 350 ms on
        // an anticipate-overshoot curve instead of jumping.
        TransitionRunner.beginDelayedTransition(getBinding().rootLayout, transition)
        val root = getBinding().rootLayout
        set.applyTo(root)
        root.setConstraintSet(null)
        root.requestLayout()

    }

    /**
     * The lazily built binding is cast to this layout's binding type on every access, and a
     * mismatch throws ClassCastException.
     */
    override fun getBinding(): PreviewLayoutBinding {
        return this.binding as PreviewLayoutBinding
    }

}
