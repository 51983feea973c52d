/*
 * Holds the transfer cap and starts a test in GlobalScope on Dispatchers.IO.
 */
@file:JvmName("HttpMultiThreadBaseKt")

package melnenix.TestModule.Engine.Testers.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 8 × 1024³ = 8,589,934,592, beyond Int range, so the L keeps it Long.
 */
const val MAX_LIMIT = 8L * 1024 * 1024 * 1024

fun doHttpMTTesting(testHandler: HttpMultiThreadBase): Job {
    return GlobalScope.launch(Dispatchers.IO) { testHandler.startTest() }
}
