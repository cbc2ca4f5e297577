// Stand-in for the maker's own rx library (not served): written from the callers in this project.
package vip.mystery0.rx

import androidx.lifecycle.MutableLiveData

enum class Status { Loading, Content, Empty, Error }

/** One state of a loaded value: loading, content with its data, empty, or an error. */
data class PackageData<T>(val status: Status, val data: T? = null, val error: Throwable? = null)

fun <T> MutableLiveData<PackageData<T>>.loading() {
    value = PackageData(Status.Loading)
}

fun <T> MutableLiveData<PackageData<T>>.empty() {
    value = PackageData(Status.Empty)
}

fun <T> MutableLiveData<PackageData<T>>.content(data: T) {
    value = PackageData(Status.Content, data)
}

fun <T> MutableLiveData<PackageData<T>>.error(error: Throwable) {
    value = PackageData(Status.Error, error = error)
}
