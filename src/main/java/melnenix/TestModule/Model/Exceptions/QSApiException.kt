package melnenix.TestModule.Model.Exceptions

import melnenix.Webservices.QSApiError

class QSApiException(val qsApiError: QSApiError, message: String?) : Exception(message)
