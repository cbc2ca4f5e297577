/*
 * One entry of the cloud/expScore answer: a name and its score text.
 */
package com.daltalor.xhuschedule.model

data class ExpScore(val name: String, val score: String)
