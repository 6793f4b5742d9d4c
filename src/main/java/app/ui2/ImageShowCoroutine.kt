/*
 * Suspends for 100 milliseconds, then swaps the button's image to the given resource.
 */
package app.ui2

import android.widget.ImageButton
import kotlinx.coroutines.delay

suspend fun showImage(button: ImageButton, imageResId: Int){
    delay(100L)
    button.setImageResource(imageResId)
}
