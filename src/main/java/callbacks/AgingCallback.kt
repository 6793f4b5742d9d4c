package callbacks

/** What the aging canvas (FaceFilter) reports its face detection to. */
interface AgingCallback
