/*
 * Saves and restores per-thread values for every ThreadContextElement in a coroutine context by
 * folding over its elements. updateThreadContext first counts the elements. It returns a marker
 * for none, the single element's own saved value for one, or a ThreadState filled by the appending
 * fold for several. restoreThreadContext must receive that same returned value and picks how to
 * undo each element from its shape.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal val EMPTY_CONTEXT_MARKER = Symbol("ZERO")

private val COUNT_ELEMENTS: (Any?, CoroutineContext.Element) -> Any? =
    ElementCounter.COUNTER

private val FIND_UPDATER: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    ElementFinder.FINDER

public fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    when {
        // A marker result means the update changed nothing, so there is nothing to undo.
        oldState === EMPTY_CONTEXT_MARKER -> return
        oldState is ThreadState -> {
            // The restore fold reads values from index 0, in the same element order the append
            // fold wrote them.
            oldState.index = 0
            fold(oldState, RESTORE_STATE)
        }
        else -> {
            // A single-element state is the raw saved value, so the first ThreadContextElement
            // found gets it back.
            val restore =
                fold<ThreadContextElement<*>?>(null, FIND_UPDATER)
            (restore as ThreadContextElement<Any?>).restoreThreadContext(
                this,
                oldState
            )
        }
    }
}

public fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A non-null oldState is used as an already computed count, which skips the counting fold.
    val state = oldState ?: fold(0, COUNT_ELEMENTS)!!

    return when {
        state === 0 -> EMPTY_CONTEXT_MARKER
        state is Int ->
            fold(ThreadState(this, state), APPEND_STATE)
        else -> (state as ThreadContextElement<*>).updateThreadContext(this)
    }
}

private val APPEND_STATE: (ThreadState, CoroutineContext.Element) -> ThreadState =
    ThreadStateOp.APPENDER

private val RESTORE_STATE: (ThreadState, CoroutineContext.Element) -> ThreadState =
    ThreadStateOp.RESTORER

// Counts the thread context elements; a single element is kept as the element itself
private class ElementCounter : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
        var c = count
        if (element is ThreadContextElement<*>) {
            // Trace: 0 becomes the first element itself; a second element finds no Int, so 1 + 1
            // gives 2; a third gives 3.
            val s = c as? Int ?: 1
            c = if (s == 0) element else s + 1
        }
        return c
    }

    companion object {
        val COUNTER = ElementCounter()
    }
}

private class ElementFinder : (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {
    override fun invoke(
        updater: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ):
        ThreadContextElement<*>? = updater ?: element as? ThreadContextElement<*>

    companion object {
        val FINDER = ElementFinder()
    }
}

private class ThreadStateOp(private val mode:Int) :
    (ThreadState, CoroutineContext.Element) -> ThreadState {
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        // Mode 0 restores and mode 1 updates; both use values[index] and advance index once per
        // ThreadContextElement.
        when(mode){
            0 ->{
                return state.also {
                    if (element is ThreadContextElement<*>) {
                        (element as ThreadContextElement<Any?>).restoreThreadContext(
                            state.context,
                            state.values[state.index++]
                        )
                    }
                }

            }
            1 ->{
                return state.also {
                    if (element is ThreadContextElement<*>) {
                        val value = (element as ThreadContextElement<Any?>).updateThreadContext(state.context)
                        state.values[state.index++] = value
                    }
                }

            }else -> throw NullPointerException()
        }



    }

    companion object {
        val RESTORER = ThreadStateOp(0)
        val APPENDER = ThreadStateOp(1)
    }
}
