/*
 * Holds one listed file's absolute path and its display title.
 */
package app.creation

data class FileModel(
    val filePath: String,
    val fileTitle: String
)
