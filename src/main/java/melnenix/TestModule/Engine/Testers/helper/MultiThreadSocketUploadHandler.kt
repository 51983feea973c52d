package melnenix.TestModule.Engine.Testers.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

const val BUFFER_SIZE = 10240
const val UI_UPDATE_TIME_INTERVAL = 300

/**
 * Runs the test on the IO dispatcher in GlobalScope; cancel it through the returned Job.
 */
fun doStreamUploadTesting(testHandler: MultiThreadSocketUploadHandler) : Job {
    return GlobalScope.launch (Dispatchers.IO){
        testHandler.startTest()
    }
}
