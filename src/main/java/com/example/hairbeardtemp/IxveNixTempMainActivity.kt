/*
 * Builds the activity's screen by inflating its layout, checking that the floating action button
 * and toolbar exist, and wrapping them with the root in a CardItem. It then makes the toolbar the
 * action bar and ties it to the navigation controller of the nav host, so the title and the Up
 * arrow follow the current destination. onSupportNavigateUp sends Up presses back through the same
 * controller and configuration.
 */
package com.example.hairbeardtemp

import D7.CardItem
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.HashSet
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import Jb.OnClickListener
import com.solviren.hdphotoeditor.R

@Suppress("DEPRECATION")
class IxveNixTempMainActivity : AppCompatActivity() {

    lateinit var binding: CardItem

    lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so nothing is attached until setContentView; a root that is not
        // a CoordinatorLayout makes the later cast throw ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_hair_beard_temp_main, null, false)
        val fab = view.findViewById<FloatingActionButton>(R.id.fab)
        // A missing view stops creation at once, with the resource name in the message, instead of
        // failing later at first use.
        if (fab == null) {
            val name = view.resources.getResourceName(R.id.fab)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        if (toolbar == null) {
            val name = view.resources.getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val root = view as CoordinatorLayout
        binding = CardItem(root, fab, toolbar, 5)
        setContentView(root)

        // Must run before setupActionBarWithNavController, which throws when the activity has no
        // support action bar to update.
        setSupportActionBar(binding.toolbar as MaterialToolbar)

        // Must come after setContentView, since the lookup searches the activity's view tree for
        // the nav host id.
        val navController = Navigation.findNavController(
            this,
            R.id.nav_host_fragment_content_main
        )
        // The graph's start destination is the only top-level destination
        val topLevelDestinationIds = HashSet<Int>()
        topLevelDestinationIds.add(navController.graph.findStartDestination().id)
        // With one top-level id, every other destination shows the Up arrow.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinationIds).build()

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        (binding.content as FloatingActionButton).setOnClickListener(OnClickListener(1))
    }
    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(
            this,
            R.id.nav_host_fragment_content_main
        )
        // When the controller has nothing to go up to, the activity's default Up handling decides
        // the result.
        return NavigationUI.navigateUp(navController, appBarConfiguration) ||
                super.onSupportNavigateUp()
    }
}
