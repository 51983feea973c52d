/*
 * Shows a call screen over the lock screen for the phone number passed in the launching intent,
 * and keeps the screen awake for as long as the activity exists. The pick-up and hang-up buttons
 * forward to QSCallViewModel, and the view model's LiveData decides when the pick-up button
 * disappears and when the activity finishes. A QSEndOfCallTestReceiver, registered at the end of
 * onCreate with this activity as its listener, can call onCallEnded, which hangs up and finishes.
 * The wake lock is taken first in onCreate and released last in onDestroy, which also sends a
 * hang-up unless the activity is being recreated for a configuration change.
 */
package melnenix.Call.call

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import qosi.fr.melnenix.R
import melnenix.QOSI

class QSCallActivity : AppCompatActivity(), QSEndOfCallListener {
    private lateinit var callViewModel: QSCallViewModel

    private lateinit var displayedPhoneNumber: TextView
    private lateinit var hangupButton: Button
    private lateinit var pickupButton: Button
    /**
     * Copied once in onCreate from QOSI.isScenarioRunning(); when true both buttons become
     * INVISIBLE, so they keep their layout space but cannot be tapped.
     */
    var shouldHideButtons: Boolean = false
    internal var pm: PowerManager? = null
    internal var wakeLock: PowerManager.WakeLock? = null
    var endOfCallTestReceiver: QSEndOfCallTestReceiver ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken before any view is set up and held with no timeout until releaseWakeLock in
        // onDestroy.
        acquireWakeLock()

        Log.d("callActivity", " scenario is running => "+QOSI.isScenarioRunning())

        shouldHideButtons = QOSI.isScenarioRunning()

        // From API 27 the activity's own lock-screen methods are used; older versions get the same
        // result through window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        setContentView(R.layout.activity_call)

        callViewModel = ViewModelProviders.of(this).get(QSCallViewModel::class.java)

        // Filled by makeCallActivityIntent; if the extra is absent this is null and the number
        // field is left empty.
        val phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
        displayedPhoneNumber = findViewById(R.id.activity_call_phone_number)
        displayedPhoneNumber.text = phoneNumber

        hangupButton = findViewById(R.id.activity_call_button_hangup)
        hangupButton.setOnClickListener { _ ->
            this.callViewModel.onCallHangUp()
            // finish leads to onDestroy, which calls onCallHangUp a second time because this is
            // not a configuration change.
            finish()
        }

        pickupButton = findViewById(R.id.activity_call_button_pickup)
        pickupButton.setOnClickListener{
            callViewModel.onCallPickUp()
        }

        if( shouldHideButtons ){
            hangupButton.visibility = View.INVISIBLE
            pickupButton.visibility = View.INVISIBLE
        }

        // This observer only ever hides the button (GONE, so it gives up its space); a later false
        // value does not show it again.
        callViewModel.shouldHidePickUpButton.observe(this){ shouldHidePickUpButton ->
            if(shouldHidePickUpButton){
                pickupButton.visibility = View.GONE
            }
        }

        callViewModel.shouldFinishActivity.observe(this){ shouldFinishActivity ->
            if(shouldFinishActivity){
                finish()
            }
        }

        endOfCallTestReceiver = QSEndOfCallTestReceiver(this)
        val filter2 = IntentFilter()
        // Both the custom action and phone state changes reach the same receiver, which reports
        // back through onCallEnded.
        filter2.addAction("fr.sylevel.framework.listen_end_of_call")
        filter2.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(endOfCallTestReceiver, filter2, Context.RECEIVER_NOT_EXPORTED)
        }else{
            registerReceiver(endOfCallTestReceiver, filter2, RECEIVER_NOT_EXPORTED)
        }
    }

    companion object {
        /**
         * Puts the number under EXTRA_PHONE_NUMBER, the key onCreate reads back.
         */
        fun makeCallActivityIntent(context: Context, phoneNumber: String): Intent{
            return Intent(context, QSCallActivity::class.java).putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hang-up is sent again here, so leaving through back or a system kill also ends the call.
        // A rotation keeps the call and the view model's callbacks.
        if (!isChangingConfigurations) {
            this.callViewModel.resetCallDisconnectState()
            this.callViewModel.resetPickUpButtonVisibility()
            Log.d("callActivity", "onDestroy => calling onCallHangup")
            this.callViewModel.onCallHangUp()
        }

        // After onCallEnded has already unregistered the receiver, this second unregister throws
        // IllegalArgumentException, which the catch absorbs so the wake lock is still released.
        try {
            endOfCallTestReceiver?.let { unregisterReceiver(it) }
        }catch (e: Exception){
            System.out.print(e.message)
        }

        releaseWakeLock()
    }

    /**
     * Hang-up runs here and again in onDestroy after finish, so the view model receives
     * onCallHangUp twice on this path.
     */
    override fun onCallEnded() {
        endOfCallTestReceiver?.let { unregisterReceiver(it) }
        Log.d("callActivity", "======= SHOULD KILL CALL HERE ==========")
        this.callViewModel.onCallHangUp()
        finish()
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock() {
        Log.d("callActivity", "======= acquireWakeLock ==========")
        pm = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock is created only when none exists, so a repeated call reuses the same lock.
        if(wakeLock == null) wakeLock = pm?.newWakeLock(
            PowerManager.FULL_WAKE_LOCK,
            "5gmarkPro:callTestWakeLockTag"
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        wakeLock?.acquire()
    }

    private fun releaseWakeLock() {
        Log.d("callActivity", "======= releaseWakeLock ==========")
        wakeLock?.release()
        // Cleared so that a later acquireWakeLock builds a new lock.
        wakeLock = null
    }
}
