/*
 * Decides when Tenjin is initialized, based on the channel and on user consent that arrives as an
 * SDK result code. On GooglePlay, Tenjin starts as soon as U8SDK reports CODE_INIT_END. On other
 * channels, it starts at CODE_INIT_END only if consent code 6000 has already arrived. Otherwise a
 * pending init is recorded, and the later 6000 result completes it. The three flags carry this
 * state between successive calls to the listener.
 */
package com.u8.sdk.action.tenjin;

import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.IApplicationListener;
import com.u8.sdk.Priority;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.AbsU8SDKListener;
import com.u8.sdk.log.Log;

public class TenjinProxyApplication implements IApplicationListener {

    private boolean isUserAgree = false; //用于标记用户否同意用户协议及隐私政策
    /**
     * Set after each init call here. Only the consent path reads it, to avoid a second init.
     */
    private boolean isSDKInit = false;   //用于标记SDK是否已初始化
    /**
     * Set only when CODE_INIT_END arrives before consent.
     */
    private boolean initSDKWhenAgree = false; //用于标记SDK是否等到用户同意协议时才去初始化

    @Override
    public Priority priority() {
        return Priority.NORMAL_PRIORITY;
    }

    @Override
    public void onProxyCreate() {
        if ("GooglePlay".equalsIgnoreCase(U8SDK.getInstance().getChannel())) {
            // This branch does not wait for consent; a 6000 result has no effect here.
            U8SDK.getInstance().setSDKListener(new AbsU8SDKListener() {
                @Override
                public void onResult(int code, String msg) {
                    // Runs AbsU8SDKListener's own handling before the Tenjin step.
                    super.onResult(code, msg);
                    if (code == U8SDK.CODE_INIT_END) {
                        Log.d("TenjinAction 收到消息,进行Tenjin初始化..." + "code: " + code + " msg: " + msg);
                        TenjinSDKManager.getInstance().init(U8SDK.getInstance().getSDKParams());
                        isSDKInit = true;
                    }
                }
            });
        } else {
            U8SDK.getInstance().setSDKListener(new AbsU8SDKListener() {
                @Override
                public void onResult(int code, String msg) {
                    super.onResult(code, msg);
                    if (code == U8SDK.CODE_INIT_END) {
                        Log.d("TenjinAction 收到消息,进行Tenjin初始化..." + "code: " + code + " msg: " + msg);
                        if (isUserAgree) {
                            TenjinSDKManager.getInstance().init(U8SDK.getInstance().getSDKParams());
                            isSDKInit = true;
                        } else {
                            Log.d("用户还未同意用户协议及隐私政策,等待用户同意之后,初始化Tenjin");
                            initSDKWhenAgree = true;
                        }
                    }
                    //同意用户协议及隐私政策
                    if (code == 6000) {
                        isUserAgree = true;
                        if (initSDKWhenAgree && !isSDKInit) {
                            TenjinSDKManager.getInstance().init(U8SDK.getInstance().getSDKParams());
                            isSDKInit = true;
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration config) {

    }

    @Override

    public void onProxyTerminate() {

    }
}
