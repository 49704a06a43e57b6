/*
 * Decides whether play should be restricted for a minor and builds the matching reminder text,
 * using a usage counter kept in memory and saved to SharedPreferences. The static facade forwards
 * every call to one shared Helper, so the counter and limits it holds are the same ones the init
 * provider updates. Usage is loaded once, grown by addUseTime and written back by saveUseTime.
 * Both loading and saving run the day check, which zeroes the counter when the stored date falls
 * on another day.
 */
package com.minovex.antiaddiction

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.beatles.nonogram.R
import java.util.Calendar

object AntiAddictionManager2 {

    @JvmField
    val helper = Helper()

    @JvmStatic
    fun shouldRestrict(context: Context): Boolean {
        return helper.shouldRestrict(context)
    }

    @JvmStatic
    fun getReminderText(context: Context): String {
        return helper.getReminderText(context)
    }
    /**
     * 更新周末（周六、周日）的限制时间，单位毫秒
     */
    @JvmStatic
    fun updateWeekendLimit(weekendLimitMillis: Int) {
        return helper.applyWeekendLimit(weekendLimitMillis)
    }

    /**
     * 更新周一到周五的限制时间，单位毫秒
     */
    @JvmStatic
    fun updateWeekdayLimit(weekdayLimitMillis: Int) {
        return helper.applyWeekdayLimit(weekdayLimitMillis)
    }

    class Helper {

        /**
         * The checks run in order. Adults are never restricted, and hours before 8:00 or from
         * 22:00 on always are. Otherwise today's usage is compared with the limit for the day
         * type, so at the default 90-minute weekday limit, 5,400,000 ms of use restricts.
         */
        fun shouldRestrict(context: Context): Boolean {
            if (!isNonage(context)) {
                return false
            }
            if (isOutOfPlayHours()) {
                return true
            }
            return if (isWeekend()) {
                getTodayUseTime() >= weekendLimitMillis
            } else {
                getTodayUseTime() >= weekdayLimitMillis
            }
        }

        fun getReminderText(context: Context): String {
            if (isOutOfPlayHours()) {
                return context.getString(R.string.anti_addiction_reminder_content2)
            }
            // These minute figures are derived from the current limits, including those changed
            // through the apply methods.
            val minutesStr = ((if (isWeekend()) weekendLimitMillis else weekdayLimitMillis) / (60 * 1000)).toString()
            // Example: a weekday limit of 90 * 60 * 1000 ms divided by 60,000 gives "90"; integer
            // division drops any leftover seconds.
            return context.getString(R.string.anti_addiction_reminder_content, minutesStr)
        }

        /**
         * Cached on first use, so later calls reuse the first preferences file opened, whatever
         * Context they pass.
         */
        private var preferences : SharedPreferences?= null

        private fun obtainPreferences(context: Context) : SharedPreferences {
            preferences?.let { return it }
            val pre = context.getSharedPreferences("anti-addiction-preferences", Context.MODE_PRIVATE)
            preferences = pre
            return pre
        }

        /**
         * Runs the day check before reading, so a value stored on an earlier day reads as 0.
         */
        private fun readTodayUseTime(context: Context) = obtainPreferences(context).let {
            resetDailyIfNeeded(context)
            it.getLong("toDayUseTime", 0)
        }

        // 今日已使用时长
        private var todayUseTime = 0L
            // 周一到周五的限制
        private var weekdayLimitMillis: Int = 90 * 60 * 1000
            // 周末的限制
        private var weekendLimitMillis: Int = 180 * 60 * 1000

        // 累加
        fun addUseTime(delta: Long) {
            this.todayUseTime += delta
        }

        // 加载今日已使用时长（跨天则重置）
        fun loadTodayUseTime(context: Context) {
            this.todayUseTime = readTodayUseTime(context)
        }

        // 新的一天重置时间
        fun resetDailyIfNeeded(context: Context) {
            val MILLIS_IN_DAY = 1000L * 60 * 60 * 24
            val preferences = obtainPreferences(context)
            val day = preferences.getLong("toDayDate", 0)
            // Day numbers come from dividing epoch milliseconds by 86,400,000, so a new day starts
            // at UTC midnight rather than at local midnight. A missing date reads as 0, which
            // triggers a reset on the first run.
            if (day / MILLIS_IN_DAY != System.currentTimeMillis() / MILLIS_IN_DAY) {
                this.todayUseTime = 0
                preferences.edit {
                    this.putLong("toDayDate", System.currentTimeMillis())
                    this.putLong("toDayUseTime", 0)
                }
            }
        }

        /**
         * An absent flag counts as a minor, so restrictions apply until the flag is stored as
         * false.
         */
        fun isNonage(context: Context): Boolean {
            return context.applicationContext.let {
                return@let obtainPreferences(it).getBoolean("antiaddiction-nonage", true)
            }
        }

        fun getTodayUseTime(): Long {
            return todayUseTime
        }

        // 保存今日已使用时长
        fun saveUseTime(context: Context) =  obtainPreferences(context).let {
            // Saves before the day check runs, so after a day change the saved figure is
            // overwritten with 0 and the in-memory counter is cleared.
            it.edit().putLong("toDayUseTime", todayUseTime).apply()
            resetDailyIfNeeded(context)
        }

        fun isOutOfPlayHours(): Boolean {
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            return hour < 8 || hour >= 22
        }

        fun isWeekend(): Boolean {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_WEEK)
            return day == Calendar.SUNDAY || day == Calendar.SATURDAY
        }

        fun applyWeekendLimit(weekendLimitMillis: Int) {
            this.weekendLimitMillis = weekendLimitMillis
        }
        fun applyWeekdayLimit(weekdayLimitMillis: Int)  {
            this.weekdayLimitMillis = weekdayLimitMillis
        }
    }
}
