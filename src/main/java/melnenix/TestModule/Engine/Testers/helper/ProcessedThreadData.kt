package melnenix.TestModule.Engine.Testers.helper

/**
 * What one worker thread of a multi-thread transfer has done: running byte and time totals, the
 * time slices recorded along the way, and the slice indexes that mark the end of the warmup
 * (pointer) and the start of the live window (last5MinsPointer); -1 means not yet set. The
 * upload handler also keeps its warmup and measured requests apart.
 */
class ProcessedThreadData(val id: Int) {
    var pointer: Int = -1
    var last5MinsPointer: Int = -1
    var isCompleted: Boolean = false
    var startTime: Long = 0
    var bytes: Long = 0
    var totalTimeNano: Long = 0
    val slicedData = ArrayList<TimeSlicedData>()

    var timeTakenInNano: Long = 0
    var dataTransferred: Long = 0
    var warmUpTimeTakenInNano: Long = 0
    var warmUpDataTransferred: Long = 0
}
