package app.mask

import app.codeless.LicenseSource
import app.network.GalbeRioStatusRepository
import app.repository.RuleRepository
import galnovex.GalnoVexRepository

/** The helpers UriFileResolver builds on first use: 0 the backend repository, 1 the queue limits, 2 the job status store. */
class LazyFactory(private val resolver: UriFileResolver, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> GalnoVexRepository(resolver.context, LicenseSource.provide(resolver.context))
        1 -> RuleRepository(resolver.context)
        else -> GalbeRioStatusRepository(resolver.context)
    }
}
