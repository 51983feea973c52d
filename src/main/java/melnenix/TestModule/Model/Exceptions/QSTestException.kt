package melnenix.TestModule.Model.Exceptions

class QSTestException(val qsTestError: QSTestError, message: String) : Exception(message)
