/*
 * An empty class registered with Koin as a single.
 */
package com.daltalor.xhuschedule.repository

class CourseRepository
