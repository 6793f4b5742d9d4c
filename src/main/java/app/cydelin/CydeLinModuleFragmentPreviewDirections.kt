package app.cydelin

/** The preview screen's directions; PreviewHandler kind 1 builds the one action (to the request). */
class CydeLinModuleFragmentPreviewDirections private constructor() {
    companion object
}
