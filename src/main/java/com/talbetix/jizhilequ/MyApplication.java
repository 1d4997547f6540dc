/*
 * Keeps the process-wide application instance, sets up analytics at start and lazily builds one
 * shared caching proxy for media. onCreate must run before getProxy or getInstance is used, since
 * both read the static instance it sets.
 */
package com.talbetix.jizhilequ;

import android.app.Application;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

public class MyApplication extends Application {
    private static MyApplication instance;

    private HttpProxyCacheServer proxy;

    /**
     * Builds the proxy on the first call and returns that same proxy on later calls.
     */
    public static HttpProxyCacheServer getProxy() {
        return getInstance().proxy == null ? (getInstance().proxy = getInstance().newProxy()) : getInstance().proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // The cache lives in getVideoFile's folder and is capped at 1024*1024*512 bytes, which is
        // 512 MiB.
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(getVideoFile())
                .maxCacheSize(1024 * 1024 * 512)// 限制缓存
                .build();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        //获取当前类的实例
        instance = this;
        // preInit runs on every start; full init with automatic page tracking runs only when the
        // stored loginprivate value equals the fixed accept string, which the default private
        // never does.
        UMConfigure.preInit(getApplicationContext(),"YOUR_UMENG_APP_KEY","android");
        String privacy = PreferenceUtil.getString("loginprivate", "private");
        if(!TextUtils.isEmpty(privacy)&&privacy.equals("同意")){
			UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

    }
    public static MyApplication getInstance() {
        return instance;
    }
    public File getVideoFile() {
        // The cloudvideo folder is made under the external cache directory on first use and reused
        // on later calls.
        String path = getExternalCacheDir()+"/cloudvideo";
        File file = new File(path);
        if (!file.exists())
            file.mkdir();
        return file;
    }
}
