/*
 * Holds a row's adapter and binding, and a null binding throws on construction.
 */
package app.zalvono.processing

import androidx.recyclerview.widget.RecyclerView
import app.databinding.WallpaperItemBinding

class WallpaperViewHolder(
    val adapter: WallpaperAdapter,
    val binding: WallpaperItemBinding?
) : RecyclerView.ViewHolder(binding!!.root)
