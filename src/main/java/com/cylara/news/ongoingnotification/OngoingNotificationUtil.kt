/*
 * Builds and posts a persistent weather notification for one city. The companion entry point
 * creates an instance for the given context and calls createNotification. That method fills a
 * custom RemoteViews layout through getComplexNotificationView, picks a status-bar icon from the
 * current temperature, and posts the result under a fixed id. The temperature unit comes from the
 * lazily created AppSettings, which the text and the icon both read. Icon lookup tries a drawable
 * by name first, then falls back to an explicit table, and uses a generic icon for temperatures
 * outside -20..124.
 */
package com.cylara.news.ongoingnotification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.cylara.news.R
import com.cylara.news.activity.SplashActivity
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.extensions.toDegrees
import com.cylara.news.other.AppConstants
import com.cylara.news.settings.AppSettings

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OngoingNotificationUtil(private val context: Context) {

    /**
     * Created on first use, so AppSettings is only built once a notification is actually being
     * made. Both the small icon and the temperature text read isFahrenheitEnabled from this same
     * instance, so they always agree on the unit.
     */
    private val settings by lazy { AppSettings(context) }

    /**
     * Requires selectedLocation.currentObservation, its weatherTextForDisplay and the city name to
     * be non-null. Each !! here and in getComplexNotificationView throws NullPointerException,
     * which the catch below swallows, so in that case nothing is posted and no error is reported.
     */
    private fun createNotification(selectedLocation: City) {
        try {
            val intent = Intent(context, SplashActivity::class.java).apply {
                // FLAG_ACTIVITY_SINGLE_TOP makes an already-topmost SplashActivity receive this
                // intent instead of a new instance being created. The launched activity also
                // receives the extra isOngoing = true.
                putExtra("isOngoing", true)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

            val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
            val mRemoteView = getComplexNotificationView(selectedLocation) ?: return

            // The channel id is the package name. The small icon is chosen from the temperature
            // string in the selected unit, so a reading of "72" in Fahrenheit yields the t72
            // drawable.
            val builder = NotificationCompat.Builder(context, context.packageName)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(getSmallIconResource(context, if (settings.isFahrenheitEnabled) selectedLocation.currentObservation!!.tempF else selectedLocation.currentObservation!!.tempC))
                    .setVibrate(null)
                    .setWhen(System.currentTimeMillis())
                    .setCustomContentView(mRemoteView)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setGroup("com.cylara.news.ONGOING_NOTIFICATION")

            // Used the bitwise OR here to add both flags
            val notification = builder.build()
            // ORing onto the existing flags keeps whatever the builder already set. FLAG_NO_CLEAR
            // is what stops the notification from being removed by a clear-all action.
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR

            val mNotificationManager = NotificationManagerCompat.from(context)
            // Because the id is constant, each post replaces the previous weather notification
            // instead of adding another one.
            mNotificationManager.notify(AppConstants.ONGOING_NOTIFICATION_ID, notification)
        } catch (ignored: NullPointerException) {
        }
    }

    /**
     * Fills the custom layout from the city's data. Precipitation comes only from the first hourly
     * forecast entry, and stays 0 when that list is empty. For example, a first entry with
     * precipitationChance 40 shows the precip_caps string, two spaces, and then "40%".
     */
    private fun getComplexNotificationView(selectedLocation: City): RemoteViews {
        val mRemoteViews = RemoteViews(context.packageName, R.layout.custom_ongoing_notification)
        mRemoteViews.setImageViewResource(R.id.notification_weather_icon, R.drawable.notification_icon)
        var popInt = 0

        val hrly = selectedLocation.hourlyForecast

        val hr = hrly.firstOrNull()

        if (hr != null) {
            popInt = hr.precipitationChance
        }

        val temperature = if (settings.isFahrenheitEnabled) selectedLocation.currentObservation?.tempF.toDegrees() else selectedLocation.currentObservation?.tempC.toDegrees()
        mRemoteViews.setTextViewText(R.id.notification_weather_text, temperature)
        mRemoteViews.setTextViewText(R.id.notification_weather_precip, context.getString(R.string.precip_caps) + "  " + popInt + "%")
        // The !! operators on this line and the next throw NullPointerException for a missing
        // observation text or city name. That exception reaches the catch in createNotification.
        mRemoteViews.setTextViewText(R.id.notification_weather_type, selectedLocation.currentObservation?.weatherTextForDisplay!!)
        mRemoteViews.setTextViewText(R.id.notification_weather_location, selectedLocation.name!!)

        // The time is formatted with the US locale and then lowercased, so 3:07 PM shows as "3:07
        // pm". It is the time the view was built and only changes when the notification is posted
        // again.
        val strDate = SimpleDateFormat("h:mm a", Locale.US).format(Date()).toLowerCase(Locale.getDefault())
        mRemoteViews.setTextViewText(R.id.notification_weather_time, strDate)
        return mRemoteViews
    }

    /**
     * Parses the string with toInt, so a non-integer such as "72.5" throws NumberFormatException,
     * which the caller does not catch. The drawable name is built from the original string rather
     * than the parsed value: "-5" becomes "t_5" and "72" becomes "t72". Strings such as "05" or
     * "+5" parse to 5 but produce the names "t05" or "t+5". Those lookups fail and fall through to
     * the table.
     */
    @DrawableRes
    private fun getSmallIconResource(context: Context, pTemperature: String): Int {
        val temperature = pTemperature.toInt()

        // There are drawables for temperatures between -20 and 124
        @DrawableRes val resDrawable: Int

        if (temperature in -20..124) {
            val strToTemperature = StringBuilder("t")
            strToTemperature.append(pTemperature.replace('-', '_'))
            // getIdentifier returns 0 when no drawable has that name, and that value selects the
            // fallback below.
            resDrawable = context.resources.getIdentifier(strToTemperature.toString(), "drawable", context.packageName)
            return if (resDrawable == 0) {   // Cannot find a drawable corresponding to the temperature
                getSmallIconResource(temperature)
            } else {
                resDrawable
            }
        }

        // Temperatures outside -20..124 have no numbered drawable and get the generic icon.
        return R.drawable.status_bar_icon
    }

    /**
     * Maps each integer from -20 to 124 directly to its numbered resource id. Negative values use
     * the t_N names, so -3 maps to t_3. Any other value yields status_bar_icon, although the only
     * caller passes values in range.
     */
    @DrawableRes
    private fun getSmallIconResource(temperature: Int): Int {
        // There are drawables for temperatures between -20 and 124.
        // Used only when looking up the drawable by name fails.
        @DrawableRes val res = when (temperature) {
            -20 -> R.drawable.t_20
            -19 -> R.drawable.t_19
            -18 -> R.drawable.t_18
            -17 -> R.drawable.t_17
            -16 -> R.drawable.t_16
            -15 -> R.drawable.t_15
            -14 -> R.drawable.t_14
            -13 -> R.drawable.t_13
            -12 -> R.drawable.t_12
            -11 -> R.drawable.t_11
            -10 -> R.drawable.t_10
            -9 -> R.drawable.t_9
            -8 -> R.drawable.t_8
            -7 -> R.drawable.t_7
            -6 -> R.drawable.t_6
            -5 -> R.drawable.t_5
            -4 -> R.drawable.t_4
            -3 -> R.drawable.t_3
            -2 -> R.drawable.t_2
            -1 -> R.drawable.t_1
            0 -> R.drawable.t0
            1 -> R.drawable.t1
            2 -> R.drawable.t2
            3 -> R.drawable.t3
            4 -> R.drawable.t4
            5 -> R.drawable.t5
            6 -> R.drawable.t6
            7 -> R.drawable.t7
            8 -> R.drawable.t8
            9 -> R.drawable.t9
            10 -> R.drawable.t10
            11 -> R.drawable.t11
            12 -> R.drawable.t12
            13 -> R.drawable.t13
            14 -> R.drawable.t14
            15 -> R.drawable.t15
            16 -> R.drawable.t16
            17 -> R.drawable.t17
            18 -> R.drawable.t18
            19 -> R.drawable.t19
            20 -> R.drawable.t20
            21 -> R.drawable.t21
            22 -> R.drawable.t22
            23 -> R.drawable.t23
            24 -> R.drawable.t24
            25 -> R.drawable.t25
            26 -> R.drawable.t26
            27 -> R.drawable.t27
            28 -> R.drawable.t28
            29 -> R.drawable.t29
            30 -> R.drawable.t30
            31 -> R.drawable.t31
            32 -> R.drawable.t32
            33 -> R.drawable.t33
            34 -> R.drawable.t34
            35 -> R.drawable.t35
            36 -> R.drawable.t36
            37 -> R.drawable.t37
            38 -> R.drawable.t38
            39 -> R.drawable.t39
            40 -> R.drawable.t40
            41 -> R.drawable.t41
            42 -> R.drawable.t42
            43 -> R.drawable.t43
            44 -> R.drawable.t44
            45 -> R.drawable.t45
            46 -> R.drawable.t46
            47 -> R.drawable.t47
            48 -> R.drawable.t48
            49 -> R.drawable.t49
            50 -> R.drawable.t50
            51 -> R.drawable.t51
            52 -> R.drawable.t52
            53 -> R.drawable.t53
            54 -> R.drawable.t54
            55 -> R.drawable.t55
            56 -> R.drawable.t56
            57 -> R.drawable.t57
            58 -> R.drawable.t58
            59 -> R.drawable.t59
            60 -> R.drawable.t60
            61 -> R.drawable.t61
            62 -> R.drawable.t62
            63 -> R.drawable.t63
            64 -> R.drawable.t64
            65 -> R.drawable.t65
            66 -> R.drawable.t66
            67 -> R.drawable.t67
            68 -> R.drawable.t68
            69 -> R.drawable.t69
            70 -> R.drawable.t70
            71 -> R.drawable.t71
            72 -> R.drawable.t72
            73 -> R.drawable.t73
            74 -> R.drawable.t74
            75 -> R.drawable.t75
            76 -> R.drawable.t76
            77 -> R.drawable.t77
            78 -> R.drawable.t78
            79 -> R.drawable.t79
            80 -> R.drawable.t80
            81 -> R.drawable.t81
            82 -> R.drawable.t82
            83 -> R.drawable.t83
            84 -> R.drawable.t84
            85 -> R.drawable.t85
            86 -> R.drawable.t86
            87 -> R.drawable.t87
            88 -> R.drawable.t88
            89 -> R.drawable.t89
            90 -> R.drawable.t90
            91 -> R.drawable.t91
            92 -> R.drawable.t92
            93 -> R.drawable.t93
            94 -> R.drawable.t94
            95 -> R.drawable.t95
            96 -> R.drawable.t96
            97 -> R.drawable.t97
            98 -> R.drawable.t98
            99 -> R.drawable.t99
            100 -> R.drawable.t100
            101 -> R.drawable.t101
            102 -> R.drawable.t102
            103 -> R.drawable.t103
            104 -> R.drawable.t104
            105 -> R.drawable.t105
            106 -> R.drawable.t106
            107 -> R.drawable.t107
            108 -> R.drawable.t108
            109 -> R.drawable.t109
            110 -> R.drawable.t110
            111 -> R.drawable.t111
            112 -> R.drawable.t112
            113 -> R.drawable.t113
            114 -> R.drawable.t114
            115 -> R.drawable.t115
            116 -> R.drawable.t116
            117 -> R.drawable.t117
            118 -> R.drawable.t118
            119 -> R.drawable.t119
            120 -> R.drawable.t120
            121 -> R.drawable.t121
            122 -> R.drawable.t122
            123 -> R.drawable.t123
            124 -> R.drawable.t124
            else -> R.drawable.status_bar_icon
        }
        return res
    }

    companion object {

        @JvmStatic
        fun postOngoingNotification(context: Context, city: City) {
            OngoingNotificationUtil(context).createNotification(city)
        }
    }
}
