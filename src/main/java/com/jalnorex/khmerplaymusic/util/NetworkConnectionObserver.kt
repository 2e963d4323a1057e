/*
 * Exposes as LiveData whether a network is available. While it has active observers, it first
 * posts the current state from isNetworkConnected, and a ConnectivityManager callback then posts
 * true or false as networks appear and drop. The callback is registered in onActive and
 * unregistered in onInactive, so those two calls must stay paired.
 */
package com.jalnorex.khmerplaymusic.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import androidx.lifecycle.LiveData

import com.jalnorex.khmerplaymusic.extensions.isNetworkConnected

class NetworkConnectionObserver(private val context: Context) : LiveData<Boolean>() {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var networkCallback: ConnectivityManager.NetworkCallback

    init {
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // postValue is used because ConnectivityManager delivers callbacks off the main
                // thread.
                postValue(true)
            }

            override fun onLost(network: Network) {
                postValue(false)
            }
        }
    }

    override fun onActive() {
        postValue(context.isNetworkConnected())

        // From N on, only the default network is tracked; before that, any cellular or Wi-Fi
        // network fires the callbacks, so losing one of several networks posts false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val builder: NetworkRequest.Builder = NetworkRequest.Builder()
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

            connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        }
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
