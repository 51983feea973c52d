/*
 * Reacts to the server's answer to one screenshot upload. An HTTP 200 removes the local copy under
 * root's _QOSI_Screenshots folder and reports success. Any other status, or a transport failure,
 * reports an error to the optional delegate. Both callbacks end by recycling the bitmap.
 */
package melnenix.Collector

import android.graphics.Bitmap
import android.util.Log

import melnenix.TestModule.Interfaces.ICompletionHandler
import melnenix.TestModule.Model.Exceptions.QSTestError
import melnenix.Utils.MyUtils
import melnenix.Webservices.ApiResponse.GenericApiResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The callback owns sentBitmap. It is recycled once either callback runs, so the caller must not
 * reuse it.
 */
class ScreenshotUploadCallback internal constructor(private val root: String, private val filename: String, private val delegate: ICompletionHandler<Int>?, private val sentBitmap: Bitmap) : Callback<GenericApiResponse?> {

    override fun onFailure(call: Call<GenericApiResponse?>, t: Throwable) {
        Log.d(QSDataCollector.TAG, "FAILURE =>" + t.message)
        delegate?.onError(QSTestError.unknownError, t.message, null)
        sentBitmap.recycle()
    }

    override fun onResponse(call: Call<GenericApiResponse?>, response: Response<GenericApiResponse?>) {
        // Only status 200 counts as success, so a 201 or 204 goes to the error branch and the file
        // stays on disk.
        if (response.code() == 200) {
            val res: Boolean = MyUtils.deleteScreenshot(root + "/_QOSI_Screenshots/" + filename)
            Log.d(QSDataCollector.TAG, "$filename deleted ?$res")
            delegate?.onSuccess(1)
        } else {
            Log.d(QSDataCollector.TAG, "error while sending screenshot")
            delegate?.onError(QSTestError.unauthorized, response.message(), null)
        }
        sentBitmap.recycle()
    }

}
