/*
 * Checks that GalnoVexRepository turns server errors into failed Results. A download the server
 * lacks fails with the server's message, and a fetch for an id that was never uploaded fails. Each
 * test instance starts its own LocalBackendServer, which is closed after the test.
 */
package galnovex

import app.backend.LocalBackendServer
import app.codeless.LicenseSource
import dto.PhotoUploadRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GalnoVexRepositoryTest {
    /**
     * JUnit builds one instance per test, so each test gets a server started fresh with its own
     * baseUrl.
     */
    private val server = LocalBackendServer().start()
    private val context = RuntimeEnvironment.getApplication()
    private val repository = GalnoVexRepository(context, LicenseSource.provide(context))

    @After
    fun stop() = server.close()

    @Test
    fun serverErrorsBecomeFailuresWithTheirMessage() = runBlocking {
        // "nothing.zip" was never placed on the server, so the request is answered with an error.
        val missing = repository.downloadAndUnzip("${server.baseUrl}download/nothing.zip", "animationer")
        assertEquals("The server could not handle the request.", missing.exceptionOrNull()!!.message)
        val unknownInput = PhotoUploadRequest("animationer", "zoom", "token", "never-uploaded", context.packageName)
        assertTrue(repository.fetchAndParse(unknownInput, null).isFailure)
    }
}
