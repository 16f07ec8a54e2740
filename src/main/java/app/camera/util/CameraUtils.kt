/*
 * CameraUtils answers several framework interfaces, mostly with fixed values, and holds a set of
 * unrelated static helpers. Its instance methods build a FrameworkOpenHelper from a config, return
 * a FragmentManagerViewModel for any requested ViewModel class, and keep a card's rounded
 * background and shadow padding in step with its settings. The companion opens HTTP GET
 * connections, builds line paths and referrer query strings, caches a database wrapper, compares
 * strings while ignoring one pair of enclosing parentheses, binds SQL arguments by position, and
 * checks whether notifications are enabled. No state is kept in the class itself;
 * getDatabaseHelper stores its cache in the caller's DatabaseRef.
 */
package app.camera.util

import alerts.NotificationHelper
import android.app.NotificationManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import android.net.Uri
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManagerViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import card.RoundedDrawable
import card.ShadowPadding
import data.BindableStatement
import framework.FrameworkDatabase
import framework.FrameworkOpenHelper
import frames.Frame
import keyframes.FrameSource
import menu.MenuCallback
import menu.MenuModel
import model.CardDelegate
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import sqlite.OpenHelperFactory
import wrappers.DatabaseRef
import wrappers.FetchResult
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL

class CameraUtils : FrameSource, MenuCallback, ViewModelProvider.Factory, OpenHelperFactory {
    override val minScale: Float
        get() = 0.0f

    override val maxScale: Float
        get() = 1.0f

    override fun getSupportedScale(obj: MenuModel): Boolean {
        return false
    }

    @Throws(InterruptedIOException::class)
     fun throwIfInterrupted() {
        // Thread.interrupted() clears the interrupt flag, so the next line sets it again before
        // throwing; code further up the stack can then still see that the thread was interrupted.
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted")
        }
    }


    override fun createCacheEntry(): Frame {
        throw IllegalStateException("not implemented")
    }

    override fun isEmpty(): Boolean {
        return true
    }


    override fun onStateChanged(menu: MenuModel, closing: Boolean) {
    }

    override fun createSnapshot(config: OpenHelperConfig): OpenHelper {
       // Each config field is passed to FrameworkOpenHelper unchanged.
       return  FrameworkOpenHelper(config.context,config.name,config.callback,config.useNoBackupDirectory,config.allowDataLossOnRecovery)
    }

    override fun canApplyTransition(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun isOverflowing(progress: Float): Boolean {
        return  false
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(cls: java.lang.Class<T>): T {
        // The cls argument is ignored: a FragmentManagerViewModel built with true is returned and
        // cast unchecked to whatever T the caller asked for.
        return FragmentManagerViewModel(true) as T
    }

     fun updateCardPadding( maxElevation: Float,foregroundColor:CardDelegate) {

         // The delegate's background must be a RoundedDrawable and its cardView a CardView, or
         // these casts throw ClassCastException.
         val cardView = foregroundColor.background as RoundedDrawable
         val cardUseCompatPadding = (foregroundColor.cardView as CardView).useCompatPadding
         val preventCornerOverlap = foregroundColor.getPreventCornerOverlap()
         // The drawable recomputes its bounds and redraws only when padding, compat padding or
         // corner-overlap prevention has changed, so repeated calls with the same values do no
         // work.
         if (maxElevation != cardView.padding || cardView.insetForPadding != cardUseCompatPadding || cardView.insetForRadius != preventCornerOverlap) {
             cardView.padding = maxElevation
             cardView.insetForPadding = cardUseCompatPadding
             cardView.insetForRadius = preventCornerOverlap
             cardView.updateBounds(null)
             cardView.invalidateSelf()
         }

         // Without compat padding the card reserves no room for its shadow, so all four sides get
         // zero.
         if (!(foregroundColor.cardView as CardView).useCompatPadding) {
             foregroundColor.setShadowPadding(0, 0, 0, 0)
         } else {
             // Shadow padding: horizontal for left/right, vertical for top/bottom.
             val maxCardElevation = (foregroundColor.background as RoundedDrawable).padding
             val cardCornerRadius = (foregroundColor.background as RoundedDrawable).radius
             val a = ShadowPadding.horizontal(maxCardElevation, cardCornerRadius, foregroundColor.getPreventCornerOverlap())
             val c = ShadowPadding.vertical(maxCardElevation, cardCornerRadius, foregroundColor.getPreventCornerOverlap())
             // Rounding up keeps the whole-pixel padding at least as large as the fractional
             // shadow extent; for example, 4.2 becomes 5.
             val ceil = Math.ceil(a.toDouble()).toInt()
             val ceil2 = Math.ceil(c.toDouble()).toInt()
             // The horizontal value goes to the first and third arguments and the vertical value
             // to the second and fourth.
             foregroundColor.setShadowPadding(ceil, ceil2, ceil, ceil2)
         }
     }

    companion object{
        @JvmStatic
        @Throws(IOException::class)
        fun openGetConnection(urlString: String): FetchResult {
            // A malformed string makes URL throw MalformedURLException, which is an IOException,
            // and connect() throws IOException on network failure. The open connection is then
            // handed to FetchResult rather than closed here.
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()

            return FetchResult(connection)

        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path = Path().apply {
            moveTo(startX, startY)
            lineTo(endX, endY)
        }

        @JvmStatic
        fun referrerQuery(firstParameter: Boolean): String {
            // Uri.encode percent-encodes the '=', so the whole pair travels as one referrer value.
            val queryValue = Uri.encode("utm_source=camerablockpro")
            // Pass true when this is the first query parameter, giving '?', and false when
            // appending to an existing query, giving '&'.
            return if (firstParameter) "?referrer=$queryValue" else "&referrer=$queryValue"
        }

        // Reuses the cached wrapper while it still wraps the same database.
        @JvmStatic
        fun getDatabaseHelper(refHolder: DatabaseRef, sqLiteDatabase: SQLiteDatabase): FrameworkDatabase {
            var helper = refHolder.db as FrameworkDatabase?
            if (helper == null || helper.database != sqLiteDatabase) {
                // A new wrapper replaces the cached one when none is stored or when the stored one
                // wraps a different database.
                helper = FrameworkDatabase(sqLiteDatabase)
                refHolder.db = helper
            }
            return helper
        }

        // True when current equals s, or does so after removing one pair of enclosing parentheses.
        @JvmStatic
        fun isParenthesizedMatch(current: String, s: String?): Boolean {
            if (current == s) return true
            if (current.isEmpty()) return false

            var nesting = 0
            for ((i, char) in current.withIndex()) {
                val atStart = i == 0
                // The string must open with '(' to be a candidate for stripping.
                if (atStart && char != '(') return false

                if (char == '(') {
                    nesting++
                } else if (char == ')') {
                    nesting--
                    if (nesting == 0 && i != current.length - 1) {
                        // Depth returning to zero before the end means the first '(' closes early,
                        // as in "(a)(b)", so the outer characters are not one enclosing pair.
                        return false
                    }
                }
            }

            // Unbalanced input gives false. For "(abc)" and s "abc", the inner text "abc" matches.
            // For "((x))" and s "x", only one pair is removed, leaving "(x)", which does not
            // match.
            return if (nesting == 0) {
                current.substring(1, current.length - 1).trim() ==s
            } else false
        }


        // Binds the arguments to 1-based positions.
        @JvmStatic
        fun bindArgs(statement: BindableStatement, args: Array<out Any?>?) {
            // A null array binds nothing and leaves the statement unchanged.
            if (args == null) return
            args.forEachIndexed { index, arg ->
                val idx = index + 1
                when (arg) {
                    // Integer types widen to long and Float widens to double. Boolean binds as 1
                    // or 0, and any other type throws IllegalArgumentException.
                    null -> statement.bindNull(idx)
                    is ByteArray -> statement.bindBlob(idx, arg)
                    is Float -> statement.bindDouble(idx, arg.toDouble())
                    is Double -> statement.bindDouble(idx, arg)
                    is Long -> statement.bindLong(idx, arg)
                    is Int -> statement.bindLong(idx, arg.toLong())
                    is Short -> statement.bindLong(idx, arg.toLong())
                    is Byte -> statement.bindLong(idx, arg.toLong())
                    is String -> statement.bindString(arg, idx)
                    is Boolean -> statement.bindLong(idx, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $idx Supported types: Null," +
                                " ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }


        @JvmStatic
        fun areNotificationsEnabled(activity: FragmentActivity): Boolean {
            // App-level notifications are checked first; if they are off, the channel is not
            // looked up.
            if (!NotificationHelper(activity).manager.areNotificationsEnabled()) return false

            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = notificationManager.getNotificationChannel("cameraBlock")

            // The result is true only when the "cameraBlock" channel's importance is above
            // IMPORTANCE_NONE, meaning the user has not blocked that channel.
            return channel.importance != NotificationManager.IMPORTANCE_NONE
        }



    }
}
