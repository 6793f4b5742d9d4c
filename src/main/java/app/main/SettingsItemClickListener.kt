package app.main

import android.content.Intent
import android.net.Uri
import android.view.View
import app.about.AboutConfig
import app.codeless.LicenseSource
import crashlytics.LicenseCollector
import app.consent.ConsentFlow
import app.entry.LibraryEntry
import app.entry.LicenseEntry
import app.launcher.CoroutineLauncher
import app.model.DeveloperModel
import app.model.FundingModel
import app.model.LibrariesModel
import app.model.LibraryModel
import app.model.LicenseModel
import app.model.OrganizationModel
import app.model.SourceControlModel
import app.store.ProductStore
import com.solviren.hdphotoeditor.SettingsActivity
import com.mikepenz.aboutlibraries.ui.LibsActivity

/**
 * Click handler for one settings row. actionId is fixed at construction, so each instance performs
 * exactly one action.
 */
class SettingsItemClickListener(
    private val activity: SettingsActivity,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any actionId not matched below, including unknown values, falls through to the
        // subscription page in the else branch.
        when (actionId) {
            ID_BACK -> {
                activity.finish()
            }

            ID_SHARE -> {
                CoroutineLauncher.launch(activity)
            }

            ID_UPGRADE -> {
                // The completion callback is empty, so the outcome of the store flow is not acted
                // on here.
                ProductStore.instance.open(activity) { }
            }

            ID_LICENSE -> {
                val libraries = arrayListOf<LibraryEntry>()
                val licenses = arrayListOf<LicenseEntry>()
                val collector = LicenseCollector()
                // The source is attached before build(), so whatever it supplies to the collector
                // is present in the built result.
                LicenseSource.attach(collector, activity)
                collector.build().run {
                    // Fall back to built-in license entries when the collected data has none
                    val oflLicense =
                        this.licenses.find { it.spdxId == "ofl" }
                            ?: run {
                                LicenseEntry(
                                    "SIL Open Font License 1.1",
                                    "https://opensource.org/licenses/OFL-1.1",
                                    null,
                                    null,
                                    null,
                                    "ofl"
                                )
                            }
                    val apacheLicense =
                        this.licenses.find { it.spdxId == "Apache-2.0" }
                            ?: run {
                                LicenseEntry(
                                    "Apache License 2.0",
                                    "https://www.apache.org/licenses/LICENSE-2.0",
                                    null,
                                    null,
                                    null,
                                    "apache"
                                )
                            }
                    // The two generic font entries are added first, so they lead the list ahead of
                    // the collected libraries.
                    libraries.add(
                        LibraryEntry(
                            "generic_apache_license",
                            "Font Licenses Apache 2.0",
                            setOf(apacheLicense),
                            "This is a generic library licensed under the Apache License 2.0."
                        )
                    )
                    libraries.add(
                        LibraryEntry(
                            "generic_ofl_font",
                            "Font Licenses OFL",
                            setOf(oflLicense),
                            "This is a generic font licensed under the SIL Open Font License (OFL)."

                        )
                    )
                    // Collected libraries follow the generic entries. Nothing here removes entries
                    // that share a uniqueId.
                    libraries.addAll(this.libraries)
                    // These are snapshots, so later changes to the mutable lists do not reach the
                    // models.
                    val libraryList = libraries.toList()
                    val licenseSet = licenses.toSet()
                    val aboutConfig = AboutConfig().apply {
                        // Each entry is copied field by field. A missing organization or source
                        // control stays null rather than becoming an empty model. License and
                        // funding lists become sets, which drops equal duplicates.
                        libraryData = LibrariesModel(
                            libraryList.map { library ->
                                LibraryModel(
                                    library.uniqueId,
                                    library.version,
                                    library.name,
                                    library.description,
                                    library.website,
                                    library.developers.map { developer ->
                                        DeveloperModel(developer.name, developer.url)
                                    },
                                    library.organization?.let { organization ->
                                        OrganizationModel(organization.name, organization.url)
                                    },
                                    library.sourceControl?.let { sourceControl ->
                                        SourceControlModel(
                                            sourceControl.connection,
                                            sourceControl.developerConnection,
                                            sourceControl.url
                                        )
                                    },
                                    library.licenses.map { license ->
                                        LicenseModel(
                                            license.name,
                                            license.url,
                                            license.year,
                                            license.shortName,
                                            license.content,
                                            license.spdxId
                                        )
                                    }.toSet(),
                                    library.funding.map { funding ->
                                        FundingModel(funding.platform, funding.url)
                                    }.toSet(),
                                    library.tag
                                )
                            },
                            licenseSet.map { license ->
                                LicenseModel(
                                    license.name,
                                    license.url,
                                    license.year,
                                    license.shortName,
                                    license.content,
                                    license.spdxId
                                )
                            }.toSet()
                        )
                        searchEnabled = true
                        showLicenses = true
                        showVersion = true
                        showDeveloper = true
                        showDescriptions = true
                        showAuthors = true
                        edgeToEdge = true
                    }
                    // The edge-to-edge and search flags are also sent as separate extras next to
                    // the full config.
                    val intent =
                        Intent(activity, LibsActivity::class.java).apply {
                            putExtra("data", aboutConfig)
                            putExtra(
                                "ABOUT_LIBRARIES_EDGE_TO_EDGE",
                                aboutConfig.edgeToEdge
                            )
                            putExtra(
                                "ABOUT_LIBRARIES_SEARCH_ENABLED",
                                aboutConfig.searchEnabled
                            )
                            // NEW_TASK lets the library screen start in its own task, depending on
                            // its task affinity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    activity.startActivity(intent)
                }
            }

            ID_CONSENT -> {
                ConsentFlow.requestConsent(activity, true) { result ->

                }
            }

            else -> {
                // Limiting the intent to the Play Store package means startActivity throws
                // ActivityNotFoundException when that app is absent.
                activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data =
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    `package` = "com.android.vending"
                })
            }
        }
    }

    /**
     * Values accepted for actionId. Any other value opens subscription management.
     */
    companion object {
        const val ID_BACK = 0
        const val ID_SHARE = 1
        const val ID_UPGRADE = 2
        const val ID_LICENSE = 3
        const val ID_CONSENT = 4
    }
}
