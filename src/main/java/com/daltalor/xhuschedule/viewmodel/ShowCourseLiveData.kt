/*
 * Each invoke creates a new, empty MutableLiveData of schedule lists, so separate calls never
 * share one instance.
 */
package com.daltalor.xhuschedule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zhuangfei.timetable.model.Schedule

private object ShowCourseLiveData : () -> MutableLiveData<List<Schedule>> by { MutableLiveData() }
