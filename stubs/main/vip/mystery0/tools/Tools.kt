// Stand-in for the maker's own tools library (not served): written from the callers in this project.
package vip.mystery0.tools

import android.content.Context

private lateinit var context: Context

/** Keeps the application context for [appContext]; the Application calls it first. */
fun initTools(applicationContext: Context) {
    context = applicationContext
}

fun appContext(): Context = context

/** An error whose message is the text of a string resource. */
class ResourceException(val resId: Int) : Exception(appContext().getString(resId))
