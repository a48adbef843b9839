/*
 * Wraps the Tenjin SDK behind a lazily created singleton. init builds the Tenjin instance from
 * TENJIN_API_KEY, sets the app store from the channel parameter, registers a deeplink callback and
 * connects. The callback reports attribution timing and source through U8Action, U8Analytics and
 * U8SDK result codes, and saves attribution fields in MMKV. The onEvent overloads forward to
 * Tenjin only after init has set the instance. customEvent flattens its parameters into a map and
 * passes it to log.
 */
package com.u8.sdk.action.tenjin;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.tenjin.android.Callback;
import com.tenjin.android.TenjinSDK;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.utils.CheckParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class TenjinSDKManager {
    private static TenjinSDKManager instance;
    /**
     * Null until init runs; the onEvent overloads check it and skip sending while it is null.
     */
    private TenjinSDK mTenjinInstance;
    /**
     * Set just after connect() in init, so the callback's elapsed times are measured from the
     * connect call onward.
     */
    private long startInitTime = 0; //Tenjin 初始化的时间


    private TenjinSDKManager(){}

    public static TenjinSDKManager getInstance(){
        if(instance == null)
            instance = new TenjinSDKManager();

        return instance;
    }

    public void init(SDKParams params){
        String apiKey = params.getString("TENJIN_API_KEY");

        CheckParam.check("Tenjin","TENJIN_API_KEY",apiKey);

        Log.d("TKG","Tenjin api key loaded");

        mTenjinInstance = TenjinSDK.getInstance(U8SDK.getInstance().getContext(), apiKey);

        String appStore = "other";
        // Lower-cases both sides with Locale.ROOT so the device locale does not change the match.
        // A missing channel gives "" and selects the other store type.
        if(TextUtils.equals(params.getString("channel","").toLowerCase(Locale.ROOT),"GooglePlay".toLowerCase(Locale.ROOT))){
            mTenjinInstance.setAppStore(TenjinSDK.AppStoreType.googleplay);
            appStore = "googleplay";
        } else{
            mTenjinInstance.setAppStore(TenjinSDK.AppStoreType.other);
        }

        Log.d("Tenjin setAppStore is: " + appStore);

        Log.d("注册Tenjin回调");
        // The callback is registered before connect runs.
        mTenjinInstance.getDeeplink(new Callback(){
            @Override
            public void onSuccess(boolean clickedTenjinLink, boolean isFirstSession, Map<String,String> attributionData){
                long nowTime = System.currentTimeMillis();
                // Integer division truncates the seconds: 2300 ms logs as 2s.
                Log.d("收到Tenjin回调,从初始化到收到回调耗时(实际时间): " + (nowTime - startInitTime) / 1000  + "s");
                try {
                    double initTime = (double) (nowTime - startInitTime);
                    // Rounds up instead: 2300 ms gives 2.3, which becomes 3 and is sent as "3"
                    // under Channel_TIme. Exactly 2000 ms gives 2.
                    int initSecTime = (int) Math.ceil(initTime / 1000);
                    U8Action.getInstance().onEvent("Channel_TIme", initSecTime + "");
                    U8Analytics.getInstance().onEvent(U8SDK.getInstance().getApplication(), "Channel_TIme", initSecTime + "");

                    Log.d("收到Tenjin回调,从初始化到收到回调耗时(成功获取用户渠道归因的时间，单位s，数值向上取整): " + initSecTime + "s");
                    String userSource = attributionData.get("ad_network");
                    // An empty or missing ad_network sends no result code. organic in any casing
                    // sends 990004 with "organic"; any other value sends 990003 with the network
                    // name.
                    if(!TextUtils.isEmpty(userSource)){
                        if("organic".equalsIgnoreCase(userSource))
                            U8SDK.getInstance().onResult(990004,"organic");
                        else
                            U8SDK.getInstance().onResult(990003,userSource);
                    }
                    // These Channel_Type events and the MMKV writes below run whether or not
                    // ad_network was empty.
                    U8Action.getInstance().onEvent("Channel_Type", attributionData.get("ad_network"));
                    U8Analytics.getInstance().onEvent(U8SDK.getInstance().getApplication(), "Channel_Type", attributionData.get("ad_network"));

                    // Written under fixed keys in the default MMKV store, replacing values from
                    // any earlier callback.
                    MMKV.defaultMMKV().putString("Tenjin_UserSource",attributionData.get("ad_network"));
                    MMKV.defaultMMKV().putString("Tenjin_Campaign_Name",attributionData.get("campaign_name"));
                    MMKV.defaultMMKV().putString("Tenjin_Campaign_ID",attributionData.get("campaign_id"));
                    // 输出归因信息
                    for (Map.Entry<String, String> entry : attributionData.entrySet()) {
                        android.util.Log.d("回调数据", " " + entry.getKey() + "=" + entry.getValue());
                    }
                } catch (Exception e) {
                    // Any exception in the callback skips the remaining steps and is only logged.
                    // A null attributionData ends up here.
                    Log.d("收到Tenjin回调,回调数据解析失败: " + e.getMessage());
                }
            }
        });

        mTenjinInstance.connect();

        startInitTime = System.currentTimeMillis();
        Log.d("TKG","Tenjin init end");
    }

    public void register(SDKParams params){
    }

    public void buy(SDKParams params){
        String buyType = params.getString("buyType"); //购买方式
        String targetName = params.getString("targetName");//商品名称
        String targetID = params.getString("targetID");//商品ID
        int targetNum = params.getInt("targetCount");  //商品数量
        boolean isVirtualCurrency = params.getBoolean("isVCurrency");
        String virtualCurrencyName = params.getString("currencyName");   //虚拟货币名称
        String currency = params.getString("currency");
    }

    public void purchase(SDKParams params){
        String productType = params.getString("productType"); //商品类型
        String productName = params.getString("productName");//商品名称
        String productID = params.getString("productID");//商品ID
        int productCount = params.getInt("productCount");  //商品数量
        String payType = params.getString("payType");    //付款方式
        String currency = params.getString("currency");     //货币类型
        boolean suc = true;
        if(params.contains("isSuccess")) {
            suc = params.getBoolean("isSuccess");
        }
        // 商品价格
        int price = params.getInt("price");

    }

    public void createRole(SDKParams params){
        String roleID = params.getString("roleID");
        HashMap<String,Object> values = new HashMap<>();
        values.put("roleId", roleID);
    }

    public void login(SDKParams params){
    }

    public void levelUp(SDKParams params){
        String roleID = params.getString("roleID");
        int roleLevel = params.getInt("roleLevel");
    }

    public void task(SDKParams params){
        String taskID = params.getString("taskID");
        String taskName = params.getString("taskName");
    }

    public void customEvent(String eventName, SDKParams params){
        try{
            // Nested JSON values stay JSONObject or JSONArray in the map. Any exception is printed
            // and the data is not passed to log.
            Map<String, Object> data = new HashMap<String, Object>();
            JSONObject json = params.toJSONObject();
            Iterator<String> keys = json.keys();
            while(keys.hasNext()){
                String key = keys.next();
                data.put(key,json.get(key));
            }
            log(eventName,data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void log(String name, Map<String,Object> logs){

    }

    public void onEvent(String event){
        if(mTenjinInstance != null){
            mTenjinInstance.eventWithName(event);
        }
    }

    public void onEvent(String eventID, String value){
        // Exceptions from Tenjin are silently dropped here, whereas customEvent prints them.
        try{
            if(mTenjinInstance != null){
                mTenjinInstance.eventWithNameAndValue(eventID,value);
            }
        }catch (Exception e){

        }
    }

    public void onEvent(String eventID, Map<String, Object> map){
        try{
            if(mTenjinInstance != null){
                // The map is converted to a JSONObject and sent with eventAdImpression. Any
                // exception from the conversion or the send is silently dropped.
                JSONObject jsonObject = new JSONObject(map);
                mTenjinInstance.eventAdImpression(eventID,jsonObject);
            }
        }catch (Exception e){

        }
    }
}
