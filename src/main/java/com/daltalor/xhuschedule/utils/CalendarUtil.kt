package com.daltalor.xhuschedule.utils

import java.util.Calendar

object CalendarUtil {
    /** The first year of the current school year, which starts in September. */
    private fun currentSchoolYear(): Int {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // MONTH counts from zero. In August of year Y this gives Y - 1; in September it gives Y.
        return if (calendar.get(Calendar.MONTH) >= Calendar.SEPTEMBER) year else year - 1
    }

    /**
     * The school years, as "2024-2025", from the one that [grade] (its first year) started in to
     * the current one; with no grade, the last four.
     */
    fun getYearList(grade: Int?): List<String> {
        val end = currentSchoolYear()
        // A grade after the current year gives an empty list. With end 2024 and no grade, the list
        // runs from "2021-2022" to "2024-2025".
        return ((grade ?: (end - 3))..end).map { "$it-${it + 1}" }
    }
}
