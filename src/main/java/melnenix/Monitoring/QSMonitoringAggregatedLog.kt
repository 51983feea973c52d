package melnenix.Monitoring

/**
 * One entry of the logs the backend holds for an uploaded monitoring session; handed to the
 * caller as it is.
 */
class QSMonitoringAggregatedLog
