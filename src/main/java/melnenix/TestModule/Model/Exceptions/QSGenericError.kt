package melnenix.TestModule.Model.Exceptions

enum class QSGenericError {
    unknownValue,
    wrongContext,
    catchedError,
    undefinedValue,
    permissionDenied
}
