/*
 * Handles taps on the settings screen, with the action chosen by the integer id given at
 * construction: closing the activity, calling CoroutineLauncher, showing the subscription paywall
 * tagged "settings", opening the open-source licenses screen, or rerunning consent. Any other id
 * opens the Play Store subscriptions page. The licenses path loads library data through the
 * activity's context and puts two generic font-license entries in front of it. It then rebuilds
 * every entry into a new Libs and starts LibsActivity with that configuration.
 */
package app.main

import android.content.Intent
import android.net.Uri
import android.view.View
import app.consent.ConsentFlow
import app.launcher.CoroutineLauncher
import app.utils.SubscriptionManager
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.entity.Developer
import com.mikepenz.aboutlibraries.entity.Funding
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.entity.Organization
import com.mikepenz.aboutlibraries.entity.Scm
import com.mikepenz.aboutlibraries.util.withContext
import com.solviren.hdphotoeditor.SettingsActivity
import com.mikepenz.aboutlibraries.ui.LibsActivity
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet

/**
 * One instance per settings row; actionId should be one of the ID_ constants in the companion,
 * since any other value falls through to the subscriptions page.
 */
class SettingsItemClickListener(
    private val activity: SettingsActivity,
    private val actionId: Int,
) : View.OnClickListener {

    /**
     * The view argument is unused; behaviour depends only on actionId.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            ID_BACK -> {
                activity.finish()
            }

            ID_SHARE -> {
                // Hands the activity to CoroutineLauncher.launch and does nothing else here.
                CoroutineLauncher.launch(activity)
            }

            ID_UPGRADE -> {
                // Shows the paywall tagged "settings"; the trailing lambda is empty, so nothing
                // here reacts when it finishes.
                SubscriptionManager.getInstance().showPaywall(activity, "settings", false) { }
            }

            ID_LICENSE -> {
                // Filled in display order: the two generic font entries first, then every
                // collected library, so with 10 collected libraries the screen lists 12.
                val libraries = arrayListOf<Library>()
                val licenses = arrayListOf<License>()
                // The library data is the app's res/raw/aboutlibraries.json.
                Libs.Builder().withContext(activity).build().run {
                    // Fall back to built-in license entries when the collected data has none
                    val oflLicense =
                        this.licenses.find { it.hash == "ofl" }
                            ?: run {
                                License(
                                    "SIL Open Font License 1.1",
                                    "https://opensource.org/licenses/OFL-1.1",
                                    null,
                                    null,
                                    null,
                                    "ofl"
                                )
                            }
                    val apacheLicense =
                        this.licenses.find { it.hash == "Apache-2.0" }
                            ?: run {
                                License(
                                    "Apache License 2.0",
                                    "https://www.apache.org/licenses/LICENSE-2.0",
                                    null,
                                    null,
                                    null,
                                    "apache"
                                )
                            }
                    // Placeholder entry that only carries the Apache license, so that license is
                    // listed even when no collected library uses it.
                    libraries.add(
                        Library(
                            uniqueId = "generic_apache_license",
                            artifactVersion = null,
                            name = "Font Licenses Apache 2.0",
                            description = "This is a generic library licensed under the Apache License 2.0.",
                            website = null,
                            developers = persistentListOf(),
                            organization = null,
                            scm = null,
                            licenses = setOf(apacheLicense).toImmutableSet()
                        )
                    )
                    // Same shape as the Apache entry, attaching the OFL license instead.
                    libraries.add(
                        Library(
                            uniqueId = "generic_ofl_font",
                            artifactVersion = null,
                            name = "Font Licenses OFL",
                            description = "This is a generic font licensed under the SIL Open Font License (OFL).",
                            website = null,
                            developers = persistentListOf(),
                            organization = null,
                            scm = null,
                            licenses = setOf(oflLicense).toImmutableSet()
                        )
                    )
                    // Collected libraries are appended as they are, with no check against the
                    // uniqueIds of the two generic entries.
                    libraries.addAll(this.libraries)
                    val libraryList = libraries.toList()
                    val licenseSet = licenses.toSet()
                    // Each library and its developers, organization, source-control info, licenses
                    // and funding are rebuilt as new objects field by field before being wrapped
                    // in the Libs that LibsBuilder carries.
                    val aboutConfig = LibsBuilder().apply {
                        libs = Libs(
                            libraryList.map { library ->
                                Library(
                                    library.uniqueId,
                                    library.artifactVersion,
                                    library.name,
                                    library.description,
                                    library.website,
                                    library.developers.map { developer ->
                                        Developer(developer.name, developer.organisationUrl)
                                    }.toImmutableList(),
                                    library.organization?.let { organization ->
                                        Organization(organization.name, organization.url)
                                    },
                                    library.scm?.let { sourceControl ->
                                        Scm(
                                            sourceControl.connection,
                                            sourceControl.developerConnection,
                                            sourceControl.url
                                        )
                                    },
                                    library.licenses.map { license ->
                                        License(
                                            license.name,
                                            license.url,
                                            license.year,
                                            license.spdxId,
                                            license.licenseContent,
                                            license.hash
                                        )
                                    }.toImmutableSet(),
                                    library.funding.map { funding ->
                                        Funding(funding.platform, funding.url)
                                    }.toImmutableSet(),
                                    library.tag
                                )
                            }.toImmutableList(),
                            licenseSet.map { license ->
                                License(
                                    license.name,
                                    license.url,
                                    license.year,
                                    license.spdxId,
                                    license.licenseContent,
                                    license.hash
                                )
                            }.toImmutableSet()
                        )
                        // Turns on search, license text, version display and edge-to-edge layout
                        // for the screen.
                        searchEnabled = true
                        showLicense = true
                        showVersion = true
                        edgeToEdge = true
                    }
                    val intent =
                        Intent(activity, LibsActivity::class.java).apply {
                            // The whole LibsBuilder is the "data" extra; edge-to-edge and search
                            // are also sent as their own keyed extras, so those two values must be
                            // set before the intent is built.
                            putExtra("data", aboutConfig)
                            putExtra(
                                "ABOUT_LIBRARIES_EDGE_TO_EDGE",
                                aboutConfig.edgeToEdge
                            )
                            putExtra(
                                "ABOUT_LIBRARIES_SEARCH_ENABLED",
                                aboutConfig.searchEnabled
                            )
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    activity.startActivity(intent)
                }
            }

            ID_CONSENT -> {
                // Asks ConsentFlow for consent with the flag set to true; the result callback is
                // empty, so the outcome is not acted on here.
                ConsentFlow.requestConsent(activity, true) { result ->

                }
            }

            else -> {
                // Reached for every actionId outside 0 to 4, for example 5 or -1: opens the Play
                // Store subscriptions page, aimed at the Play Store app by setting the intent's
                // package.
                activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data =
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    `package` = "com.android.vending"
                })
            }
        }
    }

    /**
     * Action ids matched in onClick; callers pass one of these as actionId.
     */
    companion object {
        const val ID_BACK = 0
        const val ID_SHARE = 1
        const val ID_UPGRADE = 2
        const val ID_LICENSE = 3
        const val ID_CONSENT = 4
    }
}
