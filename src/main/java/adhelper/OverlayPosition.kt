package adhelper

/** Marks the Application as the host of full-screen ad overlays (App implements it). */
interface OverlayPosition
