/*
 * Hosts the hair colour screens. onCreate inflates the layout, checks that the main content, its
 * image container and the toolbar exist, nests them in a CardItemBinding inside a CardItem, and
 * wires the toolbar to the nav host's controller. It also starts a coroutine through AdUtils and
 * holds a lazily computed config that fragments read through config or configKeys. As an
 * ImageViewHost, it copies the content behind a URI into a cache file and returns that File, or
 * null on failure.
 */
package com.example.haircolormoduletemp

import D7.CardItemBinding
import D7.CardItem
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.MaterialToolbar
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R
import ads.support.AdUtils
import java.io.File
import java.io.IOException
import java.util.HashSet
import app.camera3.LazyInitializer
import app.segment.ImageViewHost
import app.factory.DispatchingLambda
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

class HairColorTempMainActivity : AppCompatActivity(), ImageViewHost {

    lateinit var binding: CardItem

    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * The initializer runs on the first read of config.value, which ValroNiaFirstFragment does when
     * the camera opens, and the result is then reused.
     */
    val config: Lazy<Any?> = lazy(LazyInitializer(this, 2))
    /**
     * Reading this forces the lazy initializer; a value that is not ConfigKeys makes the cast
     * throw.
     */
    val configKeys: ConfigKeys? get() = config.value as ConfigKeys?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_hair_color_temp_main, null, false)
        val mainContent = view.findViewById<View>(R.id.mainContent)
        if (mainContent == null) {
            val name = view.resources.getResourceName(R.id.mainContent)
            throw NullPointerException("Missing required view with ID: $name")
        }
        // Looked up inside mainContent rather than the whole tree, so the container must be a
        // descendant of that view.
        val imageContainer = mainContent.findViewById<LinearLayout>(R.id.imageContainer)
        if (imageContainer == null) {
            val name = mainContent.resources.getResourceName(R.id.imageContainer)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val contentBinding = CardItemBinding(mainContent as ConstraintLayout, imageContainer, 2)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        if (toolbar == null) {
            val name = view.resources.getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val root = view as CoordinatorLayout
        binding = CardItem(root, contentBinding, toolbar, 7)
        setContentView(root)

        // Must run before the navigation setup below, which throws when no support action bar is
        // set.
        setSupportActionBar(binding.toolbar as MaterialToolbar)

        // Must run after setContentView, since the lookup searches the activity's views for the
        // nav host id.
        val navController = Navigation.findNavController(
            this,
            R.id.nav_host_fragment_content_main_child
        )
        // The graph's start destination is the only top-level destination
        val topLevelDestinationIds = HashSet<Int>()
        topLevelDestinationIds.add(navController.graph.findStartDestination().id)
        // Only the start destination counts as top level, so every other destination shows the Up
        // arrow.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinationIds).build()

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        AdUtils.launchUniqueCoroutine(this, DispatchingLambda(this, 29))
    }
    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(
            this,
            R.id.nav_host_fragment_content_main_child
        )
        // When the controller cannot go up, the activity's default handling gives the result.
        return NavigationUI.navigateUp(navController, appBarConfiguration) ||
                super.onSupportNavigateUp()
    }

    override fun copyUriToTempFile(uri: Uri): File? {
        return try {
            // A provider that returns no stream yields null without creating the file; a
            // FileNotFoundException from the resolver is an IOException and also ends in null.
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            // Every call writes the same cache file name, so a later copy replaces the contents of
            // an earlier one.
            val tempFile = File(applicationContext.cacheDir, "temp_file")

            // use closes both streams even when copyTo throws, and the exception then reaches the
            // catch.
            inputStream.use { input ->
                tempFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }

            tempFile
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
