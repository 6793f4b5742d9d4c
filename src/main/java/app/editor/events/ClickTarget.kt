package app.editor.events

import com.canhub.cropper.CropperActivity

/** The cropper screen a background-changer job acts on (BgRemovedLaunchJob's host). */
class ClickTarget(@JvmField val activity: CropperActivity)
