/*
 * An empty class that repositoryModule registers as a Koin single.
 */
package com.daltalor.xhuschedule.repository

class CustomThingRepository
