package app.coroutine.context

import kotlin.coroutines.CoroutineContext

/**
 * The saved thread values of a context with two or more thread context elements: [values] holds
 * one slot per element, in fold order, and [index] is the next slot to write or read.
 */
internal class ThreadState(val context: CoroutineContext, n: Int) {
    val values = arrayOfNulls<Any>(n)
    var index = 0
}
