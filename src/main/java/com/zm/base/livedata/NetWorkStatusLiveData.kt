/*
 * A singleton LiveData holds whether the device has a connected network. Its first value is set on
 * the main thread when the object is first used. While it has active observers, a connectivity
 * broadcast receiver re-checks the network and publishes only changes.
 */
package com.zm.base.livedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import com.zm.base.BaseActivity
import com.zm.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 网络连接的实时监控
 *
 */
object NetWorkStatusLiveData : MutableLiveData<Boolean>() {
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isAvailable = NetWorkStatusLiveData.isNetWorkAvailable()
            // Observers are only notified when the value actually flips. A broadcast that leaves
            // the state unchanged emits nothing.
            if (isAvailable != NetWorkStatusLiveData.value) {
                NetWorkStatusLiveData.value = isAvailable//自定义的一个MutableLiveData
            }
        }
    }

    init {
        // The value setter must run on the main thread, so a coroutine on Dispatchers.Main sets it
        // instead of the constructor.
        GlobalScope.launch(Dispatchers.Main) {
            NetWorkStatusLiveData.value = NetWorkStatusLiveData.isNetWorkAvailable()
        }
    }

    /**
     * 判断网络是否可连接
     */
    @Suppress("DEPRECATION")
    fun isNetWorkAvailable(): Boolean {
        // With no application instance yet, the result is false rather than an error.
        val application = BaseApplication.app ?: return false
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo =
            connectivityManager.activeNetworkInfo ?: return false
        return networkInfo.isConnected

    }

    override fun onActive() {
        super.onActive()
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver is registered through BaseActivity.context. When that is null, nothing is
        // registered and the value stops updating.
        BaseActivity.context?.registerReceiver(networkReceiver, filter)
    }

    override fun onInactive() {
        super.onInactive()
        // This uses the same context as registration, so it must match the one used in onActive.
        BaseActivity.context?.unregisterReceiver(networkReceiver)
    }
}
