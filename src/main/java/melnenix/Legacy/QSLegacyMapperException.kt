/*
 * Exception that carries a LegacyMapperError, set by one of two module-internal constructors, one
 * of which also takes a message.
 */
package melnenix.Legacy

class QSLegacyMapperException : Exception {
    var error: LegacyMapperError
        internal set

    internal constructor(qsActionFactoryError: LegacyMapperError) : super() {
        error = qsActionFactoryError
    }


    internal constructor(qsActionFactoryError: LegacyMapperError,message: String) : super(message) {
        error = qsActionFactoryError
    }


}
