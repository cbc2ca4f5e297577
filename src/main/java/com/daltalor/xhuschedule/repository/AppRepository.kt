/*
 * An empty class that Koin keeps as a single in repositoryModule.
 */
package com.daltalor.xhuschedule.repository

class AppRepository
