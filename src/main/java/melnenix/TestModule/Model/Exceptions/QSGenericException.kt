package melnenix.TestModule.Model.Exceptions

class QSGenericException(val qsGenericError: QSGenericError, message: String) : Exception(message)
