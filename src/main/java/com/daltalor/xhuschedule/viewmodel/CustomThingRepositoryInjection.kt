/*
 * Fetches a CustomThingRepository from the caller's Koin container, forwarding any qualifier and
 * parameters unchanged.
 */
package com.daltalor.xhuschedule.viewmodel

import com.daltalor.xhuschedule.repository.CustomThingRepository
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Koin throws when no matching definition exists.
 */
internal fun KoinComponent.injectCustomThingRepository(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): CustomThingRepository = getKoin().get(qualifier, parameters)
