/*
 * Each invoke returns a separate, empty MutableLiveData for StudentInfo, so no state is shared
 * between calls.
 */
package com.daltalor.xhuschedule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.daltalor.xhuschedule.model.StudentInfo

private object StudentInfoLiveData : () -> MutableLiveData<StudentInfo> by { MutableLiveData() }
