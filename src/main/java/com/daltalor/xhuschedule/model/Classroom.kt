/*
 * A classroom that cloud/classroom lists, with its location and seats.
 */
package com.daltalor.xhuschedule.model

data class Classroom(val name: String, val location: String, val seats: Int)
