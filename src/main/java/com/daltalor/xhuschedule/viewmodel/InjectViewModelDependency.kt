/*
 * Wraps a Koin lookup of ViewModelDependency as a no-argument function, so the dependency is
 * fetched only when invoke is called, using the stored qualifier and parameters.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.dependency.ViewModelDependency
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectViewModelDependency(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?) : () -> ViewModelDependency {
    override fun invoke(): ViewModelDependency {
        // Koin throws if no matching definition is registered.
        return koinComponent.getKoin().get<ViewModelDependency>(qualifier, parameters)
    }
}
