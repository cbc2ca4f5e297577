/*
 * Wraps a Koin lookup of BottomNavigationRepository as a no-argument function, so the repository
 * is resolved on each invoke and not when the object is built.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.BottomNavigationRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectBottomNavigationRepository(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?) : () -> BottomNavigationRepository {
    override fun invoke(): BottomNavigationRepository {
        // A null qualifier selects the unqualified definition, and Koin throws if no matching
        // definition is registered.
        return koinComponent.getKoin().get<BottomNavigationRepository>(qualifier, parameters)
    }
}
