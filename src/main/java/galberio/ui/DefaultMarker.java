package galberio.ui;

/**
 * Empty type. Its one shared instance is GalbeRioCallbacks.marker.
 */
public final class DefaultMarker {}
