/*
 * Reads bid markup parameters from a JSON text and answers them through getters shaped like
 * generated message accessors. parseFrom only wraps the parsed object. Each getter reads its key
 * on demand, each has method tells whether the key is present, and enum fields are resolved by
 * name through enumValue. Nothing is checked at parse time, so a value of the wrong type shows up
 * only as a default when read.
 */
package com.fyber.inneractive.sdk.bidder.adm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the AdmParameters message.
 */
public final class AdmParametersOuterClass {

    private AdmParametersOuterClass() {
    }

    /**
     * The ADM parameters of a bid's ad markup, read from their JSON form: one key a field, named as
     * the getters name it ("markupUrl", "adWidth", "mrcData" with "pixelPercent", ...), enums by name.
     * An absent field reads as its zero value, as in the wire format.
     */
    public static final class AdmParameters {

        /**
         * The only one of the three enums with explicit numbers; the others have just their
         * declaration order.
         */
        public enum AdType {
            UNKNOWN_AD_TYPE(0), DISPLAY(1), VIDEO(2), NATIVE(3);

            private final int number;

            AdType(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }
        }

        public enum AdUnitType {
            UNKNOWN_UNIT_TYPE, DISPLAY, VIDEO, NATIVE
        }

        public enum AdUnitDisplayType {
            UNKNOWN_DISPLAY_TYPE, INTERSTITIAL, REWARDED, BANNER, MRECT
        }

        /** The viewability (MRC) measurement of the ad. */
        public static final class MrcData {
            /**
             * getMrcData never passes null here; it substitutes an empty object.
             */
            private final JSONObject json;

            MrcData(JSONObject json) {
                this.json = json;
            }

            /**
             * The has methods tell a present zero apart from an absent field, since both give 0
             * from the getter.
             */
            public boolean hasPixelPercent() { return json.has("pixelPercent"); }
            public int getPixelPercent() { return json.optInt("pixelPercent"); }
            public boolean hasPixelDuration() { return json.has("pixelDuration"); }
            public int getPixelDuration() { return json.optInt("pixelDuration"); }
            public boolean hasPixelImpressionUrl() { return json.has("pixelImpressionUrl"); }
            public String getPixelImpressionUrl() { return json.optString("pixelImpressionUrl"); }
        }

        private final JSONObject json;

        private AdmParameters(JSONObject json) {
            this.json = json;
        }

        /**
         * Throws JSONException when the text is not a JSON object; a valid object with none of the
         * keys still parses.
         */
        public static AdmParameters parseFrom(String json) throws JSONException {
            return new AdmParameters(new JSONObject(json));
        }

        /**
         * Matching is by exact, case-sensitive name: "REWARDED" gives REWARDED. "rewarded", a
         * missing key (read as "") or any other text falls through to values[0], the UNKNOWN
         * constant each enum declares first.
         */
        private <E extends Enum<E>> E enumValue(String key, Class<E> type) {
            E[] values = type.getEnumConstants();
            for (E value : values) {
                if (value.name().equals(json.optString(key))) {
                    return value;
                }
            }
            return values[0];
        }

        public boolean hasMarkupUrl() { return json.has("markupUrl"); }
        /**
         * optString gives "" when the key is absent, so an absent URL and an empty one read the
         * same; hasMarkupUrl separates them.
         */
        public String getMarkupUrl() { return json.optString("markupUrl"); }
        public boolean hasErrorMessage() { return json.has("errorMessage"); }
        public String getErrorMessage() { return json.optString("errorMessage"); }
        public boolean hasSessionId() { return json.has("sessionId"); }
        public String getSessionId() { return json.optString("sessionId"); }
        public boolean hasContentId() { return json.has("contentId"); }
        /**
         * optLong gives 0 when the key is absent; for a contentId of 42 it gives 42.
         */
        public long getContentId() { return json.optLong("contentId"); }
        public boolean hasPublisherId() { return json.has("publisherId"); }
        public long getPublisherId() { return json.optLong("publisherId"); }
        public boolean hasAdWidth() { return json.has("adWidth"); }
        public int getAdWidth() { return json.optInt("adWidth"); }
        public boolean hasAdHeight() { return json.has("adHeight"); }
        public int getAdHeight() { return json.optInt("adHeight"); }
        public boolean hasSdkImpressionUrl() { return json.has("sdkImpressionUrl"); }
        public String getSdkImpressionUrl() { return json.optString("sdkImpressionUrl"); }
        public boolean hasSdkClickUrl() { return json.has("sdkClickUrl"); }
        public String getSdkClickUrl() { return json.optString("sdkClickUrl"); }
        public boolean hasAdExpirationInterval() { return json.has("adExpirationInterval"); }
        public int getAdExpirationInterval() { return json.optInt("adExpirationInterval"); }
        public boolean hasAdCompletionUrl() { return json.has("adCompletionUrl"); }
        public String getAdCompletionUrl() { return json.optString("adCompletionUrl"); }
        public boolean hasAdUnitId() { return json.has("adUnitId"); }
        public String getAdUnitId() { return json.optString("adUnitId"); }
        public boolean hasAdUnitDisplayType() { return json.has("adUnitDisplayType"); }
        public AdUnitDisplayType getAdUnitDisplayType() { return enumValue("adUnitDisplayType", AdUnitDisplayType.class); }
        /**
         * An absent adUnitType or adType shows only as the enum's first constant.
         */
        public AdUnitType getAdUnitType() { return enumValue("adUnitType", AdUnitType.class); }
        public AdType getAdType() { return enumValue("adType", AdType.class); }
        public boolean hasAdNetworkName() { return json.has("adNetworkName"); }
        public String getAdNetworkName() { return json.optString("adNetworkName"); }
        public boolean hasAdNetworkId() { return json.has("adNetworkId"); }
        public long getAdNetworkId() { return json.optLong("adNetworkId"); }
        public boolean hasCreativeId() { return json.has("creativeId"); }
        public String getCreativeId() { return json.optString("creativeId"); }
        public boolean hasAdDomain() { return json.has("adDomain"); }
        public String getAdDomain() { return json.optString("adDomain"); }
        public boolean hasAppBundleId() { return json.has("appBundleId"); }
        public String getAppBundleId() { return json.optString("appBundleId"); }
        public boolean hasCampaignId() { return json.has("campaignId"); }
        public String getCampaignId() { return json.optString("campaignId"); }
        public boolean hasPricingValue() { return json.has("pricingValue"); }
        /**
         * The default is given as 0 because optDouble without a default gives NaN for an absent
         * key.
         */
        public double getPricingValue() { return json.optDouble("pricingValue", 0); }
        public boolean hasMrcData() { return json.has("mrcData"); }
        /**
         * Never returns null: an absent or non-object mrcData gives an MrcData over an empty
         * object, whose getters give 0 and "".
         */
        public MrcData getMrcData() {
            JSONObject mrcData = json.optJSONObject("mrcData");
            return new MrcData(mrcData == null ? new JSONObject() : mrcData);
        }
        public boolean hasSkipMode() { return json.has("skipMode"); }
        /**
         * optBoolean gives false when the key is absent, so hasSkipMode is needed to tell false
         * from missing.
         */
        public boolean getSkipMode() { return json.optBoolean("skipMode"); }

        @Override
        public String toString() {
            // Gives the JSON back in compact form; the key order is not guaranteed to match the
            // input.
            return json.toString();
        }
    }
}
