/*
 * Runs the result screen's save or share once its callback receives true. Action 0 saves through
 * ResultRunnable, and any other action opens a share chooser. Both paths use the same URI parsed
 * from fragment.resultImage.
 */
package app.ixvenix.args

import android.content.Intent
import android.net.Uri
import com.example.hairandbeardmodule.ui.IxveNixResultFragment

class ResultActionHandler(
    private val fragment: IxveNixResultFragment,
    private val action : Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // p1 is the rewarded ad's outcome: save and share only once the reward is earned.
        if (p1 != true) return

        val resultUri = Uri.parse(fragment.resultImage)

        when (action) {
            0 -> {
                ResultRunnable(0, fragment, resultUri).also {
                    // The runnable is stored in shareHelper before it runs, so the fragment holds
                    // a reference to it.
                    fragment.shareHelper = it
                    it.run()
                }
            }
            else -> {
                val intent = Intent("android.intent.action.SEND").apply {
                    type = "image/*"
                    putExtra("android.intent.extra.STREAM", resultUri)
                    // The read grant lets the app chosen in the chooser open the URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                fragment.startActivity(
                    Intent.createChooser(
                        intent,
                        "Share Your MakeUp with your friends"
                    )
                )
            }
        }

    }
}
