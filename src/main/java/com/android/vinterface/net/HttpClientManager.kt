/*
 * Wraps the imported request client for asynchronous GET and POST calls and adapts its
 * PacketCallback to the caller's HttpCallback. A null Packet is passed on as null; otherwise the
 * Packet's getKey() result is passed.
 */
package com.android.vinterface.net

import app.model.HttpClientManager as HttpRequestClient
import app.model.Packet
import app.core.base.common.net.callback.PacketCallback

object HttpClientManager {
    
    @JvmStatic
    fun getDataAsync(url: String, tag: String, httpCallback: HttpClient.HttpCallback) {
        // The second argument is always null and the tag goes last.
        HttpRequestClient.getInstance().getAsync(url, null, object : PacketCallback {
            override fun onRequestFinish(packet: Packet?) {
                if (packet == null) {
                    httpCallback.onRequestFinish(null)
                } else {
                    httpCallback.onRequestFinish(packet.getKey())
                }
            }
        }, tag)
    }
    
    @JvmStatic
    fun postDataAsync(url: String, tag: String, httpCallback: HttpClient.HttpCallback) {
        // The body is always an empty string, so only the URL and tag come from the caller.
        HttpRequestClient.getInstance().postStringAsync(url, "", object : PacketCallback {
            override fun onRequestFinish(packet: Packet?) {
                if (packet == null) {
                    httpCallback.onRequestFinish(null)
                } else {
                    httpCallback.onRequestFinish(packet.getKey())
                }
            }
        }, tag)
    }
}
