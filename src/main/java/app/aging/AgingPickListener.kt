/*
 * Serves both as the photo picker's result callback and as a failure listener for the
 * face-detection step. A picked URI is handed to the fragment's detectFaces as a string, and a
 * null result from a cancelled pick does nothing. On failure it hides the loading views, shows a
 * not-found toast, and leaves the screen.
 */
package app.aging

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import callbacks.AgingCallback
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.OnFailureListener
import com.solviren.hdphotoeditor.R
import com.lib.module.transformationaging.fragments.AgingFirstFragment

class AgingPickListener(private val fragment: AgingFirstFragment) : ActivityResultCallback<Uri?>, AgingCallback,
    OnFailureListener {
    override fun onActivityResult(uri: Uri?) {
        uri?.let {
            fragment.detectFaces(it.toString())
        }
    }

    override fun onFailure(it: Exception) {
        // requireContext and findNavController throw once the fragment is detached, so a failure
        // that arrives late is dropped.
        if (fragment.isAdded) {
            fragment.rootLayout?.visibility = View.GONE
            fragment.loadingView?.visibility = View.GONE

            Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(R.string.bsrb_not_found), Toast.LENGTH_SHORT).show()

            // popBackStack returns false when there is nothing to pop, which means this is the
            // start destination, so the whole activity is finished instead.
            if (!fragment.findNavController().popBackStack()) fragment.requireActivity().finish()
        }
    }
}
