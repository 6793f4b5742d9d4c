/*
 * A function over a Uri whose behaviour is chosen by kind. Kind 0 takes a Context, grants this
 * app's own package read access to the Uri and returns Unit; any other kind ignores its argument
 * and returns an ImageUriAction built from the Uri's string.
 */
package app.cydelin

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.galnorio.GalnoRioModuleActionGalnoRioModuleobjectremovermoduleselectionfragmentToGalnoRioModuleobjectremovermoduleprocessfragment as ImageUriAction

class UriPermissionGrant(@JvmField val uri: Uri, @JvmField val kind : Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // For kind 0 the argument must be a Context, or this cast throws.
                val context = p1 as Context
                context.grantUriPermission(
                    context.packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                return Unit

            }
            else -> {
                return ImageUriAction(uri.toString())
            }
        }
    }
}
