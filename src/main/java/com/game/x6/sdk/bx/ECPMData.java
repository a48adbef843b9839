/*
 * Carries one impression's revenue record as public fields, most of them strings. Only a few
 * fields have setters; the rest are assigned directly. toMap turns the object into a name-to-value
 * map by reflection, so any new public field is picked up without changing toMap.
 */
package com.game.x6.sdk.bx;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The revenue of one ad impression. adType: 2 banner and native, 3 interstitial, 4 rewarded.
 */
public class ECPMData {

    public String adPlatformType;
    public int adType;
    public String adPosID;
    public String ecpm;
    public String ecpmPrecision;
    public String id;
    public String publisher_revenue;
    public String country;
    public String adunit_id;
    public String adunit_format;
    public String network_type;
    public String ecpm_level;
    public String segment_id;
    public String scenario_id;
    public String scenario_reward_name;
    public String scenario_reward_number;
    public String channel;
    public String sub_channel;
    public String custom_rule;
    public String network_firm_id;
    public String adsource_id;
    public String adsource_index;
    public String adsource_price;
    public String adsource_isheaderbidding;
    public Map<String, Object> ext_info;

    public void setAdPlatformType(String adPlatformType) {
        this.adPlatformType = adPlatformType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdPosID(String adPosID) {
        this.adPosID = adPosID;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setEcpmPrecision(String ecpmPrecision) {
        this.ecpmPrecision = ecpmPrecision;
    }

    /**
     * Every field by its name; null fields are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // getFields returns public fields only, so a field made non-public would drop out of the
        // map.
        for (Field field : ECPMData.class.getFields()) {
            try {
                // Null fields are skipped. adType is a primitive int, so it is always present as a
                // boxed Integer, even when it is 0.
                if (field.get(this) != null) {
                    map.put(field.getName(), field.get(this));
                }
            } catch (IllegalAccessException e) {
                // Public fields of this class read without this error, so it is rethrown as
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
