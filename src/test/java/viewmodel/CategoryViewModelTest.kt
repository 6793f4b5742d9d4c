package viewmodel

import android.os.Looper
import app.network.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {
    @Test
    fun selectingACategoryListsItsItemsFromTheCatalogue() {
        val server = StandInServer.start(0)
        System.setProperty(ServerConfig.PROPERTY, server.baseUrl())
        try {
            val viewModel = CategoryViewModel(RuntimeEnvironment.getApplication())
            viewModel.select("beard")
            val deadline = System.currentTimeMillis() + 5000
            while (viewModel.selectedCategory.value == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            val items = viewModel.selectedCategory.value!!
            assertTrue(items.isNotEmpty())
            assertEquals(setOf("beard"), items.map { it.category }.toSet())
            assertTrue(items.all { it.uri.startsWith(server.baseUrl() + "items/beard/") })
        } finally {
            System.clearProperty(ServerConfig.PROPERTY)
            server.stop()
        }
    }
}
