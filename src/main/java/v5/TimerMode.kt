package v5

/** The photo timer: off, 3 seconds, 10 seconds (capturePhoto counts down by ordinal). */
enum class TimerMode { OFF, S3, S10 }
