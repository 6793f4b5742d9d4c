// Stands in for the device's media provider (MediaStore, authority "media"), which Robolectric does not have: its
// ContentResolver keeps inserts in memory and writes no file. Rows live in an SQLite table as on a device. An insert
// makes the row and its file under external storage at RELATIVE_PATH/DISPLAY_NAME (Pictures/ or Movies/ by default,
// the extension from the mime type, " (1)" when the name is taken); a query answers the rows of the collection
// (pending ones left out) with the file's path in _data and its size, a row whose file was deleted (File.delete)
// gone as on a device; open serves the file; update changes the row (not the file's place); delete removes row and
// file. Other tables (thumbnails and the like) answer no rows.
package standin.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class MediaStoreStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS.joinToString { "$it ${if (it in TEXT) "TEXT" else "INTEGER"}" } + ")")
        return true
    }

    /** The media type of the collection [uri] names (1 images, 2 audio, 3 video) and the row's id when it names one. */
    private fun target(uri: Uri): Pair<Int, Long?>? {
        val segments = uri.pathSegments
        val type = listOf("images", "audio", "video").indexOf(segments.getOrNull(1)) + 1
        if (type == 0 || segments.getOrNull(2) != "media") return null
        return type to segments.getOrNull(3)?.toLongOrNull()
    }

    /** The rows [uri] names, narrowed by the caller's selection: a where clause and its arguments. */
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?, pendingToo: Boolean): Pair<String, Array<String>>? {
        val (type, id) = target(uri) ?: return null
        val clauses = listOfNotNull("media_type = ?", id?.let { "_id = ?" }, "is_pending = 0".takeIf { id == null && !pendingToo },
            selection?.takeIf { it.isNotBlank() }?.let { "($it)" })
        return clauses.joinToString(" AND ") to (listOfNotNull(type.toString(), id?.toString()) + selectionArgs.orEmpty()).toTypedArray()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (clause, args) = where(uri, selection, selectionArgs, false) ?: return MatrixCursor(projection ?: arrayOf("_id"))
        db.rawQuery("SELECT _id, _data FROM files", null).use {
            // a file deleted by its path (File.delete) takes its row with it, as the device's storage does
            while (it.moveToNext()) {
                val file = File(it.getString(1))
                if (file.exists()) db.execSQL("UPDATE files SET _size = ? WHERE _id = ?", arrayOf(file.length(), it.getLong(0)))
                else db.delete("files", "_id = ?", arrayOf(it.getLong(0).toString()))
            }
        }
        return db.query("files", projection, clause, args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val (type, _) = target(uri) ?: return null
        val now = System.currentTimeMillis()
        val row = known(values)
        val mime = row.getAsString("mime_type") ?: if (type == 3) "video/mp4" else "image/jpeg"
        val path = (row.getAsString("relative_path") ?: if (type == 3) "Movies" else "Pictures").trim('/') + "/"
        val dir = path.split('/', limit = 2).let { File(Environment.getExternalStoragePublicDirectory(it[0]), it[1]) }.apply { mkdirs() }
        var name = row.getAsString("_display_name") ?: now.toString()
        if ('.' !in name) name += "." + mime.substringAfter('/').replace("jpeg", "jpg")
        var file = File(dir, name)
        var copy = 0
        while (!file.createNewFile()) file = File(dir, "${name.substringBeforeLast('.')} (${++copy}).${name.substringAfterLast('.')}")
        row.put("_data", file.path)
        row.put("_display_name", file.name)
        row.put("relative_path", path)
        row.put("mime_type", mime)
        row.put("media_type", type)
        row.put("date_added", row.getAsLong("date_added") ?: (now / 1000))
        row.put("date_modified", row.getAsLong("date_modified") ?: (now / 1000))
        row.put("datetaken", row.getAsLong("datetaken") ?: now)
        row.put("is_pending", if (row.getAsBoolean("is_pending") == true) 1 else 0)
        return ContentUris.withAppendedId(uri, db.insert("files", null, row))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (clause, args) = where(uri, selection, selectionArgs, true) ?: return 0
        // the file stays where it is: its path, folder and name are not changed here
        val row = known(values).apply { listOf("_data", "relative_path", "_display_name").forEach(::remove) }
        return if (row.isEmpty) 0 else db.update("files", row, clause, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (clause, args) = where(uri, selection, selectionArgs, true) ?: return 0
        db.query("files", arrayOf("_data"), clause, args, null, null, null).use { while (it.moveToNext()) File(it.getString(0)).delete() }
        return db.delete("files", clause, args)
    }

    override fun getType(uri: Uri): String? = row(uri, "mime_type")

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = row(uri, "_data") ?: throw FileNotFoundException("no media row for $uri")
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    /** The columns of [values] that the table has, as given (a boolean is stored as 1 or 0). */
    private fun known(values: ContentValues?) = ContentValues(values ?: ContentValues()).apply { keySet().retainAll(COLUMNS) }

    private fun row(uri: Uri, column: String): String? {
        val (clause, args) = where(uri, null, null, true)?.takeIf { target(uri)?.second != null } ?: return null
        return db.query("files", arrayOf(column), clause, args, null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
    }

    private companion object {
        val TEXT = setOf("_data", "_display_name", "title", "relative_path", "mime_type", "description")
        val COLUMNS = TEXT + setOf("media_type", "_size", "date_added", "date_modified", "datetaken", "is_pending")
    }
}
