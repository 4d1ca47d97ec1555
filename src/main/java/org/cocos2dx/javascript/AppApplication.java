/*
 * Registered as the application class, its onCreate hands the Application context to GMChannel
 * once per process.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.prilevio.core.GMChannel;

// Activity启动前的渠道初始化

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GMChannel.initApplicationChannel(this);
    }
}
