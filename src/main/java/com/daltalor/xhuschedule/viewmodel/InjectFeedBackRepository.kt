/*
 * Lets callers obtain FeedBackRepository by invoking this object, which asks Koin for it each time
 * instead of holding an instance.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.FeedBackRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectFeedBackRepository(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?) : () -> FeedBackRepository {
    override fun invoke(): FeedBackRepository {
        // A null qualifier targets the unqualified definition, and null parameters supply no
        // arguments.
        return koinComponent.getKoin().get<FeedBackRepository>(qualifier, parameters)
    }
}
