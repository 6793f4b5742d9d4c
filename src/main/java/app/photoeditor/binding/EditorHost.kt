package app.photoeditor.binding

/** Marks an activity that hosts the photo editor screens (the picker's buttons act only inside one). */
interface EditorHost
