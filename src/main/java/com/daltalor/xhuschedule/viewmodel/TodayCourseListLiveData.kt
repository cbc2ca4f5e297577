/*
 * Each invoke produces a separate, empty MutableLiveData of schedule lists, so different calls
 * share no state.
 */
package com.daltalor.xhuschedule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zhuangfei.timetable.model.Schedule

private object TodayCourseListLiveData : () -> MutableLiveData<List<Schedule>> by { MutableLiveData() }
