/*
 * Defines the shared 160-byte packet size and runs a latency test's start() on the IO dispatcher
 * in GlobalScope.
 */
@file:JvmName("UDPLatencyBaseKt")

package melnenix.TestModule.Engine.Testers.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

const val PACKET_SIZE = 160

fun doUDPLatencyTesting(test: UDPLatencyBase): Job = GlobalScope.launch(Dispatchers.IO) {
    test.start()
}
