/*
 * Holds UI state for QSCallActivity and links it to the state callbacks of QSCurrentCallHolder.
 * init sets both flags to false and installs lambdas: dialing and picked-up hide the pick-up
 * button, while disconnected logs its string to the current QOSI session as a call end cause, then
 * asks the activity to finish.
 */
package qosi.fr.usingqosiframework.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import qosi.fr.usingqosiframework.call.callholder.QSCurrentCallHolder

import melnenix.Monitoring.QSMonitoringLogType
import melnenix.QOSI

class QSCallViewModel : ViewModel() {
    /**
     * Lazy, so created on first access, which happens in init.
     */
    val shouldHidePickUpButton : MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val shouldFinishActivity : MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    init {
        shouldHidePickUpButton.value = false
        shouldFinishActivity.value = false

        // These lambdas assign LiveData.value, which must happen on the main thread.
        QSCurrentCallHolder.onDialingState = {
            shouldHidePickUpButton.value = true
        }

        QSCurrentCallHolder.onDisconnectedState = {
            onCallDisconnectState(it)
            shouldFinishActivity.value = true
        }

        QSCurrentCallHolder.onPickedUpState = {
            shouldHidePickUpButton.value = true
        }
    }

    fun onCallHangUp(){
        QSCurrentCallHolder.hangUp()
    }

    fun onCallPickUp(){
        QSCurrentCallHolder.pickUp()
    }

    /**
     * Clears all three holder callbacks, not only the disconnected one.
     */
    fun resetCallDisconnectState() {
        QSCurrentCallHolder.onDisconnectedState = null
        QSCurrentCallHolder.onDialingState = null
        QSCurrentCallHolder.onPickedUpState = null
    }

    fun resetPickUpButtonVisibility(){
        shouldHidePickUpButton.value = false
    }

    /**
     * The disconnect string is recorded as a call_endcause monitoring entry.
     */
    private fun onCallDisconnectState(log:String) {
        QOSI.addMonitoringLogToCurrentSession(QSMonitoringLogType.call_endcause, log)
    }
}
