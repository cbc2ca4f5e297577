/*
 * Resolves a ShortcutManager from Koin each time it is invoked. The callbacks, qualifier and
 * parameters are captured at construction, and no instance is kept.
 */
package com.daltalor.xhuschedule.ui.fragment.settings

import android.content.ComponentCallbacks
import android.content.pm.ShortcutManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AboutSettingFragmentShortcutManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    override fun invoke(): Any? {
        // The lookup goes to the root scope rather than any narrower scope, keyed by the
        // ShortcutManager class plus the optional qualifier.
        return callbacks.getKoin()._scopeRegistry.rootScope.get(
            ShortcutManager::class,
            qualifier,
            parameters
        )
    }
}
