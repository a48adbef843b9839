/*
 * Turns an AppLovin MaxAd revenue object into the ECPMData record the SDK reports. It copies the
 * revenue, its precision, the ad unit, the placement, the format and the network, and sets the
 * remaining text fields to empty strings.
 */
package com.u8.sdk.ad.max;

import com.game.x6.sdk.bx.ECPMData;

public class MaxUtils {


    public static ECPMData parseECPMData(int adType,String adPosID,com.applovin.mediation.MaxAd info){
        // A missing ad gives null rather than an empty record.
        if(info==null)
            return null;
        try{
            ECPMData ecpmData = new ECPMData();
            ecpmData.setAdPlatformType("topon");
            ecpmData.setAdType(adType);
            ecpmData.setAdPosID(adPosID);
            // Revenue is per impression, so multiplying by 1000 gives the per-thousand figure; a
            // revenue of 0.002 becomes roughly "2.0".
            ecpmData.setEcpm(String.valueOf(info.getRevenue()*1000));
            ecpmData.setEcpmPrecision(info.getRevenuePrecision());
            ecpmData.id = info.getAdUnitId();
            ecpmData.publisher_revenue = ""+info.getRevenue();
            ecpmData.country = "";
            ecpmData.adunit_id =  info.getPlacement();
            ecpmData.adunit_format = info.getFormat().getDisplayName();
            ecpmData.network_type = info.getNetworkName();
            ecpmData.ecpm_level = "";
            ecpmData.segment_id = "";
            ecpmData.scenario_id = "";
            ecpmData.scenario_reward_name = "";
            ecpmData.scenario_reward_number = "";
            ecpmData.channel = "";
            ecpmData.sub_channel = "";
            ecpmData.custom_rule = "";
            ecpmData.network_firm_id = "";
            ecpmData.adsource_id = info.getAdUnitId();
            ecpmData.adsource_index = "";
            ecpmData.adsource_price = "";
            ecpmData.adsource_isheaderbidding = "";
            ecpmData.ext_info = null;
            return ecpmData;
        }catch (Exception ex){

        }
        // Reached only when a getter above throws, for example when getFormat() returns null; any
        // partly filled record is then dropped.
        return null;
    }
}
