package lib.module.photocore.model

import photo.PhotoSlot

/** One collage layout: its slots (fractions of the collage), the preview asset and title it was read from. */
class TemplateItem {
    var frameType: Int = 0
    var photoItemList: ArrayList<PhotoSlot> = ArrayList()
    var preview: String? = null
    var title: String? = null
    var isSelected: Boolean = false
}
