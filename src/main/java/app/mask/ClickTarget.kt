package app.mask

import app.cache.EventStore
import app.codeless.LicenseSource
import galnovex.GalnoVexRepository

/**
 * The lazy parts of [BitmapFileSaver]: kind 0 the usage limits (the queue store), 1 the backend
 * API, any other kind the upload repository.
 */
class ClickTarget<T>(private val saver: BitmapFileSaver, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> EventStore(saver.context)
        1 -> LicenseSource.provide(saver.context)
        else -> GalnoVexRepository(saver.context, LicenseSource.provide(saver.context))
    } as T
}
