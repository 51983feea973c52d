package melnenix.Monitoring

/**
 * Told when stand-alone monitoring starts, stops or runs past its end, and when the last session
 * is no longer available.
 */
interface IQSMonitoringStatusListener {
    fun onMonitoringStarted()
    fun onMonitoringStopped()
    fun onMonitoringExpired()
    fun onLastSessionDestroyed()
}
