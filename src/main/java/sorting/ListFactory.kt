package sorting

import java.io.File

/** Order of the saved files that My Creation lists (kind 17, its only caller): newest first by last-modified time. */
class ListFactory(private val kind: Int) : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}
