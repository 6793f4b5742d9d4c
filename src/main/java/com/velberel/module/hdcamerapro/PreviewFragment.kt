/*
 * Shows saved media in a pager and hosts a photo-editing screen with emoji, tool and effect
 * sheets, undo and redo, save and share. onViewCreated fills mediaItems (filtered by the "isVideo"
 * argument in video mode), connects the pager, the two recyclers and the sheets, and sends most
 * button clicks to onClick. Undo and redo move views between the editor's activeViews and
 * removedViews stacks, while brush strokes move between a FilterOverlayView's drawingPaths and
 * redoPaths. animatePanel records the panel state in panelOpen, and setupUi reads it to decide
 * whether to close the panel or leave the screen.
 */
package com.velberel.module.hdcamerapro

import app.creation.CallbackDispatcher
import app.creation.DialogDismissListener
import app.haircolor.adapter.ColorItemClickListener
import ads.support.AdUtils
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Y_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bottomsheet.SheetDialogFragment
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
import com.bumptech.glide.d_2
import com.google.android.flexbox.FlexboxLayoutManager
import app.common.utils.UiUtils
import databinding.PreviewLayoutBinding
import dialog.DialogBuilder
import app.gallery.MediaAdapter
import app.gallery.MediaItem
import coroutine.ContextOperation
import ja.burhanrashid52.photoeditor.PhotoEditorView
import layoutconstraints.ConstraintSetBuilder
import pager.PageChangeListener
import app.imagesave.ClickHandler
import app.imagesave.EditorCallbacks
import app.imagesave.EditorToolController
import app.imagesave.FilterOverlayView
import photoedit.SaveOverlayTask
import shape.EditorStateHolder
import shape.PreviewCallbackState
import share.ShareHelper
import snackbar.MessageBar
import systemui.WindowHelper
import transition.BoundsTransition
import transition.TransitionRunner
import java.util.ArrayList

class PreviewFragment : MediaFragmentBase(), View.OnClickListener {

    /**
     * Read through getBinding, which casts the lazily created value to PreviewLayoutBinding.
     */
    private val binding by lazy(LazyInitializer(this, 1))

    /**
     * Only animatePanel writes this; while it is true, setupUi closes the panel instead of
     * leaving.
     */
    var panelOpen = false
    var imageUri: Uri? = null
    /**
     * Index into mediaItems; setupUi checks it against mediaItems.size before reading the item.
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


    /**
     * Adapter for emojiRecycler; toolAdapter below backs toolbarRecycler. Both are attached in
     * onViewCreated.
     */
    val emojiAdapter = ColorItemClickListener(this, 1)
    val toolAdapter = ColorItemClickListener(this, 0)

    /**
     * Starts empty and is replaced in onViewCreated only in video mode; the same list is given to
     * pagerAdapter, and setupUi reads it to decide whether to prompt about unsaved edits.
     */
    var mediaItems = ArrayList<MediaItem>()

    val pagerAdapter = MediaAdapter(
        MediaUriCallback(this, 0),
        MediaUriCallback(this, 1),
        EditorCallback(this, 0))

    val pickImageLauncher = this.registerForActivityResult(
        Y_2(1), CallbackDispatcher(this, 9)
    )

    val onPanelChanged = PreviewActionRunnable(this, 0)

    /**
     * The share button runs one of these two, depending on whether the pager accepts user input.
     */
    val onEnabledAction = PreviewActionRunnable(this, 1)
    val onDisabledAction = PreviewActionRunnable(this, 2)

    var emojiRecycler: RecyclerView? = null

    /**
     * Reused by every animatePanel call, which first clones the root layout's current constraints
     * into it.
     */
    val constraintSet = ConstraintSetBuilder()

    /**
     * Returns before requireActivity is reached when the fragment is not added; if the content
     * view cannot be found, the message appears as a short toast instead.
     */
    fun showSnackbar(message: String) {
        if (!isAdded) return

        val rootView = requireActivity().findViewById<View>(android.R.id.content)

        if (rootView != null) {
            MessageBar.make(
                rootView,
                message,
                -1
            ).show()
        } else {

            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With the panel open, this only closes it and restores the app-name title. Otherwise, if
     * there are edits and at least one media item, a video page runs the d_2 call at once and a
     * photo page shows a Save/Cancel/Discard dialog. With no edits or no items, only the final d_2
     * call runs. Example: an editor with two active views and an image at selectedIndex 0 opens
     * the dialog, and with both stacks empty it goes straight to the final call.
     */
    override fun setupUi() {

        if (this.panelOpen) {
            this.animatePanel(false)
            this.titleText?.setText(R.string.app_name)

        } else {

            val editor = this.editor
            // A missing editor counts as unsaved changes
            if ((editor == null || editor.stacks.activeViews.size != 0 || editor.stacks.removedViews.size != 0)
                && this.mediaItems.isNotEmpty()) {
                // An index past the end is treated as a photo, so the dialog is shown.
                if (this.mediaItems.size > this.selectedIndex &&
                    this.mediaItems[this.selectedIndex].isVideo) {
                    getView()?.let { d_2.m(it).q() }

                } else {

                    val builder = DialogBuilder(requireContext())
                    val message = getString(R.string.savechanges_dialog_msg)
                    builder.setMessage(message)
                    builder.setPositiveButton("Save", PreviewDialogAction(this, 1))
                    builder.setNegativeButton("Cancel", DialogDismissListener(1))
                    builder.setNeutralButton("Discard", PreviewDialogAction(this, 0))
                    (builder.create()).show()
                }

                // Keeps the final d_2 call from running while the dialog is up.
                return
            }

            getView()?.let { d_2.m(it).q() }

        }

    }

    /**
     * Only logs. The undo and redo code in onClick reports to an owner's methods of the same
     * names, passing the moved view's tag and the new size of the active list.
     */
    fun onViewAdded(viewType: SaveOverlayTask?, numberOfAddedViews: Int) {
        Log.d(
            "EditImageActivity",
            "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        )
    }

    fun onViewRemoved(viewType: SaveOverlayTask?, numberOfAddedViews: Int) {
        Log.d(
            "EditImageActivity",
            "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        )
    }

    /**
     * Does nothing when editorState is null; otherwise it stores the holder there and, if there is
     * an editor, has it apply that state.
     */
    fun setEditorState(holder: EditorStateHolder) {
        this.editorState?.let {
            it.state = holder
            this.editor?.applyState(it)
        }
    }

    /**
     * Returns at once for a null sheet or one that is already added. Otherwise it adds the sheet
     * to the parent fragment manager under its own tag and commits with state loss allowed, so the
     * call does not throw after state is saved.
     */
    fun showFragmentSafely(fragment: SheetDialogFragment?) {
        if (fragment == null || fragment.isAdded) return
        if (fragment.isAdded) {
            fragment.dismissAllowingStateLoss()
        } else {
            val fm = getParentFragmentManager()
            val tx = fm.beginTransaction()
            tx.add(fragment, fragment.getTag())
            tx.commitAllowingStateLoss()
        }
    }


    /**
     * Dispatches on the clicked view's id; the branches are exclusive, and an id that matches none
     * does nothing.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId != null && viewId == R.id.btn_done) {
            // Undo: move the newest view or brush stroke to the redo side
            editor?.also { controller ->
                val editorCallbacks = controller.callbacks as EditorCallbacks
                val stacks = editorCallbacks.stacks
                if (stacks.activeViews.size > 0) {
                    val activeViews = stacks.activeViews
                    // The newest entry is the last one in activeViews.
                    val view = activeViews[activeViews.size - 1] as View
                    // A brush layer stays in the container: only its last stroke moves to
                    // redoPaths, and then the newest entry on its listener's own stack is popped
                    // to removedViews.
                    if (view is FilterOverlayView) {
                        val drawingPaths = view.drawingPaths
                        if (!drawingPaths.empty()) {
                            view.redoPaths.push(drawingPaths.pop())
                            view.invalidate()
                        }
                        val listener = view.listener
                        if (listener != null) {
                            val listenerCallbacks = listener as EditorCallbacks
                            val listenerStacks = listenerCallbacks.stacks
                            val size = listenerStacks.activeViews.size
                            val listenerViews = listenerStacks.activeViews
                            if (size > 0) {
                                val removedView = listenerViews.removeAt(listenerViews.size - 1) as View
                                // Brush overlays are pushed to removedViews but are never detached
                                // from the container.
                                if (removedView !is FilterOverlayView) {
                                    listenerCallbacks.container.removeView(removedView)
                                }
                                listenerStacks.removedViews.push(removedView)
                            }
                            val owner = listenerCallbacks.owner
                            if (owner != null) {
                                owner.onViewRemoved(
                                    SaveOverlayTask.BRUSH_DRAWING,
                                    listenerViews.size
                                )
                            }
                        }
                        // The brush path returns early, so stacks.refresh runs only on the
                        // plain-view path or when activeViews is empty.
                        return
                    }
                    activeViews.removeAt(activeViews.size - 1)
                    editorCallbacks.container.removeView(view)
                    stacks.removedViews.push(view)
                    // Only views tagged with a SaveOverlayTask are reported to the owner; other
                    // views are moved without notice.
                    when (val tag = view.tag) {
                        is SaveOverlayTask -> {
                            val owner = editorCallbacks.owner
                            if (owner != null) {
                                owner.onViewRemoved(tag, activeViews.size)
                            }
                        }
                    }
                }
                // Runs whether or not a view was removed.
                stacks.refresh()
            }
        } else if (viewId != null && viewId == R.id.btn_close_adjustment) {
            // Redo: bring back the last removed view or brush stroke
            editor?.also { controller ->
                val editorCallbacks = controller.callbacks as EditorCallbacks
                val stacks = editorCallbacks.stacks
                val removedViews = stacks.removedViews
                // Looks at the last removed entry first; a brush layer stays in removedViews, and
                // only one stroke goes back to drawingPaths.
                if (removedViews.size > 0) {
                    val view = removedViews[removedViews.size - 1] as View
                    if (view is FilterOverlayView) {
                        val redoPaths = view.redoPaths
                        if (!redoPaths.empty()) {
                            view.drawingPaths.push(redoPaths.pop())
                            view.invalidate()
                        }
                        val listener = view.listener
                        if (listener != null) {
                            listener.onFilterChanged(view)
                        }

                        return
                    }
                    // Only non-brush views are popped, then re-added to the container and appended
                    // to activeViews.
                    removedViews.pop()
                    editorCallbacks.container.addView(view)
                    val activeViews = stacks.activeViews
                    activeViews.add(view)
                    when (val tag = view.tag) {
                        is SaveOverlayTask -> {
                            val owner = editorCallbacks.owner
                            if (owner != null) {
                                owner.onViewAdded(
                                    tag,
                                    activeViews.size
                                )
                            }
                        }
                    }
                }

                removedViews.size
            }
        } else if (viewId != null && viewId == R.id.btn_save) {

            val hostActivity = activity
            // Nothing happens unless the host is alive and is an HDCameraMainActivity;
            // SaveActionCallback(this, 0) is handed to the ad helper as the action to run.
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

            // When the pager is locked against swipes, onDisabledAction runs instead.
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
        activity?.window?.let { WindowHelper.setEdgeToEdge(it, false) }

        UiUtils.setInsetsListener(getBinding().hdCameraBtnBack, ContextOperation(5))
        UiUtils.setInsetsListener(getBinding().hdcameraBtnShare, ContextOperation(6))

        val videoMode = isVideoMode()
        if (videoMode) {

            // Requires arguments to be present; a missing "isVideo" key reads as false.
            val isVideo = arguments?.getBoolean("isVideo", false)!!

            // Keeps every item whose isVideo matches. The list is empty when none match.
            val filteredList = loadMedia().filter { it.isVideo == isVideo }

            // Replaces the initial empty list; the pager gets an adapter and a page callback only
            // in video mode.
            mediaItems = arrayListOf<MediaItem>()
                .also { list -> list.addAll(filteredList) }

            val viewPager = getBinding().viewPager
            pagerAdapter.setItems(mediaItems)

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

        val layoutManager = FlexboxLayoutManager(requireContext()).apply {

            if (c != 4) {
                c = 4
                requestLayout()
            }


            C(2)
            D(0)
            E()
        }


        emojiRecycler?.layoutManager = layoutManager
        emojiRecycler?.adapter = emojiAdapter

        requireContext().also {
            // Orientation 0 is horizontal, and the layout is not reversed.
            this.toolbarRecycler?.layoutManager = LinearLayoutManager(it, 0, false)
        }
        this.toolbarRecycler?.adapter = toolAdapter

        val adjustmentSheet = AdjustmentSheet()
        adjustmentSheet.listener = this

        val emojiSheet = EmojiSheetDialog()
        this.emojiProvider = emojiSheet
        emojiSheet.apply {
            appContext = this@PreviewFragment.requireContext().applicationContext
            // Entries look like "U+1F600": drop the prefix and decode the hex code point
            emojisList = arrayListOf<String>().apply {
                val array = appContext.resources?.getStringArray(
                    R.array.photo_editor_emoji)!!
                // An entry that fails to parse becomes an empty string instead of being dropped,
                // so emojisList keeps the array's size and order. Example: three entries with one
                // bad one still give three items, with "" at the bad index.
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

        this.emojiProvider?.listener = this


        this.imageSaver = EffectSheet().apply {
            listener = this@PreviewFragment
        }

        this.shareHelper = ShareHelper(requireActivity())



    }

    /**
     * Opening anchors the toolbar's side 6 and side 7 to the same sides of the parent. Closing
     * anchors its side 6 to the parent's side 7 and clears side 7, which moves the toolbar off the
     * parent's far edge. The move is animated by a 350 ms bounds transition with an
     * anticipate-overshoot curve.
     */
    fun animatePanel(open: Boolean) {
        this.panelOpen = open
        val rootLayout = getBinding().rootLayout
        val set = this.constraintSet
        set.cloneFrom(rootLayout)
        val id = this.toolbarRecycler?.id
        if (open) {
            if (id != null) {
                set.clear(id, 6)
            }
            if (id != null) {
                set.connectToParent(id, 6, 6)
            }
            if (id != null) {
                set.connectToParent(id, 7, 7)
            }
        } else {
            if (id != null) {
                set.connectToParent(id, 6, 7)
            }
            if (id != null) {
                set.clear(id, 7)
            }
        }
        val transition = BoundsTransition().apply {
            duration = 350L
            interpolator = AnticipateOvershootInterpolator(1.0f)
        }
        // Started before applyTo, so the constraint change that follows is the change being
        // animated.
        TransitionRunner.beginDelayedTransition(getBinding().rootLayout, transition)
        val root = getBinding().rootLayout
        set.applyTo(root)
        root.setConstraintSet(null)
        root.requestLayout()

    }

    override fun getBinding(): PreviewLayoutBinding {
        return this.binding as PreviewLayoutBinding
    }

}
