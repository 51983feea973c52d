/*
 * Lists the API failure kinds and turns an HTTP status code into one of them, giving null for
 * informational or successful codes.
 */
package melnenix.Webservices

enum class QSApiError {
    cannotCreateURL,
    wrongActionType,
    missingActionExtra,
    notConnected,
    wrongRequest,
    unauthorized,
    forbidden,
    notFound,
    failedDuringTest,
    serverError,
    unknownError,
    initialisationFailed,
    missingAttribute,
    conflict;

    companion object {
        // Maps an HTTP status code to an error; 1xx and 2xx codes give no error
        @JvmStatic
        fun fromErrorCode(code: Int): QSApiError? {
            return when (code) {
                in 100..299 -> null
                // Only these six statuses have their own entry; any other code, such as 302, 402,
                // 503 or a negative value, gives unknownError.
                400 -> wrongRequest
                401 -> unauthorized
                403 -> forbidden
                404 -> notFound
                409 -> conflict
                500 -> serverError
                else -> unknownError
            }
        }
    }
}
