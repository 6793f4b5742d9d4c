/*
 * Result variant with an optional code and data. Its hash is data times 31 plus code, with null
 * counting as zero.
 */
package ads.support

data class SuccessResult2(
    val code: Int?,
    val data: Any?
) : Result {
    override fun hashCode(): Int = (data?.hashCode() ?: 0) * 31 + (code?.hashCode() ?: 0)

    override fun toString(): String = "Success(data=$data, code=$code)"
}
