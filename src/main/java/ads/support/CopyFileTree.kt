/*
 * Copies file contents between two paths of the same kind and returns a Result instead of throwing
 * for type mismatches or copy errors. A directory pair is handled one level deep: each direct
 * child of the listed directory is streamed into a same-named file in the other directory. A file
 * pair is a single stream copy. StreamCopyCoroutine moves the bytes on the IO dispatcher, and the
 * Boolean in CopyResult tells which branch ran.
 */
package ads.support

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies the contents of [destination] into [source]; both must be files or both directories.
 */
suspend fun copyFileTree(
    source: File,
    destination: File
): Result<CopyResult> {
    AdUtils.ensureFileExists(source)
    // A mismatch in either direction fails before any file is opened, so only two plain files or
    // two directories go on to copying.
    if (source.isDirectory.not() && destination.isDirectory) {
        return Result.failure(Throwable("different types"))
    } else if (source.isDirectory && destination.isDirectory.not()) {
        return Result.failure(Throwable("different types"))
    } else {
        if (source.isDirectory && destination.isDirectory) {
            val files = destination.listFiles()
            // Every child is tried even after an earlier one fails. For example, with children a
            // and b where b fails, a is already written when b's failure is returned.
            val result = files.map { srcFile ->
                val destFile = File(source, srcFile.name)

                AdUtils.ensureFileExists(destFile)
                runCatching {
                    val fileOutputStream = FileOutputStream(destFile)
                    fileOutputStream.use {
                        FileInputStream(srcFile).use { fileInputStream ->
                            withContext(Dispatchers.IO) {
                                (StreamCopyCoroutine(fileOutputStream, fileInputStream, null) as suspend CoroutineScope.() -> Any)(this)
                            }
                        }
                        fileOutputStream.flush()
                    }
                }
            }
            // Only the first failure's exception is reported, and any later ones are dropped.
            if (result.any { it.isFailure }) {
                return Result.failure(
                    result.firstOrNull { it.isFailure }?.exceptionOrNull()!!
                )
            }
            return Result.success(CopyResult(true))
        } else {
            val runCatching = runCatching {
                FileOutputStream(source).use { f ->
                    FileInputStream(destination).use { fileInputStream ->
                        withContext(Dispatchers.IO) {
                            (StreamCopyCoroutine(f, fileInputStream, null) as suspend CoroutineScope.() -> Any)(this)
                        }
                    }
                    f.flush()
                }
            }
            runCatching.exceptionOrNull()?.let {
                return Result.failure(
                    it
                )
            }
            return Result.success(CopyResult(false))
        }
    }
}
