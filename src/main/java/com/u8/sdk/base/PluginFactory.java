/*
 * Reads the plug-in list from the u8_plugin_config.xml asset and creates plug-in objects by
 * reflection from the class names it lists. loadPluginInfo fills a map from each numeric plug-in
 * type to its class names. initPlugin builds the first class registered for a type, and
 * initPlugins builds all of them. If loadPluginInfo has not run, every type is reported as
 * unsupported and null is returned. The single shared instance also caches SDK params read from
 * u8_developer_config.properties and reads the manifest meta-data.
 */
package com.u8.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import com.u8.sdk.PluginsInfo;
import com.u8.sdk.SDKTools;
import com.u8.sdk.TKGCustomSDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginFactory {

    private static PluginFactory instance;
    /**
     * Maps each plug-in type to its class names in the order they appear in the XML, with no
     * repeats within one type. The first entry is the one initPlugin uses.
     */
    private Map<Integer, List<String>> supportedPlugins = new HashMap<Integer, List<String>>();

    private PluginFactory() {
    }

    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * object.
     */
    public static PluginFactory getInstance() {
        if (null == instance) {
            instance = new PluginFactory();
        }
        return instance;
    }

    private boolean isSupportPlugin(int pluginType) {
        return supportedPlugins.containsKey(pluginType);
    }


    /**
     * 仅供内部使用，获取默认插件名称
     * @param pluginType
     * @return
     */
    private String getPluginName(int pluginType) {
        // The list cannot be empty through loadPluginInfo, which adds a name right after creating
        // it. The size check still returns null for an empty list.
        if(supportedPlugins.containsKey(pluginType)){
            List<String> pluginNames = supportedPlugins.get(pluginType);
            if(pluginNames.size()>0){
                return pluginNames.get(0);
            }
        }
        return null;
    }

    /**
     * Returns a map from class name to instance for every class registered for the type. For
     * example, if type 3 lists A and B and B fails to build, the result is just {A: instance}.
     * Returns null when the type is unknown or when an exception escapes the loop.
     */
    public  Map<String,Object> initPlugins(int pluginType){
        try{
            if(!supportedPlugins.containsKey(pluginType)){
                // The same "not supported" message is logged as an error for types 1 and 2 and as
                // a warning for any other type.
                if(pluginType == 1
                        || pluginType == 2) {

                    Log.e("TKG", "The config of the U8SDK is not support plugin type:" + pluginType);
                }else{
                    Log.w("TKG", "The config of the U8SDK is not support plugin type:" + pluginType);
                }
                return null;
            }

            List<String> pluginNames = supportedPlugins.get(pluginType);
            Map<String,Object> result = new HashMap<String, Object>();
            for (String pluginName: pluginNames) {
                Object instance = doPluginInstance(pluginName);
                if(instance!=null){
                    result.put(pluginName,instance);
                }else{
                    Log.e("TKG","plugin instance failed. plugin name:"+pluginName);
                }
            }
            return result;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null: if the package lookup fails or the manifest declares no meta-data, an
     * empty Bundle comes back instead.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return new Bundle();
    }


    private TKGCustomSDKParams mTKGCustomSDKParams;
    /**
     * <h1>获取SDK参数（只读）</h1>
     *
     * @param context 接口所在的上下文
     * @return SDK参数（只读）
     */
    public TKGCustomSDKParams getSDKParams(Context context) {
        // The file is read only once. Later calls return the cached params even when they pass a
        // different context.
        if (mTKGCustomSDKParams == null) {
            Map<String, String> prop = SDKTools.getAssetPropConfig(context, "u8_developer_config.properties");
            mTKGCustomSDKParams = new TKGCustomSDKParams(prop);
        }
        return mTKGCustomSDKParams;
    }


    /**
     * Builds only the first class name registered for the type, while initPlugins builds every one
     * of them.
     */
    public Object initPlugin(int pluginType) {
        if (!isSupportPlugin(pluginType)) {
            if (pluginType == 1
                    || pluginType == 2) {

                Log.e("TKG", "The config of the U8SDK is not support plugin type:" + pluginType);
            } else {
                Log.w("TKG", "The config of the U8SDK is not support plugin type:" + pluginType);
            }

            return null;
        }

        String className = getPluginName(pluginType);
        return doPluginInstance(className);
    }

    private Object doPluginInstance(String className){
        Class<?> pluginClass = null;
        try {
            pluginClass = Class.forName(className);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        try {
            // The constructor that takes an Activity is tried first and receives U8SDK's context.
            // If there is no such constructor, or the context is not an Activity, newInstance
            // throws and the catch below tries the no-argument constructor.
            Constructor<?> pluginConstructor = pluginClass.getDeclaredConstructor(Activity.class);
            return pluginConstructor.newInstance(U8SDK.getInstance().getContext());
        } catch (Exception e) {
            // fall back to the no-arg constructor
            try {
                Constructor<?> pluginConstructor = pluginClass.getDeclaredConstructor();
                return pluginConstructor.newInstance();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Both stack traces are printed only when both constructors fail. A successful
            // fallback returns before this line.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <h1>解析plugin_config.xml文件里存储的插件配置</h1>
     */
    public void loadPluginInfo(Context context) {
        // Without the asset nothing is registered, so every later initPlugin or initPlugins call
        // returns null.
        String plugins = SDKTools.getAssetConfigs(context, "u8_plugin_config.xml");

        if (null == plugins) {
            Log.e("TKG", "fail to load plugin_config.xml");
            return;
        }

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(plugins));
            int eventType = parser.getEventType();
            StringBuilder pluginInfoMsg = new StringBuilder();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if ("plugin".equals(tag)) {
                            String name = parser.getAttributeValue(null, "name");
                            // A missing or non-numeric type attribute throws
                            // NumberFormatException. Only XmlPullParserException and IOException
                            // are caught below, so it reaches the caller, and the plug-ins already
                            // read stay registered.
                            int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                            String sdkName = parser.getAttributeValue(null, "sdkName");
                            String sdkVersionCode = parser.getAttributeValue(null, "sdkVersionCode");
                            String sdkVersionName = parser.getAttributeValue(null, "sdkVersionName");
                            if (!supportedPlugins.containsKey(type)) {
                                supportedPlugins.put(type, new ArrayList<String>());
                            }
                            // A repeated name for the same type is registered once, but
                            // PluginsInfo.addPlugin below still runs for every plugin tag,
                            // including the repeats.
                            if(!supportedPlugins.get(type).contains(name)) {
                                supportedPlugins.get(type).add(name);
                            }

                            PluginsInfo.getInstance().addPlugin(new PluginsInfo.PluginInfo(sdkName, sdkVersionCode));


                            pluginInfoMsg.append("插件名称: ");
                            pluginInfoMsg.append(name);
                            pluginInfoMsg.append("\n");
                            pluginInfoMsg.append("sdkName: ");
                            pluginInfoMsg.append(sdkName);
                            pluginInfoMsg.append("\n");
                            pluginInfoMsg.append("插件类型: ");
                            pluginInfoMsg.append(type);
                            pluginInfoMsg.append("\n");
                            pluginInfoMsg.append("VersionCode: ");
                            pluginInfoMsg.append(sdkVersionCode);
                            pluginInfoMsg.append("\n");
                            pluginInfoMsg.append("VersionName: ");
                            pluginInfoMsg.append(sdkVersionName);
                            pluginInfoMsg.append("\n");
                            pluginInfoMsg.append("-------");
                            pluginInfoMsg.append("\n");

                            Log.d("TKG", "Curr Supported Plugin: " + type + "; name:" + name + "; versionCode:" + sdkVersionCode+ "; versionName:" + sdkVersionName);
                        }
                        break;

                }
                eventType = parser.next();
            }
            // Runs only after the whole document has been parsed. A parse or read error skips it,
            // along with the summary log below.
            PluginsInfo.getInstance().upInfo();
            Log.d("TKG","插件信息:"+pluginInfoMsg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
