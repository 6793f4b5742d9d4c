/*
 * Bundles two callbacks into one function object chosen by kind, and target and extra change
 * meaning with it. Kind 0 takes a Context and either navigates the ToonMeModuleFragmentRequest
 * onward using the string in extra or shows a failure toast and pops the back stack. Any other
 * kind takes a list, optionally shuffles it, and starts an ApplyAdapterTask with its ImageData
 * items on the activity's lifecycle scope.
 */
package app.cydelin

import android.content.Context
import android.widget.Toast
import com.solviren.hdphotoeditor.R
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.zalvono.processing.ApplyAdapterTask
import com.velberel.module.zalvono.BgRemovedActivity
import com.velberel.module.zalvono.utils.ImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentRequest
import navigation.safeNavigateTo

class ActionHandler(
    val flag: Boolean,
    val target: Any?,
    val extra: Any?,
    val kind: Int,
) : Function1<Any, Any?> {

    override fun invoke(value: Any): Any? {
        when (kind) {
            0 -> {
                val context = value as Context
                val request = target as ToonMeModuleFragmentRequest
                // A false flag means saving failed: the user sees a toast, and the Boolean from
                // popBackStack becomes the return value.
                if (!flag) {
                    Toast.makeText(context, R.string.alert_fail_to_start_saving, Toast.LENGTH_SHORT).show()
                    return request.findNavController().popBackStack()
                }

                val cydeLinUrl = extra as String?
                if (cydeLinUrl != null) {
                    request.safeNavigateTo(Singletons.placeholder, PathQueryHandler(cydeLinUrl, 0))
                    return Unit
                }

                Toast.makeText(context, R.string.alert_fail_to_start_saving, Toast.LENGTH_SHORT).show()
                return request.findNavController().popBackStack()
            }

            else -> {
                var list = value as List<*>
                // Shuffling works on a mutable copy, so the caller's list keeps its order.
                if (flag) {
                    list = list.toMutableList().apply { shuffle() }
                }
                val sharedPreferences = target as BgRemovedActivity
                val recyclerView = extra as RecyclerView
                // filterIsInstance drops any element that is not ImageData before the task sees
                // the list.
                sharedPreferences.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = { ApplyAdapterTask(recyclerView, list.filterIsInstance<ImageData>(), flag, sharedPreferences)() },
                )
                return Unit
            }
        }
    }
}
