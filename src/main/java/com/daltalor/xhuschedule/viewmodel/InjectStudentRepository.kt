/*
 * Represents StudentRepository resolution as a no-argument function, so each invoke performs its
 * own Koin lookup rather than reusing a stored instance.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.StudentRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectStudentRepository(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?) : () -> StudentRepository {
    override fun invoke(): StudentRepository {
        // Null parameters mean the definition receives no arguments.
        return koinComponent.getKoin().get<StudentRepository>(qualifier, parameters)
    }
}
