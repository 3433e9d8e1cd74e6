package sg.cylera.sdkosp.architecture

/**
 * The outcome of a request: on success the data in t, otherwise the reason in message.
 */
data class ResultType<T>(val success: Boolean, val t: T?, val message: String?)
