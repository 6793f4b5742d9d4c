/*
 * Writes a value to the file by opening a writer from the store, wrapping it in a sink and letting
 * the callback fill the sink. It refuses once the closed flag is set, and it closes both the
 * writer and the sink after each write.
 */
package app.filecopy

import Pe.B_2
import Pe.w_2
import Pe.x_2
import Re.c
import r2.s0_2

internal class FileWriter(
    scope : x_2,
    file : B_2) : AbstractWriter(scope, file), s0_2
{
    override suspend fun a(value : Any?)
    {
        if (closed.get()) throw IllegalStateException("This scope has already been closed.")

        store.g(file).use{ writer ->
        c(w_2.a(writer)).use{ sink ->
            callback.c(value, sink)
            writer.flush()
        }}
    }
}
