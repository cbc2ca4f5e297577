// Stand-in for the maker's own rx library (not served): written from the callers in this project.
package vip.mystery0.rx

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchJob

/** Runs [block] in the view model's scope; a throw ends in [liveData]'s error state. */
fun <T> ViewModel.launch(liveData: MutableLiveData<PackageData<T>>, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launchJob {
        try {
            block()
        } catch (e: Exception) {
            liveData.error(e)
        }
    }
