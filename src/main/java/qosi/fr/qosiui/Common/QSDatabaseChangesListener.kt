/*
 * Passes each new complete-cycle count to the given listener. The count comes from the Room cycle
 * DAO's LiveData, observed under the caller's lifecycle.
 */
package qosi.fr.qosiui.Common

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import melnenix.Database.room.QSDatabaseHelper

/**
 * Listen Database changes (number of complete cycles).
 */
class QSDatabaseChangesListener(caller: LifecycleOwner, applicationContext: Context, iqsDatabaseChangesListener: IQSDatabaseChangesListener) {

    private var nameObserver: Observer<Int>? = null

    init {
        nameObserver = object : Observer<Int> {
            override fun onChanged(value:Int) {
                iqsDatabaseChangesListener.onDatabaseSizeChanged(value)
            }
        }
        val qsRoomDatabase = QSDatabaseHelper.getInstance(applicationContext)
        val cycleDao = qsRoomDatabase.qsCycleDao()
        // Creating the object starts the observation, since registration happens here. LiveData
        // delivers only while the caller is started and drops the observer when it is destroyed.
        cycleDao.getCompleteCycleNumber().observe(caller, nameObserver!!)
    }
}
