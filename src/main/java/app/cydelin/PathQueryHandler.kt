/*
 * Uses one stored string in four ways chosen by kind. Kinds 0 and 1 wrap it in a
 * FilesPathDestination or a PathDestination, kind 2 binds it to a delete on data_Queue_table and
 * runs that, and other kinds combine it with an incoming URL string. The invoke parameter shadows
 * the property, so the stored string is reached only as this.value.
 */
package app.cydelin

import destinations.DestinationScope
import destinations.PathDestination

class PathQueryHandler(
    val value: String,
    val kind: Int,
) : Function1<Any, Any?> {

    override fun invoke(value: Any): Any? {
        when (kind) {
            0 -> {
                val previewUrlCell = value as Placeholder
                return FilesPathDestination(this.value)
            }

            1 -> {
                val collectionsCell = value as DestinationScope
                return PathDestination(this.value)
            }

            2 -> {
                val database = value as t4.a_2
                val queryBuilder = database.x("delete from data_Queue_table where output_id=? ")
                val outlink = this.value
                try {
                    if (outlink == null) {
                        queryBuilder.g(1)
                    } else {
                        queryBuilder.i(1, outlink)
                    }
                    queryBuilder.n0()
                } finally {
                    // close runs in finally, so the statement is released even when binding or
                    // execution throws.
                    queryBuilder.close()
                }
                return null
            }

            else -> {
                val url = value as String
                val s = if (hd.k.w0(url)) {
                    if (!(url.length < this.value.length)) {
                        url
                    } else {
                        this.value
                    }
                } else {
                    admost.sdk.base.a_2.D(this.value, url)
                }
                return s
            }
        }
    }
}
