/*
 * Routes the clicks of the license dialog's buttons, with each listener fixed to one action code.
 * The store branches append the fragment's referrer query to the listing address. The check branch
 * hands a tracker that ends in onLicenseChecked to the fragment's license manager. The fallback
 * opens a web page in the app's language.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.zenromex.camerablock.App
import com.zenromex.camerablock.R
import permissions.ConditionalInvoker
import permissions.PermissionAttemptTracker

/**
 * action selects the behaviour: 0 dismisses the dialog, 1 opens the store listing, 2 starts a
 * license check, and any other value opens the license web page.
 */
class LicenseDialogClickListener(val fragment: LicenseDialogFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.dismiss()
            }
            1 -> {
                // requireContext throws IllegalStateException when the fragment is detached.
                val context = fragment.requireContext()
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The market scheme needs an installed store app. startActivity throws when
                    // nothing handles it, and the catch then opens the web URL with the same
                    // suffix.
                    intent.data = Uri.parse(
                        "market://details?id=com.zenromex.camerablock"
                                + LicenseDialogFragment.buildReferrerQuery(fragment)
                    )
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // No store app installed, fall back to the web page
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(
                        "https://play.google.com/store/apps/details?id=com.zenromex.camerablock"
                                + LicenseDialogFragment.buildReferrerQuery(fragment)
                    )
                    context.startActivity(intent)
                }
            }
            2 -> {
                // Ignore clicks while a check is already running
                if (fragment.binding.checkingActivityIndicator.visibility != View.VISIBLE) {
                    // The visible indicator also marks a check in progress, so it must be set
                    // before the check starts or a second tap could start another one.
                    fragment.binding.checkingActivityIndicator.visibility = View.VISIBLE
                    // The retry label is blanked while the indicator spins.
                    fragment.binding.tryAgain.text = ""
                    val verifier = fragment.licenseManager
                    if (verifier != null) {
                        // ConditionalInvoker wraps onLicenseChecked with 0 as its second argument.
                        // The same tracker is stored on the verifier and handed to its connection.
                        val callback = PermissionAttemptTracker(
                            ConditionalInvoker({ fragment.onLicenseChecked() }, 0)
                        )
                        verifier.attemptTracker = callback
                        verifier.connection?.b(callback)
                    }
                    // The network test runs after the check has started, so it only warns with a
                    // toast and never cancels the check.
                    val manager =
                        App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // activeNetwork is null when there is no default network. The capabilities can
                    // be null when that network disappears between the two calls, and either case
                    // shows the warning.
                    if (manager.activeNetwork == null
                        || manager.getNetworkCapabilities(manager.activeNetwork) == null
                    ) {
                        val context = fragment.requireContext()
                        Toast.makeText(
                            context,
                            context.getString(R.string.errorNotInternet),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            else -> {
                // The lang string resource follows the current locale, so the page opens in the
                // language the app shows.
                val uri = Uri.parse(
                    "https://app-vendor.example/camera-license/?lang=" + fragment.getString(R.string.lang)
                )
                fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }
}
