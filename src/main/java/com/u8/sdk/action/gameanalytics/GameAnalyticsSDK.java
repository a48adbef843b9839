/*
 * Wraps the GameAnalytics library behind a lazily created singleton used by the action and proxy
 * classes. init reads the game key and secret from the SDK parameters, sets logging and
 * app-version detection, starts the library, and then hooks up remote config through
 * GameAnalyticsConfigImpl. buy and purchase turn SDK parameters into a business event that also
 * carries a map of the raw fields. onEvent and customEvent send design events; customEvent first
 * flattens its parameters into a map through JSON.
 */
package com.u8.sdk.action.gameanalytics;

import android.app.Activity;
import android.util.Log;

import com.gameanalytics.sdk.GameAnalytics;
import com.gameanalytics.sdk.imei.GAImei;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.CheckParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GameAnalyticsSDK {
    private static GameAnalyticsSDK instance;

    private GameAnalyticsSDK(){

    }

    public static GameAnalyticsSDK getInstance(){
        if(instance == null)
            instance = new GameAnalyticsSDK();

        return instance;
    }

    /**
     * The IMEI, version-detection and log settings are applied before initialize. Remote-config
     * registration comes last, after the library has started.
     */
    public void init(final Activity activity, SDKParams params){
        final String gaKey = params.getString("GA_KEY");
        final String secretKey = params.getString("GA_SECRETKEY");

        CheckParam.check("GameAnalytics","GA_KEY",gaKey);
        CheckParam.check("GameAnalytics","GA_SECRETKEY",secretKey);

        // One flag, debug_mode, turns info logging and verbose logging on or off together.
        final boolean debugMode = params.getBoolean("debug_mode");
        GAImei.doNotReadImei();
        GameAnalytics.configureAutoDetectAppVersion(true);
        GameAnalytics.setEnabledInfoLog(debugMode);
        GameAnalytics.setEnabledVerboseLog(debugMode);
        // Uses the application context from U8SDK; the activity argument is not used.
        GameAnalytics.initialize(U8SDK.getInstance().getContext(), gaKey, secretKey);
        GameAnalyticsConfigImpl.getInstance().initGameAnalyticsConfig();
        Log.d("TKG","GameAnalytics init end");
    }

    public void register(SDKParams params){
        String method = params.getString("method");
    }

    public void buy(SDKParams params){
        String buyType = params.getString("buyType"); //购买方式
        String targetName = params.getString("targetName");//商品名称
        String targetID = params.getString("targetID");//商品ID
        int targetNum = params.getInt("targetCount");  //商品数量
        boolean isVirtualCurrency = params.getBoolean("isVCurrency");
        String virtualCurrencyName = params.getString("currencyName");   //虚拟货币名称
        String currency = params.getString("currency");
        int amount = params.getInt("amount");

        // Every field read above is copied into this map under its parameter name, so the event
        // carries the raw values next to the mapped arguments.
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("buyType", buyType);
        fields.put("targetName", targetName);
        fields.put("targetID", targetID);
        fields.put("targetCount", targetNum);
        fields.put("isVCurrency",isVirtualCurrency);
        fields.put("currencyName",virtualCurrencyName);
        fields.put("currency",currency);
        fields.put("amount",amount);

        // currency and amount go straight through, buyType becomes the item type, targetID becomes
        // the item id, and the cart type is the literal cart. The fixed "[receipt]" and two empty
        // strings fill the remaining arguments. Example: currency USD, amount 99, buyType gem and
        // targetID g1 send 99 USD with item type gem and item id g1.
        GameAnalytics.addBusinessEvent(currency,amount,buyType,targetID,"cart","[receipt]","","",fields);
    }

    public void purchase(SDKParams params){
        String productType = params.getString("productType"); //商品类型
        String productName = params.getString("productName");//商品名称
        String productID = params.getString("productID");//商品ID
        int productCount = params.getInt("productCount");  //商品数量
        String payType = params.getString("payType");    //付款方式
        String currency = params.getString("currency");     //货币类型
        boolean suc = true;
        // isSuccess defaults to true when absent. A failed purchase earns nothing and is not sent.
        if(params.contains("isSuccess")) {
            suc = params.getBoolean("isSuccess");
        }
        // 商品价格
        int price = params.getInt("price");

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("productType",productType);
        eventValue.put("productName",productName);
        eventValue.put("productID",productID);
        eventValue.put("productCount",productCount);
        eventValue.put("payType",payType);
        eventValue.put("currency",currency);
        eventValue.put("price",price);
        eventValue.put("isSuccess",suc);

        if (suc) {
            // Uses the same argument layout as buy, but with price as the amount and the cart type
            // purchase. Example: price 499, currency USD, productType pack and productID p1 send
            // 499 USD for item p1.
            GameAnalytics.addBusinessEvent(currency,price,productType,productID,"purchase","[receipt]","","",eventValue);
        }
    }

    public void createRole(SDKParams params){
        String roleID = params.getString("roleID");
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

    public void onEvent(String event){
        GameAnalytics.addDesignEvent(event);
    }

    public void onEvent(String eventID, String value){
        GameAnalytics.addDesignEvent(eventID,value);
    }

    public  void onEvent(String eventID, Map<String, Object> map){
        // Sends a new HashMap holding the caller's entries, not the caller's map itself. A null
        // map makes putAll throw NullPointerException.
        Map<String, Object> data = new HashMap<>();
        data.putAll(map);
        GameAnalytics.addDesignEvent(eventID,data);
    }

    public void customEvent(String eventName, SDKParams params){
        try{
            // Each top-level JSON value is stored as is, so nested objects stay JSONObject or
            // JSONArray values. Any exception, including one from toJSONObject, is printed and the
            // event is dropped.
            Map<String, Object> data = new HashMap<>();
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

    private void log(String eventName,Map<String, Object> params) {

        // Exceptions from the library are printed here rather than passed on to customEvent's
        // caller.
        try {
            GameAnalytics.addDesignEvent(eventName, params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
