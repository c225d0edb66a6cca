/*
 * Wraps one Android notification so it can be posted, used for a foreground service, or refreshed
 * with a new image. Builder uses the platform Notification.Builder with a channel on API 26 and
 * up, or NotificationCompat.Builder below that, and each setter forwards to whichever builder
 * exists. build() registers the channel, builds the Notification and passes itself to
 * NotificationHelper, which reads the manager, the built Notification and the inner builders from
 * it. The RemoteViews live in the companion object, so every instance shares them and each
 * applyRemoteViews call replaces them.
 */
package notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.zm.libSettings.R

import app.util.DeviceUtils

class NotificationHelper(builder: Builder) {
    companion object {
        /**
         * Which of these get filled depends on the API level: big and small on 26 and up, small
         * and optionally big on 24 and 25, legacy below 24; all stay null until applyRemoteViews
         * runs.
         */
        var bigRemoteViews: RemoteViews? = null
        var smallRemoteViews: RemoteViews? = null
        var legacyRemoteViews: RemoteViews? = null
    }

    /**
     * The Builder is kept so that updateImage can recreate its RemoteViews after construction.
     */
    private val builder2: Builder = builder
    private val notificationManager: NotificationManager
    private var notification: Notification?
    private val builder: Notification.Builder? = builder.getBuilder()
    /**
     * Builder's init leaves only one of the two inner builders non-null, chosen by API level,
     * unless setBuilder or setCompatBuilder changed them before this helper was made.
     */
    private val compatBuilder: NotificationCompat.Builder? = builder.getCompatBuilder()

    init {
        this.notificationManager = this.builder2.getNotificationManager()
        // This is the Notification that Builder.build() produced, and it is null if the builder
        // for this API level was null.
        this.notification = this.builder2.getNotification()
    }

    fun getNotification(): Notification? {
        return notification
    }

    fun notify(id: Int) {
        // Posting with an id that is already shown replaces that notification rather than adding
        // another.
        notificationManager.notify(id, notification)
    }

    fun startForeground(service: Service, id: Int) {
        service.startForeground(id, notification)
    }

    fun stopForeground(service: Service) {
        service.stopForeground(true)
    }

    //更新任务栏图片
    fun updateImage(id: Int, img: Bitmap) {
        // applyRemoteViews runs first because it creates fresh RemoteViews objects and attaches
        // them to the builder, so the bitmap set below lands on the views that the next build
        // uses.
        builder2.applyRemoteViews()
        if (Build.VERSION.SDK_INT >= 26) {
            bigRemoteViews?.setImageViewBitmap(R.id.iv_img, img)
            smallRemoteViews?.setImageViewBitmap(R.id.iv_img, img)
            // Rebuilding from the same platform builder picks up the RemoteViews just attached.
            notification = if (builder != null) builder.build() else null
        } else if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and 25 the big view exists only when shouldSkipBigContentView() was false
            // during applyRemoteViews, so the same check guards the bitmap here.
            if (bigRemoteViews != null && !DeviceUtils.shouldSkipBigContentView()) {
                bigRemoteViews?.setImageViewBitmap(R.id.iv_img, img)
            }
            smallRemoteViews?.setImageViewBitmap(R.id.iv_img, img)
            notification = if (compatBuilder != null) compatBuilder.build() else null
        } else {
            legacyRemoteViews?.setImageViewBitmap(R.id.iv_img, img)
            notification = if (compatBuilder != null) compatBuilder.build() else null
        }
        // Reposts under the given id; using the id passed to notify updates the shown notification
        // in place.
        notificationManager.notify(id, notification)
    }

    /**
     * The constructor arguments fix the channel id, channel name and small icon. All other options
     * come from chained setters that each return this, and build() must be called last.
     */
    class Builder(
        mContext: Context, manager: NotificationManager,
        mChannelId: String, channelName: String, smallIcon: Int
    ) {
        private val context: Context = mContext
        private val notificationManager: NotificationManager = manager
        private val channelId: String
        private var notification: Notification? = null
        private var builder: Notification.Builder? = null//新版
        private var compatBuilder: NotificationCompat.Builder? = null//旧版 V4包兼容
        private var channel: NotificationChannel? = null//新版Android才有的属性

        init {
            this.channelId = (mChannelId)
            // The channel is only created here; it is registered with the manager in build(), with
            // IMPORTANCE_DEFAULT as its fixed importance.
            if (Build.VERSION.SDK_INT >= 26) {
                //如果是新版本,首先构建一个channel
                channel = NotificationChannel(mChannelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                //获取Notification.Builder实例
                this.builder = createBuilder(mContext, mChannelId)
                //设置小图标
                this.builder?.setSmallIcon(smallIcon)
            } else {
                //如果是旧版本
                compatBuilder = createCompatBuilder(mContext)
                compatBuilder?.setSmallIcon(smallIcon)
            }
        }

        /**
         * 构建对象
         *
         * @param context   上下文
         * @param channelId 渠道ID
         * @return 实例
         */
        @TargetApi(Build.VERSION_CODES.O)
        private fun createBuilder(context: Context, channelId: String): Notification.Builder {
            return Notification.Builder(context, channelId)
        }

        /**
         * 构建对象
         *
         * @param context   上下文
         * @return 实例
         */
        private fun createCompatBuilder(context: Context): NotificationCompat.Builder {
            return NotificationCompat.Builder(context)
        }

        fun build(): NotificationHelper {
            if (Build.VERSION.SDK_INT >= 26) {
                // The channel is registered before building because on API 26 and up a
                // notification posted to an unregistered channel is not shown; creating an
                // existing channel id again does not change its importance.
                if (channel != null) {
                    //绑定Channel
                    notificationManager.createNotificationChannel(channel!!)
                }
                this.notification = if (builder != null) builder!!.build() else null
            } else {
                notification = if (compatBuilder != null) compatBuilder!!.build() else null
            }
            // The new helper reads notification and the manager through the getters below, so
            // later setter calls change the inner builders but not that helper's notification
            // until updateImage rebuilds it.
            return NotificationHelper(this)
        }

        fun getCompatBuilder(): NotificationCompat.Builder? {
            return compatBuilder
        }

        fun getBuilder(): Notification.Builder? {
            return builder
        }

        fun getNotification(): Notification? {
            return notification
        }

        fun getNotificationManager(): NotificationManager {
            return notificationManager
        }

        /**
         * Each call replaces the shared companion RemoteViews with new ones inflated from
         * layout_notification and attaches them. On API 26 and up it sets both custom big and
         * normal content, on 24 and 25 the same with the big view depending on the device, and
         * below 24 it uses setContent.
         */
        fun applyRemoteViews() {
            if (Build.VERSION.SDK_INT >= 26) {
                bigRemoteViews = RemoteViews(context.packageName, R.layout.layout_notification)
                smallRemoteViews = RemoteViews(context.packageName, R.layout.layout_notification)
                builder?.setCustomBigContentView(bigRemoteViews)
                builder?.setCustomContentView(smallRemoteViews)
            } else if (Build.VERSION.SDK_INT >= 24) {
                if (!DeviceUtils.shouldSkipBigContentView()) {
                    bigRemoteViews = RemoteViews(context.packageName, R.layout.layout_notification)
                    compatBuilder?.setCustomBigContentView(bigRemoteViews)
                }
                smallRemoteViews = RemoteViews(context.packageName, R.layout.layout_notification)
                compatBuilder?.setCustomContentView(smallRemoteViews)
            } else {
                legacyRemoteViews = RemoteViews(context.packageName, R.layout.layout_notification)
                compatBuilder?.setContent(legacyRemoteViews)
            }
        }

        /**
         * This setter and those below share one pattern: apply to the platform builder on API 26
         * and up, otherwise to the compat builder, skip silently if that builder is null, and
         * return this for chaining.
         */
        fun setAutoCancel(autoCancel: Boolean): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setAutoCancel(autoCancel)
            } else {
                compatBuilder?.setAutoCancel(autoCancel)
            }
            return this
        }

        fun setCategory(): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setCategory(Notification.CATEGORY_SERVICE)
            } else {
                compatBuilder?.setCategory(Notification.CATEGORY_SERVICE)
            }
            return this
        }

        fun setColor(): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setColor(context.resources.getColor(R.color.colorMain))
            } else {
                compatBuilder?.setColor(context.resources.getColor(R.color.colorMain))
            }
            return this
        }

        /**
         * This is applyRemoteViews in chainable form, and it must come before build() for the
         * views to be in the built notification.
         */
        fun useRemoteViews(): Builder {
            applyRemoteViews()
            return this
        }

        fun setContentIntent(intent: PendingIntent): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setContentIntent(intent)
            } else {
                compatBuilder?.setContentIntent(intent)
            }
            return this
        }

        fun setContentText(text: CharSequence): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setContentText(text)
            } else {
                compatBuilder?.setContentText(text)
            }
            return this
        }

        fun setContentTitle(title: CharSequence): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setContentTitle(title)
            } else {
                compatBuilder?.setContentTitle(title)
            }
            return this
        }

        fun setLargeIcon(icon: Bitmap): Builder {
            // Does nothing on devices where DeviceUtils.shouldShowLargeIcon() returns false.
            if (DeviceUtils.shouldShowLargeIcon()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    builder?.setLargeIcon(icon)
                } else {
                    compatBuilder?.setLargeIcon(icon)
                }
            }
            return this
        }

        /**
         * These raw setters replace state without rebuilding, and a later build() overwrites
         * notification again.
         */
        fun setNotification(notification: Notification?) {
            this.notification = notification
        }

        fun setCompatBuilder(compatBuilder: NotificationCompat.Builder?) {
            this.compatBuilder = compatBuilder
        }

        fun setBuilder(builder: Notification.Builder?) {
            this.builder = builder
        }

        // 始终设为可清除，忽略传入的 ongoing
        fun setOngoing(ongoing: Boolean): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setOngoing(false)
            } else {
                compatBuilder?.setOngoing(false)
            }
            return this
        }

        fun setOnlyAlertOnce(onlyAlertOnce: Boolean): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setOnlyAlertOnce(onlyAlertOnce)
            } else {
                compatBuilder?.setOnlyAlertOnce(onlyAlertOnce)
            }
            return this
        }

        fun setPriority(pri: Int): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setPriority(pri)
            } else {
                compatBuilder?.setPriority(pri)
            }
            return this
        }

        fun setProgress(max: Int, progress: Int, indeterminate: Boolean): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                // When indeterminate is true, the platform ignores max and progress.
                builder?.setProgress(max, progress, indeterminate)
            } else {
                compatBuilder?.setProgress(max, progress, indeterminate)
            }
            return this
        }

        fun setMediaStyle(): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setStyle(Notification.MediaStyle())
            } else {
                // Below API 26 this uses the androidx media compat style rather than a core
                // NotificationCompat style.
                compatBuilder?.setStyle(androidx.media.app.NotificationCompat.MediaStyle())
            }
            return this
        }

        fun setTicker(tickerText: CharSequence): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setTicker(tickerText)
            } else {
                compatBuilder?.setTicker(tickerText)
            }
            return this
        }

        fun setWhen(`when`: Long): Builder {
            if (Build.VERSION.SDK_INT >= 26) {
                builder?.setWhen(`when`)
            } else {
                compatBuilder?.setWhen(`when`)
            }
            return this
        }
    }
}
