/*
 * Fetches a SchoolCalendarRepository from the caller's Koin container, forwarding any qualifier
 * and parameters unchanged.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.SchoolCalendarRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Koin throws when no matching definition exists.
 */
internal fun KoinComponent.injectSchoolCalendarRepository(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): SchoolCalendarRepository = getKoin().get(qualifier, parameters)
