/*
 * Carries a QSActionFactoryError code with an optional message, so callers can catch one exception
 * type and branch on the stored error.
 */
package melnenix.TestModule.Model.Exceptions

class QSActionFactoryException : Exception {

    var qsActionFactoryError: QSActionFactoryError
        internal set

    constructor(qsActionFactoryError: QSActionFactoryError) : super() {
        this.qsActionFactoryError = qsActionFactoryError
    }

    constructor(qsActionFactoryError: QSActionFactoryError, message: String) : super(message) {
        this.qsActionFactoryError = qsActionFactoryError
    }


}
