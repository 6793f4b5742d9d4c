package app.creation

import android.os.Environment
import com.solviren.hdphotoeditor.R
import lib.module.photocore.MyCreationActivity
import sorting.ListFactory
import java.io.File
import java.util.Arrays

suspend fun scanDirectory(ac: MyCreationActivity) {
    // directory name for the selected directory type
    val directoryName = when (val value: DirectoryType? = ac.directoryType.value as DirectoryType?) {
        // With no directory type selected, a fixed folder name is used.
        null -> "PhotoEditorPro"
        DirectoryType.EDITOR -> ac.getString(2132018083)
        DirectoryType.REMOVE_BG -> ac.getString(2132018103)
        DirectoryType.COLLAGE -> ac.getString(R.string.content_mvp_collage)
    }

    // directory instance
    val dir = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        directoryName
    )

    // list the files of the directory
    val files: Array<File>? = dir.listFiles()
    val c = ListFactory(17)

    // listFiles gives null for a missing or unreadable directory, and then img_path keeps its
    // previous value.
    if (files != null) {
        Arrays.sort(files, c)

        // save paths and titles as the activity's file list
        ac.img_path = files.map {
            val path = it.absolutePath
            val title = it.name
            FileModel(path, title)
        }.let { ArrayList(it) } // mutable copy
    }
}
