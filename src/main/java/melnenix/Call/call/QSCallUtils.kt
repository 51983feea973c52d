/*
 * Asks the user to make this app the default phone app, in two rounds. The first call requests
 * READ_PHONE_STATE if it is missing and then returns. Only a later call, once that permission is
 * granted, asks the system to make this package the default dialer: through RoleManager on Android
 * 10 and up, or through the change-default-dialer intent on older versions. Each prompt's answer
 * reaches the activity's own result callbacks, which recognize it by the request codes below, so
 * this method must be called again after the permission is granted.
 */
package melnenix.Call.call

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class QSCallUtils {
    companion object {
        /**
         * Request codes tell the activity which prompt a result belongs to; they only need to
         * differ from each other and from any other codes that activity uses.
         */
        const val REQUEST_CODE_READ_PHONE_STATE_PERMISSION = 1111
        const val REQUEST_CODE_SET_DEFAULT_DIALER = 1234
        const val REQUEST_CODE_SMS_PERMISSION = 1112


        /**
         * Shows at most one prompt per call, and the prompt is asynchronous, so nothing here waits
         * for the user's answer.
         */
        fun performDefaultDialerCheck(activity: Activity?) {
            val sdkLevel = Build.VERSION.SDK_INT

            Log.d("callutils", "performDefaultDialerCheck called, activity=$activity, Android SDK=$sdkLevel")
            

            if (activity == null) {
                Log.e("callutils", "performDefaultDialerCheck called with null activity!")
                return
            }

            val isPhoneStatePermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            
            Log.d("callutils", "READ_PHONE_STATE permission granted: $isPhoneStatePermissionGranted")

            if (isPhoneStatePermissionGranted == false) {
                Log.d("callutils", "Requesting READ_PHONE_STATE permission")
                // The framework returns true after an earlier plain denial, and then this method
                // returns without prompting. It returns false on a first request or after a
                // permanent denial, so requestPermissions runs and either shows the dialog or is
                // denied at once.
                var shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)

                if (shouldShow) {
                    Log.d("callutils", "shouldShowRequestPermissionRationale=true, not requesting")
                } else {
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_CODE_READ_PHONE_STATE_PERMISSION)
                }
            } else {
                val telecomManager = activity.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                val currentDefaultDialer = telecomManager.getDefaultDialerPackage()
                // getDefaultDialerPackage can be null, and String.equals(null) is false, so having
                // no default dialer counts as not being the default.
                val isAlreadyDefaultDialer = activity.packageName.equals(currentDefaultDialer)
                
                Log.d("callutils", "Current default dialer: $currentDefaultDialer, our package: ${activity.packageName}, isAlreadyDefault: $isAlreadyDefaultDialer")


                if (isAlreadyDefaultDialer == true) {
                    Log.d("callutils", "Already the default dialer, no action needed") }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Log.d("callutils", "Using RoleManager API for Android 10+")
                    val roleManager = activity.getSystemService(Context.ROLE_SERVICE) as RoleManager
                    // On devices without the dialer role, only an error is logged and no prompt is
                    // shown.
                    if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                        if (!roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                            Log.d("callutils", "Requesting ROLE_DIALER via RoleManager")
                            val roleIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                            // The role request answer arrives in onActivityResult with
                            // REQUEST_CODE_SET_DEFAULT_DIALER.
                            activity.startActivityForResult(roleIntent, REQUEST_CODE_SET_DEFAULT_DIALER)
                        } else {
                            Log.d("callutils", "Already holds ROLE_DIALER")
                        }
                    } else {
                        Log.e("callutils", "ROLE_DIALER not available on this device")
                    }
                } else {
                    Log.d("callutils", "Using TelecomManager API for Android < 10")
                    // Pre-Android 10: Use the traditional ACTION_CHANGE_DEFAULT_DIALER intent
                    @SuppressLint("InlinedApi")
                    val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.packageName)
                    // Uses the same request code as the RoleManager path, so one onActivityResult
                    // branch handles both Android versions.
                    activity.startActivityForResult(intent, REQUEST_CODE_SET_DEFAULT_DIALER)
                }
            }
        }
    }
}
