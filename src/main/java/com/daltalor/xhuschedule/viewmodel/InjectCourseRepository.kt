/*
 * Turns a Koin lookup of CourseRepository into a no-argument function, deferring resolution until
 * invoke is called.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.CourseRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCourseRepository(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?) : () -> CourseRepository {
    override fun invoke(): CourseRepository {
        // With a null qualifier the unqualified definition is used, and null parameters pass no
        // arguments to it.
        return koinComponent.getKoin().get<CourseRepository>(qualifier, parameters)
    }
}
