package photoeditor.ui.adapters

import android.content.Context

/** The option dialog an EffectOptionAdapter option list is shown in; its rows inflate with its context. */
class DialogHelper(val context: Context)
