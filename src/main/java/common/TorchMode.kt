package common

/** The video screen's torch: off by default, on while the flash button is active. */
enum class TorchMode { DEFAULT, ON }
