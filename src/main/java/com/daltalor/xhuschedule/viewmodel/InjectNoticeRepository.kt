/*
 * Defers NoticeRepository resolution behind a no-argument function that queries Koin with the
 * stored qualifier and parameters.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.NoticeRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectNoticeRepository(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?) : () -> NoticeRepository {
    override fun invoke(): NoticeRepository {
        // A null qualifier picks the unqualified definition, and a missing definition makes Koin
        // throw.
        return koinComponent.getKoin().get<NoticeRepository>(qualifier, parameters)
    }
}
