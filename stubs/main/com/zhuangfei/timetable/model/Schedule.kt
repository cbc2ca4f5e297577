// Stand-in for the timetable library's Schedule, which no registry serves: only the type is used here.
package com.zhuangfei.timetable.model

class Schedule
