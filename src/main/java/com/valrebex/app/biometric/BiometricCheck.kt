package com.valrebex.app.biometric

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import com.valrebex.app.R

/**
 * Wraps BiometricHelper, registers itself as the helper's callback and passes each result on to
 * the BiometricCheckListener. Call setBiometricCheckListener before any prompt can finish, or the
 * forwarding methods throw.
 */
class BiometricCheck(val mContext: AppCompatActivity) : BiometricHelper.BiometricHelperItemClick {

    // Property name : biometricHelper
    // is used to call BiometricHelper functions
    var biometricHelper = BiometricHelper()

    var biometricManager: BiometricManager =
        BiometricManager.from(mContext)

    // Property name : lockDiarySP
    // is used to access app data via SharedPreferences
    val lockDiarySP: SharedPreferences =
        mContext.getSharedPreferences("PIN", Context.MODE_PRIVATE)

    /**
     * Being lateinit, it throws UninitializedPropertyAccessException if a result arrives before
     * setBiometricCheckListener has run.
     */
    private lateinit var biometricCheckListener: BiometricCheckListener

    interface BiometricCheckListener {
        fun biometricSucceeded()
        fun biometricFailed()
    }

    var mKeyguardManager: KeyguardManager

    // Property name : isLockRequest
    // indicates whether the lock dialog is by the user
    var isLockRequest: Boolean
    var isShowing: Boolean

    init {
        // The callback is set before the prompt is built, because prompt results are delivered
        // through biometricItemClick.
        biometricHelper.setBiometricHelperItemClick(this)
        mKeyguardManager =
            mContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Starts false, so showBiometricDialog does nothing until a caller sets it to true.
        isLockRequest = false
        isShowing = false
        biometricHelper.initBioMetricDialog(mContext)
    }

    /*---------------------------------------------------------------------------------------------
     * Functions related to biometric usage
     * showBiometricDialog -> show fingerprint dialog
     *---------------------------------------------------------------------------------------------*/

    /*---------------------------------------------------------------------------------------------
     * Function Name: showBiometricDialog
     * Function Working: This function shows the biometric dialog for the authentication.
     * Parameters: None
     * Returned Value: None
     *---------------------------------------------------------------------------------------------*/
    fun showBiometricDialog() {
        /*
            If the lock request was sent by the user and the lock code has been determined,
            the biometric verification is started.
         */
        if (isLockRequest &&
            lockDiarySP.getBoolean(mContext.getString(R.string.pin_new_key_flag), false)
        ) {
            // biometric verification is started.
            if (biometricHelper.verifyingBioMetricExistence(biometricManager, mKeyguardManager)) {
                // Set only when the prompt is about to be shown.
                isShowing = true
                biometricHelper.showBiometricDialog()
            } else noBiometricLockDialog()
        }
    }

    /*---------------------------------------------------------------------------------------------
     * Function Name: noBiometricLockDialog
     * Function Working: It is used when biometric security is not turned on due to reasons such
     * as setting fingerprint before placing lock code.
     * Parameters: None
     * Returned Value: None
     *---------------------------------------------------------------------------------------------*/
    private fun noBiometricLockDialog() {
        // Fingerprint Security If Not Open
        // Fingerprint information window is displayed.
        val alertDialog = AlertDialog.Builder(mContext)
        alertDialog.setTitle(mContext.getString(R.string.info_text))
        alertDialog.setMessage(mContext.getString(R.string.biometric_turn_off_message))
        alertDialog.setPositiveButton(
            mContext.getString(R.string.open_text)
        ) { _, _ ->
            isLockRequest = true
            // Opens the system security settings, where the user can set a screen lock or enrol a
            // biometric.
            val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
            mContext.startActivity(intent)
        }
        alertDialog.show()
    }

    /**
     * Both overrides forward helper results to the listener unchanged.
     */
    override fun biometricSucceeded() {
        biometricCheckListener.biometricSucceeded()
    }

    override fun biometricFailed() {
        biometricCheckListener.biometricFailed()
    }

    fun setBiometricCheckListener(biometricCheckListener: BiometricCheckListener) {
        this.biometricCheckListener = biometricCheckListener
    }

}
