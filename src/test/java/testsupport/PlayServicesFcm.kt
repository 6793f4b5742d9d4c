package testsupport

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.security.SecureRandom
import java.util.Base64
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for Play services' FCM registration beneath FirebaseMessaging (no Play services under
 * Robolectric): getToken answers with this installation's registration token, as a registered
 * device does: an instance id and a registration part, both random, made once a run. Registered for
 * the start and every test by src/test/resources/robolectric.properties.
 */
@Implements(value = FirebaseMessaging::class, isInAndroidSdk = false)
class PlayServicesFcm {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(TOKEN)

    companion object {
        private fun random(bytes: Int) = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(bytes).also { SecureRandom().nextBytes(it) })

        val TOKEN = "${random(16)}:APA91b${random(96)}"
    }
}
