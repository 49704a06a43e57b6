@file:JvmName("AppChecks")

package app.guard

import android.app.Application

/**
 * Takes the application instance and returns without inspecting it, so callers get no result back.
 */
fun requireApp(app: Application) {
    // Currently performs no checks.
}
