/*
 * Default no-op callbacks for BiometricAuth events; subclasses override only the ones they need,
 * each receiving a message string.
 */
package com.galtetia.omnidictation.biometric

open class OnItemSelectListener {

    open fun bioMetricDialogEnable(item: String) = Unit
    open fun bioMetricDialogSkip(item: String) = Unit
    open fun bioMetricAuthenticationSucceeded(item: String) = Unit
    open fun bioMetricAuthenticationCancel(item: String) = Unit
    open fun bioMetricAuthenticationFailed(item: String) = Unit
}
