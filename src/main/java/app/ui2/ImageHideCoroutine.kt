/*
 * Waits 100 milliseconds without blocking, then sets the given drawable resource on the button.
 */
package app.ui2

import android.widget.ImageButton
import kotlinx.coroutines.delay

suspend fun hideImage(button: ImageButton, imageResId: Int){
    delay(100L)
    button.setImageResource(imageResId)
}
