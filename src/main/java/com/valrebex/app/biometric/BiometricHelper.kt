/*
 * Wraps the AndroidX BiometricPrompt. It builds one prompt bound to an activity, shows it on
 * request, and forwards each authentication outcome to a single registered listener. The caller
 * must call setBiometricHelperItemClick and initBioMetricDialog before showBiometricDialog,
 * because the prompt, its info and the listener are all lateinit and are only read when the prompt
 * is shown or a callback fires. Two query methods ask BiometricManager whether weak biometrics or
 * the device credential can be used. One maps the answer to app constants, and the other reduces
 * it to a yes or no that falls back to the keyguard state.
 */
package com.valrebex.app.biometric

import android.app.KeyguardManager
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.valrebex.app.Helpers.Constants
import com.valrebex.app.R

class BiometricHelper {

    /**
     * Created once in initBioMetricDialog and tied to that activity; showing the prompt before it
     * is assigned throws, and showBiometricDialog catches that.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Receives every outcome, so it has to be set before the first callback, or reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var biometricItemClick: BiometricHelperItemClick

    public interface BiometricHelperItemClick {
        fun biometricSucceeded()
        fun biometricFailed()
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public fun setBiometricHelperItemClick(biometricItemClick: BiometricHelperItemClick) {
        this.biometricItemClick = biometricItemClick
    }

    /*---------------------------------------------------------------------------------------------
     * Functions related to biometric usage
     * initBioMetricDialog -> initialize fingerprint dialog
     *---------------------------------------------------------------------------------------------*/

    /*---------------------------------------------------------------------------------------------
     * Function Name: initBioMetricDialog
     * Function Working: This function initializes the corresponding dialog for the authentication.
     * Parameters: AppCompatActivity
     * Returned Value: None
     *---------------------------------------------------------------------------------------------*/
    public fun initBioMetricDialog(activity: AppCompatActivity) {
        // The main executor makes the callbacks below run on the UI thread, which lets them show
        // toasts directly.
        val executor = ContextCompat.getMainExecutor(activity)
        biometricPrompt = BiometricPrompt(activity,
            executor, object : BiometricPrompt.AuthenticationCallback() {
                // Called for cancellations and unrecoverable errors, after which the prompt
                // closes; the listener receives this as a failure, the same as a rejected attempt.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    Log.e("Biometric Auth", "error: " + errString)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.authentication_error_message),
                        Toast.LENGTH_LONG
                    ).show()
                    biometricItemClick.biometricFailed()
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    biometricItemClick.biometricSucceeded()
                }

                // The library calls this for each attempt it does not recognise while the prompt
                // stays open, so the listener can receive several failures before a later success
                // or error.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Log.e("Biometric Auth", "onAuthenticationFailed")
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.authentication_failed_message),
                        Toast.LENGTH_LONG
                    ).show()
                    biometricItemClick.biometricFailed()
                }
            })
        // No negative button is set, which the library requires when DEVICE_CREDENTIAL is among
        // the allowed authenticators; if build throws, promptInfo stays unassigned and the later
        // authenticate call fails inside its own catch.
        try {
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.unlock_message))
                .setSubtitle(activity.getString(R.string.required_message))
                //Allow device credentials
                .setAllowedAuthenticators(
                    BiometricManager.Authenticators.BIOMETRIC_WEAK or
                            BiometricManager.Authenticators.DEVICE_CREDENTIAL
                )
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.v("Biometric Auth:", Unit.toString())
        }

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
    public fun showBiometricDialog() {
        // Any exception here, including an unassigned prompt or promptInfo, is printed and
        // swallowed, so the caller gets no prompt and no callback.
        try {
            biometricPrompt.authenticate(promptInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.v("Biometric Auth:", Unit.toString())
        }

    }


    /*---------------------------------------------------------------------------------------------
     * Functions related to biometric usage
     * verifyingFingerPrint -> control device compatibility
     *---------------------------------------------------------------------------------------------*/

    /*---------------------------------------------------------------------------------------------
    * Function Name: verifyingFingerPrint
    * Function Working: This function checks the compatibility of the device.
    * Parameters: BiometricManager
    * Returned Value: Int
    *---------------------------------------------------------------------------------------------*/
    public fun verifyingFingerPrint(biometricManager: BiometricManager): Int {
        // Uses the same authenticator set as the prompt, so the answer matches what the prompt
        // will accept.
        when (biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK or
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL
        )) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                return Constants.BIOMETRIC_SUCCESS
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                return Constants.BIOMETRIC_ERROR_HW_UNAVAILABLE
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                return Constants.BIOMETRIC_ERROR_NONE_ENROLLED
            }

            else -> {
                // Every other status, such as an unsupported or update-required answer, is
                // reported as missing hardware.
                return Constants.BIOMETRIC_ERROR_NO_HARDWARE
            }
        }
    }

    /*---------------------------------------------------------------------------------------------
     * Functions related to biometric usage
     * verifyingBioMetricExistence -> Control biometric lock
     *---------------------------------------------------------------------------------------------*/

    /*---------------------------------------------------------------------------------------------
    * Function Name: verifyingBioMetricExistence
    * Function Working: This function checks to see if the biometric lock is set up on the device.
    * Parameters: BiometricManager, KeyguardManager
    * Returned Value: Boolean
    *---------------------------------------------------------------------------------------------*/
    public fun verifyingBioMetricExistence(
        biometricManager: BiometricManager,
        mKeyguardManager: KeyguardManager
    )
            : Boolean {
        // For example, a device with no enrolled fingerprint reports
        // BIOMETRIC_ERROR_NONE_ENROLLED, and the result then depends only on whether a PIN,
        // pattern or password secures the keyguard.
        return when (biometricManager
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK or
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            BiometricManager.BIOMETRIC_SUCCESS
            -> true
            // These three statuses fall back to isKeyguardSecure, and any status not listed
            // returns false.
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> mKeyguardManager.isKeyguardSecure
            else -> false
        }
    }
}
