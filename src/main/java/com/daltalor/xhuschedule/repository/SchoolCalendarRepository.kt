/*
 * An empty class kept by Koin in repositoryModule.
 */
package com.daltalor.xhuschedule.repository

class SchoolCalendarRepository
