/*
 * An empty class that Koin keeps as one shared instance.
 */
package com.daltalor.xhuschedule.repository

class BottomNavigationRepository
