/*
 * Supplies an AppRepository on demand. Each invoke asks Koin, reached through the given callbacks,
 * for a fresh lookup, and nothing is cached here.
 */
package com.daltalor.xhuschedule.ui.fragment.settings

import android.content.ComponentCallbacks
import com.daltalor.xhuschedule.repository.AppRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AboutSettingFragmentAppRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    override fun invoke(): Any? {
        // The lookup always uses the root scope. A null qualifier picks the unqualified
        // definition, and null parameters pass none.
        return callbacks.getKoin()._scopeRegistry.rootScope.get(
            AppRepository::class,
            qualifier,
            parameters
        )
    }
}
