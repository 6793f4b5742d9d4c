package qualedor

import androidx.fragment.app.FragmentActivity
import common.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.PhotoAnimateRequest
import app.cache.ProviderFactory

suspend fun TaskCancelCoroutine(context: FragmentActivity, queued: PhotoAnimateRequest) {
    val viewModel by CoroutineLauncher.provideLazy {
        ProviderFactory(context)
    }
    // Requests without a taskId are skipped. Clearing runs on IO.
    val taskId = queued.taskId
    if (taskId != null) {
        withContext(Dispatchers.IO) {
            app.cache.ClearEventsCoroutine(taskId)
        }
    }
}
