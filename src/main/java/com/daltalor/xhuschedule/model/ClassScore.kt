/*
 * One course's score for a term, as cloud/classScore lists it.
 */
package com.daltalor.xhuschedule.model

data class ClassScore(val name: String, val credit: Double, val score: String)
