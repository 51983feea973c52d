package melnenix.TestModule.Engine.Testers.helper

/**
 * One slice of a worker's transfer: its cumulative time (ns) and bytes at that point, and the
 * System.nanoTime() reading when it was recorded.
 */
class TimeSlicedData(val time: Long, val data: Long, val stamp: Long)
