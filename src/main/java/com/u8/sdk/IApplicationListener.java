package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A proxy named in the manifest's meta-data; U8Application hands it the application's calls,
 * highest priority first.
 */
public interface IApplicationListener {

    Priority priority();

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyTerminate();
}
