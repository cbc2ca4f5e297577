/*
 * Each call builds a new MutableLiveData with no value set, so callers never share one instance.
 */
package com.daltalor.xhuschedule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.daltalor.xhuschedule.model.StudentInfo
import vip.mystery0.rx.PackageData

internal val studentInfoListLiveDataFactory: () -> MutableLiveData<PackageData<List<StudentInfo>?>> = {
    MutableLiveData()
}
