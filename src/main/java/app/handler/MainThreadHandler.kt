/*
 * Wraps an asynchronous main-looper Handler, obtained by reflectively calling Handler.createAsync,
 * in a HandlerContext exposed as handler.
 */
package app.handler

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException

abstract class MainThreadHandler
{
	companion object
	{
		@Volatile private var choreographer: Choreographer? = null

		// runCatching turns any reflection or invocation failure into a null handler, so loading
		// the companion never throws.
		val handler: HandlerContext? = runCatching<HandlerContext?> {
			return@runCatching HandlerContext(createAsyncHandler(looper = Looper.getMainLooper()))
		}.getOrNull()

		// Obtains an asynchronous handler through the reflective Handler.createAsync lookup
		@JvmStatic
		@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
		fun createAsyncHandler(looper: Looper?): Handler {
			val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
			// createAsync is static, so invoke gets a null receiver.
			return method.invoke(null, looper) as Handler
		}
	}
}
