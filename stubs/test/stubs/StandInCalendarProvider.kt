// Stand-in for the system calendar provider, which Robolectric lacks: it keeps the rows inserted
// into it and answers queries with the columns asked. Tests register it under CalendarContract.AUTHORITY.
package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns

class StandInCalendarProvider : ContentProvider() {
    private val rows = ArrayList<ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values).apply { put(BaseColumns._ID, rows.size + 1L) }
        rows.add(row)
        return ContentUris.withAppendedId(uri, row.getAsLong(BaseColumns._ID))
    }

    /**
     * This ignores selection and sort order, which the system calendar provider honours.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row.get(it) }) } }

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
