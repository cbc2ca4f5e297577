/*
 * Each invoke creates a new, empty MutableLiveData of class and string pairs.
 */
package com.daltalor.xhuschedule.viewmodel

import androidx.lifecycle.MutableLiveData

private object TitleLiveData : () -> MutableLiveData<Pair<Class<*>, String>> by { MutableLiveData() }
