/*
 * Hooks anti-addiction tracking into app startup through a ContentProvider whose data methods are
 * empty stubs. onCreate checks an enable_anti_addiction meta-data switch, which is on when absent,
 * and the minor flag. It then loads today's usage and counts started activities. The first start
 * launches a Timer that adds 5 s of usage every 5 s, and the last stop cancels it and saves the
 * total.
 */
package com.minovex.antiaddiction

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import java.util.Timer
import java.util.TimerTask

class AntiaddictionInitProvider : ContentProvider() {
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    private var timer: Timer ?= null

    override fun onCreate(): Boolean {
        val app = context?.applicationContext as Application
       val ai = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        // 读取 meta-data 中自定义的开关
        if (!(ai.metaData?.getBoolean("enable_anti_addiction", true) ?: true)) {
            return false
        }
        if (!AntiAddictionManager2.helper.isNonage(app)) {
            return false
        }
        AntiAddictionManager2.helper.loadTodayUseTime(app)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{

            // Counts activities between onActivityStarted and onActivityStopped, so the timer runs
            // only while at least one activity is visible. Clamping to 0 keeps a stray stop from
            // driving the count negative.
            private var startedCount = 0
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                if (startedCount == 0) {
                    startTimer()
                }
                startedCount++
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedCount--
                if (startedCount <= 0) {
                    startedCount = 0
                    stopTimer()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}

        })
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }

    fun startTimer() {
        val app = context ?: return
        // Runs the day check first, so a session that starts on a new day begins from zero.
        AntiAddictionManager2.helper.resetDailyIfNeeded(app)
        timer = Timer()
        // The first tick comes after one interval, so each 5 s of foreground time adds 5,000 ms.
        // For example, 3 minutes gives 36 ticks and 180,000 ms, and a partial final interval is
        // not counted.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                AntiAddictionManager2.helper.addUseTime(intervalMillis)
            }
        }, intervalMillis, intervalMillis)
    }

    fun stopTimer() {
        timer?.cancel()
        val app = context ?: return
        AntiAddictionManager2.helper.saveUseTime(app)
    }

    private val intervalMillis: Long = 5 * 1000L
}
