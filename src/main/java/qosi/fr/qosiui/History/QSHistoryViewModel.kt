/*
 * Loads cycles through QSDataCollector and turns each dated cycle into a QSHistoryEntry with a
 * cached score, download and upload bitrates, family and location. The result is posted to the
 * entries LiveData. sort reorders the latest list and posts it again, and update chains a refresh
 * of complete cycles with a re-sort using the stored settings. Nothing is built until getEntries2
 * has created the entries LiveData.
 */
package qosi.fr.qosiui.History

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date
import java.util.concurrent.ExecutionException
import qosi.fr.qosiui.Common.IQSUpdateData
import qosi.fr.qosiui.Results.QSScore
import melnenix.Collector.QSDataCollector
import melnenix.Database.room.Dao.QSCycleDao
import melnenix.Database.room.Entities.QSCycle
import melnenix.Database.room.Entities.QSTest
import melnenix.TestModule.Model.QSActionType
import melnenix.TestModule.Model.QSBitrate

/**
 * Data to display on History Screen.
 * Built from model (cycles from database). Not persistant.
 */
class QSHistoryViewModel : ViewModel(), IQSUpdateData {
    private val TAG = QSHistoryViewModel::class.java.simpleName
    
    
    var entries: MutableLiveData<List<QSHistoryEntry>>? = null
    private var mCyclesLiveDatas: LiveData<List<QSCycle>>? = null
    /**
     * Holds the list last built or sorted. sort reads it first because postValue is asynchronous,
     * so entries.value can still hold an older list.
     */
    @Volatile
    private var mLatestEntries: List<QSHistoryEntry>? = null

    
    /**
     * Caches scores by cycle scriptDate, so cycles sharing a date share one score and each score
     * is computed only once.
     */
    var scores: MutableMap<Date, QSScore> = mutableMapOf()
    var sortedBy = QSHistorySort.date
    var orderBy = QSDataCollector.QSCycleOrder.ascending
    
    var cycles = arrayListOf<QSCycle>()

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getEntries2(onlyComplete : Boolean): MutableLiveData<List<QSHistoryEntry>> {
        // Only the first call creates and fills the LiveData. Later calls return it without
        // refreshing, whatever onlyComplete is.
        if (entries == null) {
            entries = MutableLiveData()
            refresh(onlyComplete)
        }
        return entries!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getEntries2(): MutableLiveData<List<QSHistoryEntry>> {
        if (entries == null) {
            entries = MutableLiveData()
            refresh(true)
        }
        return entries!!
    }

    /**
     * The first result is cached, and later calls ignore the dao they are given.
     */
    fun getAllLiveDatasCycles(cyclesDao : QSCycleDao): LiveData<List<QSCycle>> {
        if(mCyclesLiveDatas == null){
            mCyclesLiveDatas = cyclesDao.getAllCompleteCyclesSortedByDateAscending()
        }
        
        return mCyclesLiveDatas!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun refresh(onlyComplete : Boolean) {

        cycles = QSDataCollector.getCycles(
            QSDataCollector.QSCycleSort.date,
            QSDataCollector.QSCycleOrder.ascending,
            onlyComplete
        )

        // If entries was never created, the cycles are reloaded but no entry is built or posted.
        entries?.let { entries ->
            val destination = arrayListOf<QSHistoryEntry>()
            cycles.forEach { cycle ->
                cycle.scriptDate?.let { date ->
                    var score = scores.get(date)?.value
                    if (score == null) {
                        score = QSScore(cycle).also { scores[date] = it }.value
                    }
                    val dl = test(cycle, arrayOf(QSActionType.download))?.getFinalMetrics()?.averageBitrate
                    
                    // The first test whose action is either upload type gives the upload bitrate.
                    // A missing test or metric becomes a bitrate of 0.0.
                    val ul = test(cycle, arrayOf(QSActionType.uploadEmbedded, QSActionType.uploadGenerated))
                        ?.getFinalMetrics()?.averageBitrate
                    
                    val techno = cycle.family
                    
                    val location = cycle.location
                    
                    destination.add(
                        QSHistoryEntry(
                            cycle,
                            date,
                            score ?: 0,
                            dl?: QSBitrate(0.0),
                            ul?: QSBitrate(0.0),
                            techno,
                            location?: Location("")
                        )
                    )
                }
            }
            mLatestEntries = destination
            entries.postValue(destination)
        }
    }

    private fun test(cycle: QSCycle, actionTypes: Array<QSActionType>): QSTest? {
        return cycle.tests
            ?.filter { actionTypes.contains(it.getAction()) }?.firstOrNull()
    }

    /**
     * When by is null, sortedBy is used. direction defaults to ascending, so orderBy applies only
     * when null is passed explicitly.
     */
    fun sort(by: QSHistorySort?, direction: QSDataCollector.QSCycleOrder? = QSDataCollector.QSCycleOrder.ascending): List<QSHistoryEntry> {
        val sortBy = by ?: sortedBy
        val sortDirection = direction ?: orderBy
        

        // Descending order is obtained by negating the sort key
        val sorted = (mLatestEntries ?: entries?.value)?.sortedWith(compareBy<QSHistoryEntry> {
            val order = if (sortDirection == QSDataCollector.QSCycleOrder.ascending) 1 else -1
            when (sortBy) {

                // For example, times 100 and 200 sorted descending become keys -100 and -200, so
                // 200 comes first.
                QSHistorySort.date -> it.date.getTime() * order

                QSHistorySort.dlBitrate -> it.dl.value * order

                QSHistorySort.score -> it.score * order

                QSHistorySort.ulBitrate -> it.ul.value * order

                QSHistorySort.techno -> it.techno.value * order
            }
        })

        // With no list available, the result is null: mLatestEntries is kept and an empty list is
        // returned.
        if (sorted != null) mLatestEntries = sorted
        entries?.postValue(sorted)
        return sorted ?: emptyList()
    }

    /**
     * Update.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun update() {

        // Reloads complete cycles, then re-sorts with the stored sortedBy and orderBy, because
        // refresh always builds in ascending date order.
        refresh(true)
        sort(sortedBy, orderBy)
    }
}
