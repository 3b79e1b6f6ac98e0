/*
 * Application subclass that records itself as a static instance, installs MultiDex, and at startup
 * initializes permissions debug mode, QMUI swipe-back, AppBootstrap, LitePal and UMConfigure;
 * getPicturesPath builds a folder path under the public Pictures directory.
 */
package com.ixbebex.attendance.hseven;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.ixbebex.attendance.hseven.base.AppConfig;
import com.ixbebex.attendance.hseven.util.AppBootstrap;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import org.litepal.R;

public class App extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so secondary dex files are loaded before onCreate reaches
        // classes that may live in them.
        MultiDex.install(this);
    }

    public String getPicturesPath() {
        // Only builds the path string; the directory is not created here.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.getFileName(path));
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XXPermissions.setDebugMode(true);
        QMUISwipeBackActivityManager.init(this);
        AppBootstrap.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, AppConfig.umengKey, getString(com.cengxhg.ianoauy.dnga.R.string.channel));
    }
}
