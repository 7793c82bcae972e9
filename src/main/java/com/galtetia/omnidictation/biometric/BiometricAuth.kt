/*
 * Wraps the androidx BiometricPrompt and BiometricManager for one activity and reports results
 * through an OnItemSelectListener. biometricInit must run before authenticateWithBiometrics or any
 * error path that touches biometricPrompt, because it builds the prompt and its callback.
 * openBiometricDialog shows a bottom sheet whose Enable button checks what the device can do, then
 * either records the preference flags at once or sends the user to enrollment settings and records
 * them when that screen returns. Status moves between methods as localized strings, so branches
 * compare the returned text with resource strings rather than with codes.
 */
package com.galtetia.omnidictation.biometric

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galtetia.omnidictation.R
import com.galtetia.omnidictation.databinding.DialogBiometricBinding
import com.galtetia.omnidictation.utils.ConstantData
import com.galtetia.omnidictation.utils.Pref
import com.galtetia.omnidictation.utils.Utils
import java.util.concurrent.Executor

/**
 * The activity must be a FragmentActivity for biometricInit and a ComponentActivity for the
 * enrollment flow, since both are unchecked casts that throw ClassCastException otherwise.
 */
open class BiometricAuth
    (val activity: Activity, val onItemSelectListener: OnItemSelectListener) {

    lateinit var callBack: BiometricPrompt.AuthenticationCallback
    private lateinit var biometricPrompt: BiometricPrompt
    lateinit var executor: Executor
    private var keyguardManager: KeyguardManager? = null
    private val RC_BIOMETRICS_ENROLL = 10
    private val RC_DEVICE_CREDENTIAL_ENROLL = 18
    // Assigned in openBiometricDialog before its click handlers can run; the enrollment result
    // callback reads isShowing on it, so it must exist by then.
    lateinit var dialogBiometric: BottomSheetDialog
    lateinit var dialogBiometricBinding: DialogBiometricBinding

    fun biometricInit() {
        // Callbacks run on the main thread, which the toasts and listener calls below rely on.
        executor = ContextCompat.getMainExecutor(activity)
        callBack = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                // Called for an attempt that is read but not recognized while the prompt stays
                // open, so this can fire several times before success or error.
                onItemSelectListener.bioMetricAuthenticationFailed(activity.getString(R.string.error_unknown))
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                onItemSelectListener.bioMetricAuthenticationSucceeded(activity.getString(R.string.message_success))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Errors reach the user only as a toast, but getErrorMessage also has side effects
                // for the user-cancel and no-credential codes.
                Utils.showToast(activity, getErrorMessage(errorCode), Toast.LENGTH_LONG)
            }
        }
        biometricPrompt = BiometricPrompt(activity as FragmentActivity, executor, callBack)

    }

    // Maps a BiometricPrompt error code to a string resource. Any exception thrown inside a
    // branch, such as from startActivityForResult, is caught and turned into the unknown-error
    // text, after any side effect already done in that branch.
    fun getErrorMessage(errorCode: Int): String {
        return try {
            when (errorCode) {
                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                    activity.getString(R.string.message_user_app_authentication)
                }

                BiometricPrompt.ERROR_CANCELED -> {
                    activity.getString(R.string.error_canceled)
                }
                BiometricPrompt.ERROR_USER_CANCELED -> {
                    // The listener hears of the cancel before the text is returned, so the caller
                    // still shows the user-canceled toast afterwards.
                    onItemSelectListener.bioMetricAuthenticationCancel("Cancel")
                    biometricPrompt.cancelAuthentication()
                    activity.getString(R.string.error_user_canceled)
                }

                BiometricPrompt.ERROR_HW_UNAVAILABLE -> {
                    activity.getString(R.string.error_hw_unavailable)
                }

                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                    activity.getString(R.string.error_lockout_permanent)
                }

                BiometricPrompt.ERROR_LOCKOUT -> {
                    activity.getString(R.string.error_lockout)
                }

                BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                    activity.getString(R.string.error_no_biometrics)
                }

                BiometricPrompt.ERROR_NO_SPACE -> {
                    activity.getString(R.string.error_no_space)
                }

                BiometricPrompt.ERROR_SECURITY_UPDATE_REQUIRED -> {
                    activity.getString(R.string.error_security_update_required)
                }

                BiometricPrompt.ERROR_HW_NOT_PRESENT -> {
                    activity.getString(R.string.error_hw_not_present)
                }

                BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL -> {
                    // The result comes back to the activity's onActivityResult under request code
                    // 10; nothing in this class handles it.
                    activity.startActivityForResult(
                        biometricsEnrollIntent(),
                        RC_BIOMETRICS_ENROLL
                    )
                    activity.getString(R.string.error_no_device_credentials)
                }

                BiometricPrompt.ERROR_TIMEOUT -> {
                    activity.getString(R.string.error_time_out)
                }

                BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> {
                    activity.getString(R.string.error_unable_to_process)
                }

                BiometricPrompt.ERROR_VENDOR -> {
                    activity.getString(R.string.error_vendor)
                }

                else -> {
                    // Any code not listed, including ones added in later library releases, falls
                    // back to the unknown-error text.
                    activity.getString(R.string.error_unknown)
                }
            }
        } catch (e: Exception) {
            activity.getString(R.string.error_unknown)
        }
    }

    // Asks BiometricManager about the combined set of weak, strong and device-credential
    // authenticators and returns a status string. Hardware, unsupported, unknown and
    // security-update cases also toast, while not-enrolled and success return silently because the
    // dialog branches on exactly those two strings.
    fun checkDeviceCanAuthenticateWithBiometrics(): String {
        return when (BiometricManager.from(activity)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL or BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.message_no_hardware_available),
                    Toast.LENGTH_LONG
                ).show()
                activity.getString(R.string.message_no_hardware_available)
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.message_no_support_biometrics),
                    Toast.LENGTH_LONG
                ).show()
                activity.getString(R.string.message_no_support_biometrics)
            }

            // Returned when none of the allowed authenticators is set up; callers treat this text
            // as the signal to start enrollment.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                activity.getString(R.string.message_not_enrolled)
            }

            BiometricManager.BIOMETRIC_SUCCESS -> {
                activity.getString(R.string.message_success)
            }

            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG)
                    .show()
                activity.getString(R.string.error_unknown)
            }


            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG)
                    .show()
                activity.getString(R.string.error_unknown)
            }

            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                Toast.makeText(
                    activity, activity.getString(R.string.error_security_update_required), Toast.LENGTH_LONG).show()
                activity.getString(R.string.error_security_update_required)
            }

            else -> {
                // Unlisted statuses return the unknown-error text without a toast, unlike the
                // explicit unknown cases above.
                activity.getString(R.string.error_unknown)
            }
        }
    }

    // On API 30 and higher, the enroll screen is told which authenticator types are acceptable,
    // matching the set used by the prompt; older versions fall back to the general security
    // settings screen.
    fun biometricsEnrollIntent(): Intent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_BIOMETRIC_ENROLL).putExtra(
                Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                BIOMETRIC_STRONG or DEVICE_CREDENTIAL or BIOMETRIC_WEAK
            )
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
    }

    // Calling register without a LifecycleOwner lets this launcher be created from a click handler
    // after the activity has started. On return from settings it checks the capability again: if
    // still not enrolled the user is told to set a screen lock and no flags change, otherwise it
    // records the same flags as the direct enable path.
    private fun checkAPILevelAndProceed() {
        val enrollBiometric =
            (activity as ComponentActivity).activityResultRegistry.register("biometricEnroll", ActivityResultContracts.StartActivityForResult()) {

                Log.d("TAG", "Biometric Set : ${checkDeviceCanAuthenticateWithBiometrics() == activity.getString(R.string.message_not_enrolled)}")
                // Calls the capability check a second time, so any status that toasts shows its
                // toast twice here, once from the log line and once from this check.
                if (checkDeviceCanAuthenticateWithBiometrics() == activity.getString(R.string.message_not_enrolled)) {
                    Utils.showToast(activity,
                        "For Application  Access You need To set To lock Screen",Toast.LENGTH_LONG )
                } else {

                    Pref.setBoolValue(activity,ConstantData.keyBiometricEnable,true)
                    Pref.setBoolValue(activity,ConstantData.keyOpenDialog,true)
                    onItemSelectListener.bioMetricDialogEnable("")

                    // The sheet may already have been closed by back press or outside touch while
                    // the user was in settings.
                    if (dialogBiometric.isShowing) {
                        dialogBiometric.dismiss()
                    }

                }

            }
        // Launched right after registration; the callback above runs only when the settings screen
        // returns.
        enrollBiometric.launch(biometricsEnrollIntent())
    }
    // Gives the same intent as the pre-API-30 branch of biometricsEnrollIntent.
    fun setUpDeviceLockInAPIBelow23Intent(): Intent {
        return Intent(Settings.ACTION_SECURITY_SETTINGS)
    }

    // Needs biometricInit first; the outcome arrives through callBack, not through a return value.
    fun authenticateWithBiometrics() {
        val promptInfo: BiometricPrompt.PromptInfo =

            BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.app_name))
                .setDescription(activity.getString(R.string.text_description_biometrics_dialog))
                .setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL or BIOMETRIC_WEAK)
                .build()
        biometricPrompt.authenticate(promptInfo)
    }

 // Builds a new sheet and binding on every call, replacing the fields. Any exception during setup
 // is swallowed, so no sheet appears and the listener is not told.
 open   fun openBiometricDialog() {
        try {
            dialogBiometric = BottomSheetDialog(activity, R.style.bSheetDialog)
            dialogBiometricBinding =
                DataBindingUtil.inflate(
                    (LayoutInflater.from(activity)),
                    R.layout.dialog_biometric,
                    null,
                    false
                )
            dialogBiometric.setContentView(dialogBiometricBinding.root)
            // Closing by back press or outside touch writes no preference and calls no listener
            // method, so the user can be asked again.
            dialogBiometric.setCancelable(true)
            dialogBiometric.setCanceledOnTouchOutside(true)
            val window = dialogBiometric.window
            // A transparent window background lets the inflated layout supply its own visible
            // background.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


            dialogBiometricBinding.tvEnable.setOnClickListener {
                // Example: with nothing enrolled this starts the enrollment flow; on success the
                // flags are written and the sheet closes; for any other status, such as no
                // hardware, only the check's toast appears and the sheet stays open.
                val deviceStatus = checkDeviceCanAuthenticateWithBiometrics()
                if (deviceStatus == activity.getString(R.string.message_not_enrolled)
                ) {
                    checkAPILevelAndProceed()

                } else if (deviceStatus == activity.getString(R.string.message_success)) {

                    // BiometricEnable is set only on enable, while OpenBiometric is set on both
                    // enable and skip. A device that cannot authenticate leaves both unset.
                    Pref.setBoolValue(activity,ConstantData.keyBiometricEnable,true)
                    Log.d("TAG", "openBiometricDialog:Check ${Pref.getBoolValue(activity,ConstantData.keyBiometricEnable,true)}")
                    Pref.setBoolValue(activity,ConstantData.keyOpenDialog,true)

                    // Called after both flags are written, so the listener can read them.
                    onItemSelectListener.bioMetricDialogEnable("")

                    dialogBiometric.dismiss()
                }

            }

            dialogBiometricBinding.tvSkip.setOnClickListener {
                dialogBiometric.dismiss()
                Pref.setBoolValue(activity,ConstantData.keyOpenDialog,true)
                onItemSelectListener.bioMetricDialogSkip("")
            }

            dialogBiometric.setOnDismissListener { d ->


            }
            dialogBiometric.show()
        } catch (e: Exception) {
        }

    }

    interface BiometricDialogListner {
        fun onAuthenticationSucceeded()
        fun skipClick()
    }


}
