/*
 * Checks how ResponseErrorParser.extractErrorMessage reads an error body. A JSON "message" wins
 * over "error", and "error" is used when it is alone. A body that is not JSON, or a null body,
 * gives "Something wrong".
 */
package ads.support

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseErrorParserTest {
    @Test
    fun serverErrorBodyGivesItsMessage() {
        assertEquals("quota", ResponseErrorParser.extractErrorMessage("""{"message":"quota","error":"x"}""".toResponseBody()))
        assertEquals("bad image", ResponseErrorParser.extractErrorMessage("""{"error":"bad image"}""".toResponseBody()))
        assertEquals("Something wrong", ResponseErrorParser.extractErrorMessage("<html>".toResponseBody()))
        assertEquals("Something wrong", ResponseErrorParser.extractErrorMessage(null))
    }
}
