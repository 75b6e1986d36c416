/*
 * Sets up process-wide state when the app starts: it stores itself as a static instance, resolves
 * a cache directory path, touches the FastData and UserStaticBean singletons, and configures the
 * XUpdate update checker. The companion object holds that state, so getInstance and appCacheDir
 * return null until onCreate has run. currentLat and currentLon start at 0.0, and nothing here
 * writes them.
 */
package com.stone.dudufreightdriver

import android.app.Application
import android.content.Context
import android.os.Environment
import com.stone.dudufreightdriver.common.http.OKHttpUpdateHttpService
import com.stone.dudufreightdriver.common.persistence.FastData
import com.stone.dudufreightdriver.common.utiles.ToastUtil
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.utils.UpdateUtils
import java.io.File
import java.io.IOException

class CoalPullingApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        instance = this
        // Resolved once at startup, so later changes in storage availability do not change this
        // path.
        appCacheDir = AppCacheDir()

        // Called only to create the singleton early; the returned instance is discarded.
        FastData.getInstance()

        // Same as above: this forces creation, and the result is not kept.
        UserStaticBean.getInstance()

        initUpdate()

    }

    private fun initUpdate() {
        // Update checks use GET with the app's versionCode and package name as parameters, and
        // OKHttpUpdateHttpService performs the network calls.
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)
                .isGet(true)
                .isAutoMode(false)
                .param("versionCode", UpdateUtils.getVersionCode(this))
                .param("appKey", packageName)
                .setOnUpdateFailureListener { error ->
                    // 2004: no new version available, not shown to the user
                    if (error.code != 2004) {               // 对不同错误进行处理
                        ToastUtil.show(error.detailMsg)
                    }
                }
                .supportSilentInstall(true)                                 // 设置是否支持静默安装
                .setIUpdateHttpService(OKHttpUpdateHttpService())                 // 实现网络请求功能。
                .init(this)
    }

    /**
     * Picks the first usable directory in this order: the app-specific external cache, then a
     * hidden folder under the external storage root, then the download cache directory. It throws
     * IOException only when that last one is null.
     */
    fun AppCacheDir(): String {
        var cacheDir = externalCacheDir
        if (cacheDir != null) {
            return cacheDir.absolutePath
        }

        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        if (externalStorageDirectory != null) {
            cacheDir = File(externalStorageDirectory.absolutePath + "/.coallpulling")
            if (!cacheDir.exists()) {
                try {
                    // Creation errors are swallowed, so the path is returned even if the folder
                    // does not exist.
                    cacheDir.mkdirs()
                } catch (e: Exception) {
                    // Fail silently
                }

            }
            return cacheDir.absolutePath
        }

        val downloadCacheDirectory = Environment.getDownloadCacheDirectory() ?: throw IOException("没有可用于存储临时文件的目录")
        return downloadCacheDirectory.absolutePath
    }


    companion object {

        /**
         * Only this class can assign it, and Java callers see a static getter.
         */
        @get:JvmStatic
        var appCacheDir: String? = null
            private set


        @JvmStatic
        var currentLat: Double = 0.0

        @JvmStatic
        var currentLon: Double = 0.0

        private var instance: CoalPullingApplication? = null

        /**
         * Returns the application typed as Context, which is null before onCreate.
         */
        @JvmStatic
        fun getInstance(): Context? {
            return instance
        }
    }

}
