/*
 * Gives back a ClipboardManager on demand. Every invoke repeats the Koin lookup through the stored
 * callbacks, so the caller decides when resolution happens.
 */
package com.daltalor.xhuschedule.ui.fragment.settings

import android.content.ClipboardManager
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AboutSettingFragmentClipboardManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    override fun invoke(): Any? {
        // The result is typed Any?, so callers must cast it to ClipboardManager. The qualifier and
        // parameters are forwarded unchanged.
        return callbacks.getKoin()._scopeRegistry.rootScope.get(
            ClipboardManager::class,
            qualifier,
            parameters
        )
    }
}
