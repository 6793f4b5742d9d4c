/*
 * As a no-argument function, reads one extra from the image activity's intent. Key 0 yields the
 * saved image URI string, and any other key yields the directory type.
 */
package app.creation

import android.os.Build
import lib.module.photocore.ShowImageActivity

class IntentExtraGetter(val activity: ShowImageActivity, val extraKey: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        when (extraKey) {
            0 -> {
                return activity.intent.getStringExtra("KEY_EXTRA_SAVED_IMAGE_URI_STR")
            }

            else -> {
                val intent = activity.intent
                // API 33 added the typed getSerializableExtra. Older versions use the untyped call
                // with a safe cast, which gives null on a type mismatch.
                if (Build.VERSION.SDK_INT >= 33) {
                    return intent.getSerializableExtra("EXTRA_KEY_DIRECTORY_TYPE", DirectoryType::class.java)
                } else {
                    return intent.getSerializableExtra("EXTRA_KEY_DIRECTORY_TYPE") as? DirectoryType
                }
            }
        }
    }
}
