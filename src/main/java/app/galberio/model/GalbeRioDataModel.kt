/*
 * Holds one item's id, sort position, name, preview and image URLs and type, plus a mutable
 * selection flag; equality, hashing and toString cover every field, including that flag.
 */
package app.galberio.model

import helpers.ModelFactory

class GalbeRioDataModel(
    val id: Int,
    val sortIndex: Int,
    val name: String?,
    val previewUrl: String,
    val imgUrl: String,
    val type: String
) {

    /**
     * Because equals and hashCode include this flag, toggling it on an item held in a HashSet or
     * used as a HashMap key leaves that item in the wrong bucket.
     */
    var isSelected = false

    companion object {
        @JvmField
        val FACTORY = ModelFactory(1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalbeRioDataModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (previewUrl != other.previewUrl) return false
        if (imgUrl != other.imgUrl) return false
        if (type != other.type) return false
        if (sortIndex != other.sortIndex) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31; a null name adds 0, which agrees with equals
        // treating two null names as equal.
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + previewUrl.hashCode()
        result = 31 * result + imgUrl.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + sortIndex.hashCode()
        return 31 * result + isSelected.hashCode()
    }

    override fun toString(): String = "GalbeRioDataModel(id=$id, name=$name, previewUrl=$previewUrl, imgUrl=$imgUrl, type=$type, sortIndex=$sortIndex, isSelected=$isSelected)"

}
