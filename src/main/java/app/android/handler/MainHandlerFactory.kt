/*
 * Creates Handlers on a Looper, asynchronous when requested, and wraps the main Looper's async
 * Handler in a HandlerContext that is null if construction throws.
 */
package app.android.handler

import android.os.Build
import android.os.Handler
import android.os.Looper

// Main dispatcher; null when it cannot be created
private val mainDispatcher = runCatching {
    HandlerContext(
        Looper.getMainLooper().asHandler(async = true),
        name = null,
        invokeImmediately = false
    )
}.getOrNull()

internal fun Looper.asHandler(async: Boolean): Handler =
    if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // API 28 and later expose the static createAsync factory, which is called here through
        // reflection with this Looper.
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
    } else {
        if (async) {
            try {
                // Older releases try the hidden constructor that takes a callback and an async
                // flag, passing null and true.
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                    .newInstance(this, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(this)
            }
        } else {
            Handler(this)
        }
    }
