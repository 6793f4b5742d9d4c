/*
 * Shows the no-internet dialog from its binding and routes the button's clicks to a ClickHandler
 * built with this fragment and 5.
 */
package app.main

import android.content.DialogInterface
import android.os.Bundle
import app.fragments.BaseBindingDialogFragment
import app.imagesave.ClickHandler
import com.solviren.hdphotoeditor.databinding.DialogNoInternetBinding

class NoInternetDialogFragment : BaseBindingDialogFragment<DialogNoInternetBinding>(NoInternetDialogBindingInflater.INFLATER) {

    /**
     * If binding is null, apply is skipped and null is returned, so no listener is set.
     */
    override fun createBinding(): DialogNoInternetBinding? = binding?.apply {
        btn.setOnClickListener(
            ClickHandler(this@NoInternetDialogFragment, 5)
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the dialog does nothing.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, 2132083451)
    }
}
