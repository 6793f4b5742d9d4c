/*
 * Tests RemoteConfigHelper's typed getters against in-memory defaults, the failure while
 * PendingTasks holds work, and AdUtils.isAdKeyValid. The defaults map is replaced before each
 * test, so each test sees only the four keys set in setUp.
 */
package ads.support

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigHelperTest {
    @Before
    fun setUp() {
        RemoteConfigHelper.defaults = hashMapOf("appopen_timeout" to 5, "inters_enable" to true, "off_enable" to false, "title" to "Hi")
        RemoteConfigHelper.remoteConfig = FirebaseRemoteConfig.getInstance()
    }

    @Test
    fun defaultsAnswerAndMissingKeysGiveEmptyValues() {
        assertEquals(5L, RemoteConfigHelper.getLong("appopen_timeout"))
        assertEquals("Hi", RemoteConfigHelper.getString("title"))
        assertEquals("", RemoteConfigHelper.getString("missing"))
        // Missing keys fall back to empty values: an empty string, 0 and false.
        assertEquals(0L, RemoteConfigHelper.getLong("missing"))
        assertFalse(RemoteConfigHelper.getBoolean("missing"))
    }

    @Test(expected = NullPointerException::class)
    fun pendingWorkBlocksValuesOutsideTheDefaults() {
        // Any object in PendingTasks.pending makes a lookup outside the defaults throw
        // NullPointerException. The finally block clears the list so later tests are not affected.
        PendingTasks.pending.add(Any())
        try {
            RemoteConfigHelper.getString("missing")
        } finally {
            PendingTasks.pending.clear()
        }
    }

    @Test
    fun adKeyNeedsThreeCharactersAndTrue() {
        // A key is valid only when it has at least three characters and reads true. "off_enable"
        // fails on its false value, "ab" fails on length, and null fails outright.
        assertTrue(AdUtils.isAdKeyValid("inters_enable"))
        assertFalse(AdUtils.isAdKeyValid("off_enable"))
        assertFalse(AdUtils.isAdKeyValid("ab"))
        assertFalse(AdUtils.isAdKeyValid(null))
    }
}
