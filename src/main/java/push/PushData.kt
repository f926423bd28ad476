package push

/** A notification's payload. */
data class PushData(val values: Map<String, String?>)
