package melnenix.TestModule.Engine.Testers.helper

/**
 * Told by a multi-thread transfer handler how much it has moved: bytes and the elapsed time in
 * milliseconds they took, or the byte count alone.
 */
interface DataTransferListener {
    fun onTransferred(data: Long, elapsedTime: Long)

    fun onTrafficUpdated(data: Long)
}
