/*
 * Acts as a no-argument supplier that hands out shared instances held in LicenseSource's static
 * fields, chosen by the factoryType fixed at construction. Type 0 yields the queue DAO, building
 * the Room database on first use; types 1, 2 and 3 all yield one shared EventStore; any other
 * value falls through to LicenseSource.provide. Each branch creates its object only while the
 * field is still null, so later calls from any factory return the same instance.
 */
package app.cache

import android.content.Context
import androidx.room.Room
import app.codeless.LicenseSource
import com.example.apibackend.data.local.DataQueueDatabase

class ProviderFactory : Function0<Any?> {
    val factoryType: Int

    val context: Context

    constructor(context: Context, factoryType: Int) {
        this.factoryType = factoryType
        this.context = context
    }

    override fun invoke(): Any? {
        when (factoryType) {
            0 -> {
                // The DAO is taken from the database, so the database is created first whenever it
                // is missing.
                if (LicenseSource.dao == null) {
                    if (LicenseSource.database == null) {
                        val database = Room.databaseBuilder(
                            context,
                            DataQueueDatabase::class.java, "apibackend_database"
                        )
                            .build()
                        LicenseSource.database = database
                    }
                    LicenseSource.dao = LicenseSource.database!!.queueDao()
                }
                return LicenseSource.dao!!
            }

            1 -> {
                if (LicenseSource.eventStore == null) {
                    LicenseSource.eventStore = EventStore(context)
                }
                return LicenseSource.eventStore!!
            }

            2 -> {
                if (LicenseSource.eventStore == null) {
                    LicenseSource.eventStore = EventStore(context)
                }
                return LicenseSource.eventStore!!
            }

            3 -> {
                if (LicenseSource.eventStore == null) {
                    LicenseSource.eventStore = EventStore(context)
                }
                return LicenseSource.eventStore!!
            }

            else -> return LicenseSource.provide(context)
        }
    }
}
