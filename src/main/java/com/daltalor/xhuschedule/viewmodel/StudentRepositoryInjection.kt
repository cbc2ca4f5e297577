/*
 * Resolves a StudentRepository from the receiving component's Koin container.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.StudentRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Null qualifier picks the unqualified definition; Koin throws if none matches.
 */
internal fun KoinComponent.injectStudentRepository(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): StudentRepository = getKoin().get(qualifier, parameters)
