package config

/** App-wide values the Application sets at start. */
object AppConfig {
    // Small icon of the app's notifications; 0 until the Application sets it.
    var notificationIconRes: Int = 0
}
