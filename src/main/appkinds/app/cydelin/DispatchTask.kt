/*
 * Runs the save and share actions of several result screens, one task per kind; any kind not
 * listed does nothing. The save tasks launch a coroutine in a lifecycle scope, either the
 * activity's or the fragment's view lifecycle, so the work is cancelled when that scope ends. The
 * ToonMe and GalbeRio tasks do not save directly: they pass the fragment to ResultActionCallback,
 * which runs with the fragment's context.
 */
package app.cydelin

import app.analytics.AnalyticsHolder
import androidx.lifecycle.lifecycleScope
import collage.saveFilterCollage
import com.example.makeupmodule.MakeUpMainActivity
import com.example.makeupmodule.ui.MakeUpResultFragment
import kotlinx.coroutines.launch
import lib.module.collagemodule.FilterCollageActivity
import lib.module.galberio.presentation.GalbeRioResultFragment
import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment
import lib.module.photocore.ShowImageActivity
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult
import makeup.handlers.saveImageCoroutine
import app.galnorio.ShareResultCoroutine
import photo.saveShownImage
import app.creation.saveCollage
import ads.support.AdUtils

/**
 * Runs one of the tasks below, chosen by kind. Each branch casts target to its own type, so a
 * mismatched target throws ClassCastException.
 */
class DispatchTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> task0(target)
            4 -> task4(target)
            12 -> task12(target)
            13 -> task13(target)
            21 -> task21(target)
            23 -> task23(target)
            24 -> task24(target)
        }
    }

    /**
     * Does nothing while outputFile is null. Otherwise it hands the fragment to
     * ResultActionCallback with kind 0.
     */
    private fun task0(target: Any) {
        val r = target as ToonMeModuleFragmentResult
        if (r.outputFile != null) {
            // ResultActionCallback is the function passed to let, so it runs only while the
            // fragment has a context.
            r.context?.let(ResultActionCallback(r, 0))
        }
    }

    private fun task4(target: Any) {
        val resultFragment = target as MakeUpResultFragment
        val activity = resultFragment.activity
        // The save runs only while the host activity is alive and is a MakeUpMainActivity, which
        // saveImageCoroutine takes as its second argument.
        if (AdUtils.isActivityAlive(activity) && activity is MakeUpMainActivity) {
            // The view lifecycle scope cancels the save if the fragment's view is destroyed first.
            resultFragment.viewLifecycleOwner.lifecycleScope.launch {
                saveImageCoroutine(resultFragment, activity)
            }
        }
    }

    private fun task12(target: Any) {
        val activity = (target as FilterCollageActivity)
        // The activity's lifecycle scope cancels the save when the activity is destroyed.
        activity.lifecycleScope.launch {
            saveFilterCollage(activity)
        }
    }

    /**
     * Same as task0 but with ResultActionCallback kind 1, and gated on resultFile.
     */
    private fun task13(target: Any) {
        val fragment = (target as GalbeRioResultFragment)
        if (fragment.resultFile != null) {
            fragment.context?.let(ResultActionCallback(fragment, 1))
        }
    }

    private fun task21(target: Any): Unit {
        val hostFragment = (target as GalnoRioResultDialogFragment)

        if (hostFragment.resultFile != null) {
            // The context is read once and captured by the coroutine.
            hostFragment.context?.let { context ->
                hostFragment.viewLifecycleOwner.lifecycleScope.launch {
                    ShareResultCoroutine(hostFragment, context).run()
                }
            }
        }

        // The click is logged even when there is no result file to share. The event name is
        // object_remover_save_to_pictures_clicked.
        val instance = AnalyticsHolder.getInstance()
        instance.logEvent(null, "object_remover_save_to_pictures" + "_clicked")
    }

    private fun task23(target: Any) {
        // This FilterCollageActivity comes from the photocore package, not the collage module that
        // task12 uses.
        val activity = (target as lib.module.photocore.FilterCollageActivity)
        activity.lifecycleScope.launch {
            saveCollage(activity)
        }
    }

    private fun task24(target: Any): Unit {
        val showImageActivity = (target as ShowImageActivity)
        // Nothing is saved when the launch intent has no saved-image URI extra.
        showImageActivity.intent.getStringExtra("KEY_EXTRA_SAVED_IMAGE_URI_STR")?.let { image ->
            showImageActivity.lifecycleScope.launch {
                saveShownImage(image, showImageActivity)
            }
        }
    }
}
