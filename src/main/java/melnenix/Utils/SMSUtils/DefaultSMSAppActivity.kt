/*
 * Asks the user to make this app the default SMS app and to grant SMS permissions, then reports
 * the outcome and finishes. The report is a broadcast intent whose boolean extra is_default_sms
 * tells whether the app is the default. onCreate starts both the permission request and the role
 * request. The activity-result callback and onRequestPermissionsResult each call finishWithResult,
 * and onResume sends the same broadcast itself when no role request is pending.
 */
package melnenix.Utils.SMSUtils

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.util.Log
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import qosi.fr.melnenix.R

class DefaultSMSAppActivity : AppCompatActivity() {
    private val TAG = DefaultSMSAppActivity::class.java.simpleName
    /**
     * Matched in onRequestPermissionsResult so only this activity's own request is handled.
     */
    private val PERMISSION_REQUEST_CODE = 1
    /**
     * Set before the role request is launched; while true, onResume returns without broadcasting.
     */
    private var awaitingRoleResult = false
    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val getActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.d(TAG, "Result code: ${result.resultCode}")
        val currentDefault = Telephony.Sms.getDefaultSmsPackage(this)
        Log.d(TAG, "Current default SMS app: $currentDefault")

        // Only the result code decides the outcome; the logged default package is not checked.
        if (result.resultCode == RESULT_OK) {
            Toast.makeText(
                applicationContext,
                R.string.sms_default_app_set,
                Toast.LENGTH_SHORT
            ).show()
            finishWithResult(isDefault = true)
        } else {
            Toast.makeText(
                applicationContext,
                R.string.sms_default_app_not_set,
                Toast.LENGTH_SHORT
            ).show()
            finishWithResult(isDefault = false)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = arrayOf(
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS
        )

        // Runs first, but does not wait for the permission dialog before the role request below is
        // launched.
        checkAndRequestPermissions(permissions)
        awaitingRoleResult = true
        // Android 10 and newer use RoleManager for the SMS role; older versions use the
        // change-default intent naming this package.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            val roleManager = getSystemService(RoleManager::class.java)
            val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
            getActivityResult.launch(intent)

        } else {
            val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName)
            getActivityResult.launch(intent)
        }
        setContentView(R.layout.activity_set_app_default_sms)
    }

    fun scheduleSMS(context: Context, phoneNumber: String, message: String) {
    }


    /**
     * Each resume while no default-app request is pending broadcasts whether this package is the
     * current default SMS app, then finishes.
     * This uses a different action from finishWithResult.
     */
    override fun onResume() {
        super.onResume()
        if (awaitingRoleResult) return
        val currentPackage = packageName
        val defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(this)
        // A null default package makes isDefault false.
        val isDefault = currentPackage == defaultSmsApp

        // Action and extra key match finishWithResult, so a receiver handles both paths alike.
        val resultIntent = Intent("fr.sylevel.framework.SMS_REQUEST_RESULT")
        resultIntent.putExtra("is_default_sms", isDefault)
        sendBroadcast(resultIntent)

        finish()
    }

    /**
     * Requests only permissions not yet granted; if all are granted no dialog appears and
     * onRequestPermissionsResult is not called for this request.
     */
    private fun checkAndRequestPermissions(permissions: Array<String>) {
        val listPermissionsNeeded = ArrayList<String>()

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission)
            }
        }

        // A toast explains the request when the system suggests a rationale for any missing
        // permission.
        val showRationale = listPermissionsNeeded.any { permission ->
            ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
        }

        if (showRationale) {
            Toast.makeText(
                applicationContext,
                R.string.sms_permission_request,
                Toast.LENGTH_SHORT
            ).show()
        }

        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(),
                PERMISSION_REQUEST_CODE
            )
        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the dialog is cancelled, is ignored here.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (allGranted) {
                Toast.makeText(
                    applicationContext,
                    R.string.sms_permission_granted,
                    Toast.LENGTH_SHORT
                ).show()
                // Reports isDefault from the current default SMS app.
                finishWithResult(isDefault = packageName == Telephony.Sms.getDefaultSmsPackage(this))
            } else {
                Toast.makeText(
                    applicationContext,
                    R.string.sms_permission_denied,
                    Toast.LENGTH_SHORT
                ).show()
                // Any denied permission reports false, whatever the default SMS app is.
                finishWithResult(isDefault = false)
            }
        }
    }

    /**
     * Sends an implicit broadcast with no target package, then closes the activity.
     */
    private fun finishWithResult(isDefault: Boolean) {
        val resultIntent = Intent("fr.sylevel.framework.SMS_REQUEST_RESULT")
        resultIntent.putExtra("is_default_sms", isDefault)
        sendBroadcast(resultIntent)

        finish()
    }

}
