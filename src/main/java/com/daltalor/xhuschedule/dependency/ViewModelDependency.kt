/*
 * An empty class that Koin registers as a single in repositoryModule.
 */
package com.daltalor.xhuschedule.dependency

class ViewModelDependency
