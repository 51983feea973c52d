/*
 * Full-screen call screen that can appear over the lock screen, shows the phone number from its
 * launching intent and forwards pick-up and hang-up taps to QSCallViewModel. Two LiveData flags
 * from the view model drive the UI: one hides the pick-up button, the other closes the activity. A
 * QSEndOfCallTestReceiver, given this activity as its QSEndOfCallListener, is registered in
 * onCreate; onCallEnded hangs up and finishes. onDestroy hangs up and detaches the holder
 * callbacks unless the activity is only being recreated for a configuration change.
 */
package qosi.fr.usingqosiframework.call

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import qosi.fr.melnenix.R

import melnenix.Call.call.QSEndOfCallListener
import melnenix.Call.call.QSEndOfCallTestReceiver

class QSCallActivity : AppCompatActivity(), QSEndOfCallListener {

    /**
     * Nullable and public; both onDestroy and onCallEnded check it before unregistering.
     */
    var endOfCallTestReceiver : QSEndOfCallTestReceiver? = null

    private lateinit var callViewModel : QSCallViewModel

    private lateinit var displayedPhoneNumber : TextView
    private lateinit var hangupButton : Button
    private lateinit var pickupButton : Button

    companion object {
        /**
         * The number is stored under EXTRA_PHONE_NUMBER, the same key onCreate reads back.
         */
        fun makeCallActivityIntent(context: Context, phoneNumber: String) : Intent {
            return Intent(context, QSCallActivity::class.java)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 27 the lock-screen behaviour is set through activity methods; older versions
        // use the window flags instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        }else{
            window.addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }

        setContentView(R.layout.activity_call)

        // ViewModelProviders returns the same instance across configuration changes, so the holder
        // callbacks set in its init are not reinstalled on rotation.
        callViewModel = ViewModelProviders.of(this).get(QSCallViewModel::class.java)

        // Null when the extra is missing, in which case the TextView shows empty text.
        val phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)

        displayedPhoneNumber = findViewById(R.id.activity_call_phone_number)
        displayedPhoneNumber.text = phoneNumber

        hangupButton = findViewById(R.id.activity_call_button_hangup)
        // onDestroy calls onCallHangUp again after finish unless a configuration change is in
        // progress.
        hangupButton.setOnClickListener {
            callViewModel.onCallHangUp()
            finish()
        }

        pickupButton = findViewById(R.id.activity_call_button_pickup)
        pickupButton.setOnClickListener {
            callViewModel.onCallPickUp()
        }

        // Only ever hides the button; a false value leaves the current visibility unchanged.
        callViewModel.shouldHidePickUpButton.observe(this, Observer {
            if(it == true){
                pickupButton.visibility = View.GONE
            }
        })

        // Becomes true when the holder reports the disconnected state.
        callViewModel.shouldFinishActivity.observe(this, Observer {
            if (it == true){
                finish()
            }
        })

        // Check hang up
        endOfCallTestReceiver = QSEndOfCallTestReceiver(this)
        val filter = IntentFilter()
        // Only broadcasts sent with exactly this action reach the receiver.
        filter.addAction("fr.sylevel.framework.listen_end_of_call")
        registerReceiver(endOfCallTestReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Skipped on rotation so the call keeps going and the view model keeps its callbacks;
        // callbacks are cleared before hangUp so later holder state changes no longer reach this
        // view model.
        if (!isChangingConfigurations) {
            callViewModel.resetCallDisconnectState()
            callViewModel.resetPickUpButtonVisibility()
            Log.d("callActivity","onDestroy => calling onCallHangup")
            callViewModel.onCallHangUp()
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as after onCallEnded, which leaves the field non-null.
        try {
            if (endOfCallTestReceiver != null){
                unregisterReceiver(endOfCallTestReceiver)
            }
        }catch (e: Exception){
            System.out.print(e.message)
        }
    }

    // ====== QSEndOfCallListener ========
    override fun onCallEnded() {
        // The field is not cleared here, so onDestroy tries to unregister again and catches the
        // exception.
        if(endOfCallTestReceiver != null){
            unregisterReceiver(endOfCallTestReceiver)
        }
        Log.d("callActivity","======= SHOULD KILL CALL HERE ==========")
        callViewModel.onCallHangUp()
        finish()
    }
}
