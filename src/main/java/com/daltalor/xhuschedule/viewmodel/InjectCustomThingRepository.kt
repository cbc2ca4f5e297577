/*
 * Exposes CustomThingRepository resolution as a no-argument function, so each invoke performs a
 * fresh Koin lookup with the stored qualifier and parameters.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.CustomThingRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCustomThingRepository(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?) : () -> CustomThingRepository {
    override fun invoke(): CustomThingRepository {
        // Koin throws when nothing matching this type and qualifier is registered.
        return koinComponent.getKoin().get<CustomThingRepository>(qualifier, parameters)
    }
}
