package adhelper

/** One parameter of a Remote Config template (App logs the defaults as a template). */
class ConfigParameter(val name: String, val defaultValue: ConfigValue, val valueType: String)

/** A template parameter's default value. */
class ConfigValue(val value: String)
