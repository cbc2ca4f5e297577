/*
 * Packages a Koin lookup of InitRepository as a no-argument function, so the repository is
 * resolved only when invoke runs.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.InitRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectInitRepository(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?) : () -> InitRepository {
    override fun invoke(): InitRepository {
        // Each call repeats the lookup, and Koin throws if no matching definition exists.
        return koinComponent.getKoin().get<InitRepository>(qualifier, parameters)
    }
}
