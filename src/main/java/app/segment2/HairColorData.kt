/*
 * Describes one hair color option: its label, its name and image resource IDs, and a mutable
 * selection flag that defaults to false.
 */
package app.segment2

data class HairColorData(
    val label: HairColor,
    val nameResId: Int,
    val imgResId: Int,
    var isSelected: Boolean = false
)
