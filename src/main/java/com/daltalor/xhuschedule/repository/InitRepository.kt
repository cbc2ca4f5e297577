/*
 * An empty class, held by Koin as a single.
 */
package com.daltalor.xhuschedule.repository

class InitRepository
