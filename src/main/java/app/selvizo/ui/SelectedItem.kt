package app.selvizo.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * One camera template: url is its thumbnail, photoUrl the full frame; positionX/positionY are
 * the biases of the photo slot and scale its rotation/scale value.
 */
data class SelectedItem(
    val url: String,
    val photoUrl: String,
    val scale: Float,
    val positionX: Float,
    val positionY: Float,
) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectedItem>() {
            override fun areItemsTheSame(oldItem: SelectedItem, newItem: SelectedItem) = oldItem.url == newItem.url

            override fun areContentsTheSame(oldItem: SelectedItem, newItem: SelectedItem) = oldItem == newItem
        }
    }
}
