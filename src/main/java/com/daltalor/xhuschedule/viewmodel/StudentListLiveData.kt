/*
 * Each invoke creates a fresh MutableLiveData holding a PackageData of student lists, with no
 * value set and nothing shared between calls.
 */
package com.daltalor.xhuschedule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.daltalor.xhuschedule.model.Student
import vip.mystery0.rx.PackageData

private object StudentListLiveData : () -> MutableLiveData<PackageData<List<Student>>> by { MutableLiveData() }
