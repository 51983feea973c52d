/*
 * Lists the error kinds a test can end with, and maps HTTP-style status codes onto them.
 */
package melnenix.TestModule.Model.Exceptions

enum class QSTestError {
    cannotCreateURL,
    wrongActionType,
    missingActionExtra,
    notConnected,
    wrongRequest, // Code: 400
    unauthorized, // Code: 401
    forbidden, // Code: 403
    notFound, // Code: 404
    failedDuringTest,
    serverError, // Code: 500
    unknownError,
    initialisationFailed,
    missingFileToUpload,
    wrongView;

    companion object {
        @JvmStatic
        fun fromErrorCode(code: Int): QSTestError? {
            // Codes 100 to 299 return null, meaning no error; only 400, 401, 403, 404 and 500 get
            // their own entry, so 302 or 502 become unknownError.
            return when (code) {
                in 100..299 -> null
                400 -> wrongRequest
                401 -> unauthorized
                403 -> forbidden
                404 -> notFound
                500 -> serverError
                else -> unknownError
            }
        }
    }
}
