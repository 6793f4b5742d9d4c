/*
 * Robolectric tests for the makeup home fragment's two ways into the preview screen: the sample
 * button and the gallery picker. Each test builds a bare activity, adds the fragment, and attaches
 * a NavHostController to the fragment's view. The controller's graph has two fragment-less
 * destinations, so the test can read where the fragment navigated and with which arguments. A
 * gallery pick is answered through the activity's shadow, and the main looper is idled before the
 * back stack is read.
 */
package com.example.makeupmodule.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MakeUpHomeFragmentTest {
    /**
     * Registered under the name "screen" so the graph can hold plain NavDestination objects;
     * navigating to them only moves the controller's back stack and inflates no fragment.
     */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    /** The home fragment in an activity, its navigation starting on destination 1 with the preview beside it. */
    private fun openHome(): Triple<FragmentActivity, MakeUpHomeFragment, NavHostController> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MakeUpHomeFragment()
        // commitNow makes the fragment's view exist at once, which requireView needs below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val nav = NavHostController(activity)
        // getNavigator finds a navigator by its class, so it must be registered here before the
        // graph is built.
        nav.navigatorProvider.addNavigator(ScreenNavigator())
        val screens = nav.navigatorProvider.getNavigator(ScreenNavigator::class.java)
        nav.graph = NavGraph(nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(screens.createDestination().apply { id = 1 })
            // The preview destination takes the real preview_fragment id so the fragment's
            // navigate call resolves in this graph; destination 1 is the start that the cancel
            // test expects to stay current.
            addDestination(screens.createDestination().apply { id = R.id.preview_fragment })
            setStartDestination(1)
        }
        // Stored on the fragment's view, so a nav controller lookup from that view returns this
        // controller and no NavHostFragment is needed.
        Navigation.setViewNavController(fragment.requireView(), nav)
        return Triple(activity, fragment, nav)
    }

    @Test
    fun sampleAndGalleryOpenThePreviewWithTheirImage() {
        val (activity, fragment, nav) = openHome()

        fragment.binding!!.sampleButton.performClick()
        assertEquals(R.id.preview_fragment, nav.currentDestination!!.id)
        // The sample image is passed as an android.resource URI built from the package name and
        // the drawable's resource id.
        assertEquals("android.resource://${activity.packageName}/${R.drawable.ic_default_img}",
            nav.currentBackStackEntry!!.arguments!!.getString("imageUri"))

        fragment.binding!!.galleryButton.performClick()
        // Takes the picker request the click started, so the result goes back under that request's
        // code.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/7")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("content://media/picked/7", nav.currentBackStackEntry!!.arguments!!.getString("imageUri"))
    }

    @Test
    fun aGalleryPickCancelledStaysOnTheHome() {
        val (activity, fragment, nav) = openHome()

        fragment.binding!!.galleryButton.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // A cancelled pick must not navigate, so the start destination stays current.
        assertEquals(1, nav.currentDestination!!.id)
    }
}
