/*
 * A broadcast receiver that both posts system notifications and handles taps on them. A broadcast
 * carrying only an "entity" JSON builds a notification whose PendingIntent targets this receiver
 * again. Without a background image it is a keep-alive notification routed to the home path. With
 * an image it carries the entity and H5 URL, stops keep-alive refreshing, and Glide loads the
 * image into it. A tap broadcast with both router_push and entity reports the click, builds the
 * route into the shared currentPath, and opens the main activity. router_push alone only opens the
 * main activity.
 */
package app

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import app.auth.RouteConfig
import app.util3.Logger
import com.google.gson.Gson
import com.zm.base.BaseApplication
import com.zm.datareport.BDReportHelper
import configs.Constants
import entity.SysNotifyEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import notification.NotificationFactory
import notification.NotificationHelper
import repository.SysNotifyRepository

class SysNotifyReceiver : BroadcastReceiver() {

    /**
     * Every PendingIntent here uses this one request code with FLAG_UPDATE_CURRENT, so a new
     * notification's extras replace those of the previous one.
     */
    private val requestCode = 400

    companion object {
        fun getCurrentPath(): String {
            return currentPath
        }

        fun setCurrentPath(current: String) {
            currentPath = current
        }

        /**
         * Held in the companion because Android creates a new receiver instance per broadcast; the
         * value lasts only as long as the process.
         */
        private var currentPath = ""
        /**
         * Notification ids that have already had coin parameters attached; kept in memory only.
         */
        private val recentNotifyIds = mutableListOf<Int>()
    }

    private fun showNotification(notifyId: Int, notifyShowId: Int, entityJson: String?) {
        // A null JSON returns before anything is shown.
        entityJson ?: return
        val entity = Gson().fromJson<SysNotifyEntity>(entityJson, SysNotifyEntity::class.java)
        val imgUrl = entity.background_img
        val h5Url = entity.h5_url
        var appContext = BaseApplication.app

        if (imgUrl.isNullOrEmpty()) {
            val isKeep = true
            var trueIntent: PendingIntent
            try {
                var intent = Intent(appContext, SysNotifyReceiver::class.java)
                // No "entity" extra is added, so a tap reaches the last branch of onReceive, which
                // only opens the main activity.
                intent.putExtra("router_push", RouteConfig.homePath)
                intent.putExtra("notifyId", notifyId)
                intent.putExtra("showId", notifyShowId)
                intent.putExtra("isKeepLive", isKeep)
                trueIntent = PendingIntent.getBroadcast(
                    appContext,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            } catch (e: Exception) {
                // Fallback with an empty Intent, so a notification is still posted if building the
                // routed intent throws.
                trueIntent = PendingIntent.getBroadcast(
                    appContext,
                    requestCode,
                    Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            var activeNtf = NotificationFactory.buildNotification(appContext, trueIntent, isKeep)
            // Both branches post under id 10010, so an image notification and a keep-alive one
            // replace each other.
            activeNtf.notify(10010)
        } else {
            val isKeep = false
            var trueIntent: PendingIntent
            try {
                var intent = Intent(appContext, SysNotifyReceiver::class.java)
                // Both "entity" and "router_push" are present, which makes a tap take the
                // click-handling branch of onReceive.
                intent.putExtra("entity", entityJson)
                intent.putExtra("router_push", h5Url)
                intent.putExtra("notifyId", notifyId)
                intent.putExtra("showId", notifyShowId)
                trueIntent = PendingIntent.getBroadcast(
                    appContext,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            } catch (e: Exception) {
                trueIntent = PendingIntent.getBroadcast(
                    appContext,
                    requestCode,
                    Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            Logger.tag("NotifyTag").log("个性化 停止 刷新拉活通知")
            // Turned off before the image notification goes up, so keep-alive refreshing does not
            // overwrite it under the same id.
            Constants.getKeepAliveNotifyFlag().set(false)
            var curNotify = NotificationFactory.buildNotification(appContext, trueIntent, isKeep)
            showImageNotification(
                appContext,
                10010,
                curNotify,
                imgUrl
            )
        }
    }

    @Synchronized
    private fun showImageNotification(
        context: Context,
        notifyShowId: Int,
        mNotificationApiCompat: NotificationHelper?,
        imageUrl: String?
    ) {
        if (mNotificationApiCompat == null) {
            return
        }
        try {
            // Glide loads asynchronously and the bitmap is applied only when ready; the catch
            // covers only errors thrown while starting the request.
            Glide.with(context).asBitmap().load(imageUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mNotificationApiCompat.updateImage(notifyShowId, resource)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        val appContext = BaseApplication.app
        // Missing extras default to 0.
        val showId = if (intent.hasExtra("showId")) {
            intent.getIntExtra("showId", 0)
        } else 0

        val notifyId = if (intent.hasExtra("notifyId")) {
            intent.getIntExtra("notifyId", 0);
        } else 0

        val existRouter = intent.hasExtra("router_push")
        // Entity without a route is a request to display; show_id from the JSON becomes the show
        // id, with 0 for null.
        if (!existRouter && intent.hasExtra("entity")) {
            var entityJson = intent.getStringExtra("entity")
            val entity = Gson().fromJson<SysNotifyEntity>(entityJson, SysNotifyEntity::class.java)
            showNotification(notifyId, entity.show_id ?: 0, entityJson)
        }

        if (existRouter && intent.hasExtra("entity")) {
            val routerPath = intent.getStringExtra("router_push")
            var entityJson = intent.getStringExtra("entity")
            val entity = Gson().fromJson<SysNotifyEntity>(entityJson, SysNotifyEntity::class.java)

            //上报
            SysNotifyRepository.reportClick(entity.id, entity.show_id, entity.ad_type)

            //同一通知只附加一次金币参数
            if (!recentNotifyIds.contains(entity.id)) {
                // A null id is never stored, so such a notification gets coin parameters on every
                // tap.
                entity.id?.let { recentNotifyIds.add(it) }
                if ((entity.coin ?: 0) > 0) {
                    var finalPath = ""
                    // For url_str routes, lastPath is the text after the first '?'. For
                    // "a?url_str=b?x=1" it holds a '?', so '&' is used. For "a?url_str=b" it does
                    // not, and "?coin_int=..." is appended, attaching the parameters to the
                    // embedded URL.
                    if (routerPath.contains("url_str")) {
                        val lastPath = try {
                            routerPath.substring(routerPath.indexOf("?") + 1)
                        } catch (exception: Exception) {
                            ""
                        }
                        finalPath = if (lastPath.length > 0 && lastPath.contains("?")) {
                            "$routerPath&coin_int=${entity.coin}&adtype_int=${entity.ad_type}&notify_id_int=${entity.id}&notify_show_id_int=${entity.show_id}"
                        } else {
                            "$routerPath?coin_int=${entity.coin}&adtype_int=${entity.ad_type}&notify_id_int=${entity.id}&notify_show_id_int=${entity.show_id}"
                        }
                    } else {
                        // '&' joins an existing query, else '?'. For "/p" with coin 10, ad_type 2,
                        // id 7 and show_id 3 this gives
                        // "/p?coin_int=10&adtype_int=2&notify_id_int=7&notify_show_id_int=3".
                        finalPath = if (routerPath.contains("?")) {
                            "$routerPath&coin_int=${entity.coin}&adtype_int=${entity.ad_type}&notify_id_int=${entity.id}&notify_show_id_int=${entity.show_id}"
                        } else {
                            "$routerPath?coin_int=${entity.coin}&adtype_int=${entity.ad_type}&notify_id_int=${entity.id}&notify_show_id_int=${entity.show_id}"
                        }
                    }
                    currentPath = finalPath
                } else {
                    currentPath = routerPath
                }
            } else {
                // On a repeated tap of the same notification id, the plain route is used without
                // coin parameters.
                currentPath = routerPath
            }

            // Checked against the final path, so a VIP route reports whether or not parameters
            // were appended.
            if (currentPath.contains("/module_walk/vip")) {
                BDReportHelper.report("zy_p", "xf_c", listOf("7"))
            }
            val intentStrobe = Intent(appContext, Class.forName("com.ys.peaswalk.activity.MainActivity"))
            intentStrobe.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intentStrobe)

        } else if (existRouter && !intent.hasExtra("entity")) {
            //内部拉活的
            val intent = Intent(appContext, Class.forName("com.ys.peaswalk.activity.MainActivity"))
            // This local intent shadows the received one; NEW_TASK is required when starting from
            // the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
        }
    }

}
