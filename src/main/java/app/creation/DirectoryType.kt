package app.creation

/** Which saved-images folder a creations list or result screen is about (Pictures/<folder>). */
enum class DirectoryType {
    EDITOR,
    REMOVE_BG,
    COLLAGE,
}
