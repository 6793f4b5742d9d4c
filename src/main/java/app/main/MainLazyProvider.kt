/*
 * Supplies values for the main activity, one per providerType. Type 0 sets the VIP button's
 * visibility and decides whether to show the home tutorial. Type 1 returns a popup-themed context,
 * type 2 a 54 dp size in pixels, and any other type a new MainDrawerListener. Each call computes a
 * fresh result, and type 0 returns Unit.
 */
package app.main

import android.util.TypedValue
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.R
import com.helper.ads.library.core.utils.CoreSharedPreferences
import ads.support.RemoteConfigHelper
import app.camera.ActivityAccessor
import app.databinding.ActivityMainBinding
import app.module.launch.HomeTutorialViewModel
import kotlin.jvm.functions.Function0
import androidx.appcompat.view.ContextThemeWrapper

class MainLazyProvider(
    private val activity: MainActivity,
    private val providerType: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        val b = this.activity
        when (providerType) {
            0 -> {
                val u2 = b.binding.vip
                // The VIP button shows only when subscriptions are enabled remotely and no
                // purchase is active.
                val booleanValue =
                        RemoteConfigHelper.getBoolean("subscribe_enable") &&
                                !CoreSharedPreferences.purchaseIsActive
                u2.setVisibility(if (booleanValue) View.VISIBLE else View.GONE)
                // With both start flags off, the tutorial is skipped and marked completed on the
                // HomeTutorialViewModel obtained through the activity accessors.
                if (!RemoteConfigHelper.getBoolean("perfectpic_s3_start_home") &&
                                !RemoteConfigHelper.getBoolean("perfectpic_s3_start_inters")
                ) {
                    val factoryProducer = ActivityAccessor(b, 12) as () -> ViewModelProvider.Factory
                    ViewModelLazy(
                                    HomeTutorialViewModel::class,
                                    ActivityAccessor(b, 13) as () -> ViewModelStore,
                                    factoryProducer,
                                    ActivityAccessor(b, 14) as () -> CreationExtras
                            )
                            .value
                            .tutorialCompleted
                            .value = true
                } else {
                    // tryInit runs before pref is read, and a null pref counts as 0 showings.
                    CoreSharedPreferences.tryInit(b)
                    val i = CoreSharedPreferences.pref?.getInt("perfpic.home_tutorial.showed_count", 0) ?: 0
                    // The showed count doubles as the page type. Example: a count of 1 shows the
                    // CLOTHES_CHANGES page, while a count of 3 or more, or a negative count, marks
                    // the tutorial completed.
                    if (i in 0..<3) {
                        val homeTutorialFragment = HomeTutorialFragment()
                        homeTutorialFragment.setArguments(
                                bundleOf(Pair("perfpic.home_tutorial.page_type", i))
                        )
                        homeTutorialFragment.show(b.getSupportFragmentManager(), "home_tutorial")
                    } else {
                        val factoryProducer = ActivityAccessor(b, 15) as () -> ViewModelProvider.Factory
                        ViewModelLazy(
                                        HomeTutorialViewModel::class,
                                        ActivityAccessor(b, 16) as () -> ViewModelStore,
                                        factoryProducer,
                                        ActivityAccessor(b, 17) as () -> CreationExtras
                                )
                                .value
                                .tutorialCompleted
                                .value = true
                    }
                }
                return Unit
            }
            1 -> {
                return ContextThemeWrapper(b, R.style.MainPopupTheme)
            }
            2 -> {
                // Unit 1 is dip, and toInt truncates. At a density of 2.75 this gives 148.5, then
                // 148 px.
                return TypedValue.applyDimension(
                                1,
                                54.0f,
                                b.getResources().getDisplayMetrics()
                        )
                        .toInt()
            }
            else -> {
                return MainDrawerListener(b)
            }
        }
    }
}
