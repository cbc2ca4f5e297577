package com.daltalor.xhuschedule.model

/** A custom course that a student added; [studentID] is its owner's username. */
data class Course(
    var studentID: String = "",
    var name: String = "",
    var teacher: String = "",
    var location: String = "",
    var weeks: String = "",
    var day: Int = 1,
    var time: String = "",
    var id: Int = 0
)
