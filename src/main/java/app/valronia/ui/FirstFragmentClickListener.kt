/*
 * Handles every click on the first screen, with one listener per button and the action code
 * choosing the branch. Codes 0 and 1 mark the first choice as made and set isSecondOptionSelected,
 * while codes 2 and 3 mark the second choice as made and set isFirstOptionSelected; each then
 * refreshes the fragment's views. Any other code acts as the start button: it checks both choices
 * in order, then either opens the camera screen or sends the image pick request.
 */
package app.valronia.ui

import ads.AdsHelper
import ads.support.AdUtils
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.example.haircolormoduletemp.HairColorTempMainActivity
import com.solviren.hdphotoeditor.R
import com.helper.ads.library.core.utils.ConfigKeys
import com.example.haircolormoduletemp.ui.ValroNiaFirstFragment

/**
 * The fragment owns every flag read and written here, so the listener keeps no state of its own
 * beyond its action code.
 */
class FirstFragmentClickListener(
    val firstFragment: ValroNiaFirstFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {

            // The ready flags are only ever set to true in this listener and never cleared, so
            // after either gender button the first check stays passed.
            ACTION_MALE_DETECTED -> {
                if (!firstFragment.isFirstReady)
                    firstFragment.isFirstReady = true
                firstFragment.isSecondOptionSelected = false
                firstFragment.updateSelection()
            }

            ACTION_FEMALE_DETECTED -> {
                if (!firstFragment.isFirstReady)
                    firstFragment.isFirstReady = true
                firstFragment.isSecondOptionSelected = true
                firstFragment.updateSelection()
            }

            // Hair color sets isFirstOptionSelected to true, which the start branch later reads to
            // open the camera screen rather than the picker.
            ACTION_HAIR_CLR -> {
                if (!firstFragment.isSecondReady)
                    firstFragment.isSecondReady = true
                firstFragment.isFirstOptionSelected = true
                firstFragment.updateOptionStates()
            }

            ACTION_HD_CAMERA -> {
                if (!firstFragment.isSecondReady)
                    firstFragment.isSecondReady = true
                firstFragment.isFirstOptionSelected = false
                firstFragment.updateOptionStates()
            }

            else -> {
                // The checks run in order, so only one toast shows: both choices missing gives
                // select_detect_gender, then a missing first choice, then a missing second.
                when {
                    !firstFragment.isFirstReady && !firstFragment.isSecondReady -> {
                        Toast.makeText(
                            firstFragment.context,
                            firstFragment.getString(R.string.select_detect_gender),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    !firstFragment.isFirstReady -> {
                        Toast.makeText(
                            firstFragment.context,
                            firstFragment.getString(R.string.give_image_access),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    !firstFragment.isSecondReady -> {
                        Toast.makeText(
                            firstFragment.context,
                            firstFragment.getString(R.string.select_choice),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        // Both flags being set is not enough; the start button must also be in its
                        // selected state, or the select_detect_gender toast shows again.
                        val startBtnReady = (firstFragment.binding!!.startButton as TextView).isSelected

                        if (startBtnReady == true) {
                            if (firstFragment.isFirstOptionSelected) {

                                val context = firstFragment.activity

                                // If the activity is gone or is another host, nothing launches. If
                                // config has no value, nothing launches either.
                                if (AdUtils.isActivityAlive(context) && context is HairColorTempMainActivity) {
                                    val config = context.config.value

                                    val intent: Intent? = config?.let { cfg ->
                                        HDCameraMainActivity
                                            .createIntent(firstFragment.requireActivity(), cfg as ConfigKeys)
                                    } ?: return

                                    (firstFragment.intentLauncher).launch(intent)
                                }


                            } else {
                                // With the other option, the pick request from AdsHelper goes to
                                // the fragment's permissionLauncher instead of starting an
                                // activity directly.
                                val intent =
                                    AdsHelper.createPickRequest()

                                firstFragment.permissionLauncher.launch(intent)
                            }
                        } else {
                            Toast.makeText(
                                firstFragment.context,
                                firstFragment.getString(R.string.select_detect_gender),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Codes 0 to 3 select the choice branches; any other value, such as 4, falls through to the
     * start-button logic.
     */
    companion object {
        const val ACTION_MALE_DETECTED = 0
        const val ACTION_FEMALE_DETECTED = 1
        const val ACTION_HAIR_CLR = 2
        const val ACTION_HD_CAMERA = 3
    }
}
