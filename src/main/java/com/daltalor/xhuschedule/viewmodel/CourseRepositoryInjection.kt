/*
 * Resolves a CourseRepository from the receiving component's Koin container.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.CourseRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Null qualifier picks the unqualified definition; Koin throws if none matches.
 */
internal fun KoinComponent.injectCourseRepository(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): CourseRepository = getKoin().get(qualifier, parameters)
