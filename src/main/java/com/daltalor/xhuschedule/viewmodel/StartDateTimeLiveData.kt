/*
 * Each invoke builds a new MutableLiveData for a Calendar, starting with no value set.
 */
package com.daltalor.xhuschedule.viewmodel

import androidx.lifecycle.MutableLiveData
import java.util.Calendar

private object StartDateTimeLiveData : () -> MutableLiveData<Calendar> by { MutableLiveData() }
