package sorting

import app.gallery.Media

/** Orders the camera's saved media newest first (kind 12: MediaStore dates, 11: file dates). */
class MediaComparator(val kind: Int) : Comparator<Media> {
    override fun compare(a: Media, b: Media): Int = b.date.compareTo(a.date)
}
