/*
 * Performs a GET on a new background thread and posts the outcome through App's handler, so the
 * callback only ever runs on that handler's thread. A non-200 status, a read failure or an
 * exception yields callback(false, ""); success passes the whole body as one string.
 */
package com.garterex.base

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.cocos2dx.javascript.App

object MyHttp {
    fun asyncGet(reqUrl:String,callback:(isSuc:Boolean, result:String)->Unit) {
        thread {
            try {
                val url = URL(reqUrl)
                val conn = url.openConnection() as HttpURLConnection
                // The 5000 ms limit applies to establishing the connection only; reading the
                // response has no timeout set here.
                conn.connectTimeout = 5000
                conn.requestMethod = "GET"
                conn.useCaches = false
                MyLog.info("=====req1:$reqUrl")
                val responseCode = conn.responseCode
                MyLog.info("=====req2")
                if (responseCode != 200) {
                    // 访问失败
                    App.instance().handler.post {
                        callback(false,"")
                    }
                    return@thread
                }

                // 访问成功
                val reader = BufferedReader(InputStreamReader(conn.inputStream))
                val sb = StringBuilder()
                try {
                    var line: String? = reader.readLine()
                    while (line != null) {
                        // readLine strips line terminators, so a multi-line body is joined without
                        // newlines.
                        sb.append(line)
                        line = reader.readLine()
                    }
                    // 访问成功
                    App.instance().handler.post {
                        callback(true,sb.toString())
                    }
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                    App.instance().handler.post {
                        callback(false,"")
                    }
                } finally {
                    reader.close()
                }
            } catch (e: Exception) {
                MyLog.info("简直了...")
                App.instance().handler.post {
                    callback(false,"")
                }
            }
        }
    }
}
