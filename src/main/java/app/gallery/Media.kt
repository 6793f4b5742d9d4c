/*
 * An immutable gallery entry: its content URI, a video flag and a Long date.
 */
package app.gallery

import android.net.Uri

data
class Media(
    val uri     : Uri,
    val isVideo : Boolean,
    val date    : Long)
