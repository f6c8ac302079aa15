/*
 * Runs under Robolectric and checks two helpers: that saving and restoring thread context sets
 * each ThreadLocal element's value and later brings back the earlier values, for zero, one and
 * several elements, and that a HandlerContext on the main looper holds its blocks until that
 * looper runs. The three ThreadLocals are fields shared by both steps and read together through
 * values().
 */
package app.coroutine.context

import android.os.Looper
import app.android.handler.HandlerContext
import app.android.handler.asHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 19: the coroutine helpers in app/coroutine/context and app/android/handler. */
@RunWith(RobolectricTestRunner::class)
class CoroutineHelpersTest {
    private val a = ThreadLocal<String>()
    private val b = ThreadLocal<String>()
    private val c = ThreadLocal<String>()

    private fun values() = listOf(a.get(), b.get(), c.get())

    @Test
    fun updateSetsEachElementsValueAndRestorePutsTheOldOnesBack() {
        a.set("a0"); b.set("b0"); c.set("c0")

        // None: nothing to save, restore returns at once.
        val none = CoroutineName("none")
        // A CoroutineName carries no thread value, so the three ThreadLocals must still read a0,
        // b0 and c0 afterwards.
        none.restoreThreadContext(none.updateThreadContext(null))
        assertEquals(listOf("a0", "b0", "c0"), values())

        // One element: its old value is the saved state.
        val one = a.asContextElement("a1")
        val oneState = one.updateThreadContext(null)
        assertEquals(listOf("a1", "b0", "c0"), values())
        one.restoreThreadContext(oneState)
        assertEquals(listOf("a0", "b0", "c0"), values())

        // Several, with another kind of element among them.
        val several = a.asContextElement("a2") + CoroutineName("x") + b.asContextElement("b2") + c.asContextElement("c2")
        // The CoroutineName in the middle has to be passed over while the three ThreadLocal
        // elements are each saved and set; restore must then return all three to a0, b0 and c0.
        val severalState = several.updateThreadContext(null)
        assertEquals(listOf("a2", "b2", "c2"), values())
        several.restoreThreadContext(severalState)
        assertEquals(listOf("a0", "b0", "c0"), values())
    }

    @Test
    fun mainDispatcherRunsBlocksWhenTheMainLooperRuns() {
        // Built as MainHandlerFactory builds its main dispatcher.
        val main = HandlerContext(Looper.getMainLooper().asHandler(async = true), null, false)
        var ranOn: Thread? = null
        // invokeImmediately is false, so isDispatchNeeded is true on any thread and launch goes
        // through dispatch, which only posts the block to the handler.
        CoroutineScope(main).launch { ranOn = Thread.currentThread() }
        assertNull(ranOn)
        // Running the paused main looper executes the posted block on the looper's own thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
    }
}
