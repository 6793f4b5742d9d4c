/*
 * Mutable media item holding an id, URLs, thumbnails and a selection flag, with value equality
 * over all five fields.
 */
package photo.upload

import diff.ItemDiffCallback

class GalnoVexData {

    var id: String? = null
    var url: String? = null
    var thumbnail: String? = null
    var thumbnailVideo: String? = null
    var isSelected: Boolean = false

    /**
     * isSelected is part of equality, so toggling selection makes two otherwise identical items
     * unequal, which a list diff will see as a change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalnoVexData) return false
        if (id != other.id) return false
        if (url != other.url) return false
        if (thumbnail != other.thumbnail) return false
        if (thumbnailVideo != other.thumbnailVideo) return false
        if (isSelected != other.isSelected) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable receiver gives 0 for null, so a null id does not throw.
        var result = id.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (thumbnailVideo?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "PhotoAnimationerData(id=$id, url=$url, thumbnail=$thumbnail, thumbnailVideo=$thumbnailVideo, isSelected=$isSelected)"
    }


    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(3)
    }
}
