/*
 * An empty class that Koin provides as one shared instance.
 */
package com.daltalor.xhuschedule.repository

class NoticeRepository
