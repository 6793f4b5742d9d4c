package result

/** A finished toon-me job: the folder holding the cartoon the server sent. */
class ProcessingResult(val filesPath: String?)
