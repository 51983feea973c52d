/*
 * Counts finished screenshot uploads in the shared QSDataCollector.nbSent. Each success or error
 * adds one, and when the total reaches nbToSend the delegate is told the run finished, with an
 * error if any upload failed. Every call also sets the caller's isSent flag to true.
 */
package melnenix.Collector

import kotlin.jvm.internal.Ref
import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError

class QSDataCollectorSendScreenshotsTaskCallback(isSent: Ref.BooleanRef) : ICompletionHandler<Int> {
    var isSent: Ref.BooleanRef? = null

    init {
        this.isSent = isSent
    }

    override fun onSuccess(data: Int) {
        QSDataCollector.delegateForScreenshotsSending?.didUploadResults(1)
        QSDataCollector.nbSent++
        if (QSDataCollector.nbSent >= QSDataCollector.nbToSend) {
            isSent?.element = true
            // Example: with nbToSend 3 and the second upload failing, the third success sees
            // nbSent 3 and sendingScreenshotFailed set, so didFinishedWithError is reported.
            if (QSDataCollector.sendingScreenshotFailed)
                QSDataCollector.delegateForScreenshotsSending?.didFinishedWithError("some error occured while sending screenshots")
            else
                QSDataCollector.delegateForScreenshotsSending?.didFinished()
        } else {
            isSent?.element = true
        }
    }

    override fun onError(e: QSTestError, message: String, o: Any?) {
        QSDataCollector.sendingScreenshotFailed = true
        QSDataCollector.nbSent++
        if (QSDataCollector.nbSent >= QSDataCollector.nbToSend) {
            QSDataCollector.delegateForScreenshotsSending?.didFinishedWithError("some error occured while sending screenshots")
            isSent?.element = true
        } else {
            isSent?.element = true
        }
    }
}
