/*
 * Turns the AdmParameters attached to an ad markup into fields of an AdResponse, and fetches the
 * markup itself when those parameters carry a markup URL. requestMarkup either queues a
 * MarkupRequest with its callback and observer on the shared network manager, or posts a fallback
 * task to the main thread when there is no URL. parse marks the response as an ADM response and
 * copies each optional parameter only when it is present. It also works out the expiration and
 * attaches an ImpressionData built from the parameters. getIdentifier returns markupIdentifier as
 * the parser's identifier.
 */
package com.fyber.inneractive.sdk.request.impression;

import android.text.TextUtils;

import com.fyber.inneractive.sdk.bidder.adm.AdmParametersOuterClass.AdmParameters;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.network.MarkupRequest;
import com.fyber.inneractive.sdk.network.NetworkRequest;
import com.fyber.inneractive.sdk.network.RequestState;
import com.fyber.inneractive.sdk.response.AdResponse;
import com.fyber.inneractive.sdk.response.AdResponseData;
import com.fyber.inneractive.sdk.response.AdResponseParser;
import com.fyber.inneractive.sdk.util.DeviceUtils;
import com.fyber.inneractive.sdk.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

public class AdImpressionHandler implements AdResponseParser {

	public String markupIdentifier;
    /**
     * Must be set before parse or requestMarkup. When it is null, parse stops early and
     * requestMarkup takes the fallback path.
     */
    public AdmParameters admParameters;
	public final String adMarkup;
	/**
	 * Copied as it stands onto the response data by parse.
	 */
	public String zoneIdentifier;

	public interface AdImpressionListener {

		void onMarkup(String markup);

		void onMarkupFailure(Exception error);
	}

	public AdImpressionHandler(String adMarkup) {
		this.adMarkup = adMarkup;
	}

	public static void requestMarkup(AdImpressionHandler adImpressionHandler, AdImpressionListener listener) {
		// The URL is null when there are no parameters or no markup URL among them, and either
		// case leads to the main-thread fallback below.
		String markupUrl = adImpressionHandler.admParameters != null && adImpressionHandler.admParameters.hasMarkupUrl() ? adImpressionHandler.admParameters.getMarkupUrl() : null;

		if (!TextUtils.isEmpty(markupUrl)) {
			NetworkRequest request = new MarkupRequest(new MarkupResponseCallback(adImpressionHandler, listener), markupUrl, adImpressionHandler);
			request.observer = new MarkupRequestObserver(adImpressionHandler);
            IAConfigManager.INSTANCE.networkManager.queue.offer(request);
			// The request is marked QUEUED only after it has been offered to the network manager's
			// queue.
			request.setState(RequestState.QUEUED);
		} else {
			ThreadUtils.mainHandler.post(new MarkupFallbackTask(adImpressionHandler, listener));
		}
	}

	@Override
	public void parse(AdResponse adResponse) {

		// Both flags are set before the null check, so a response is marked even when there are no
		// parameters to copy.
		adResponse.data.isAdmResponse = true;
		IAConfigManager.INSTANCE.adState.responseReceived = true;

		AdResponseData responseData = adResponse.data;
		ImpressionData impressionData = new ImpressionData();

        // Without parameters the ImpressionData built above is never attached to the response.
        if (admParameters == null) {
			return;
		}

		// ADM params
		int adType = admParameters.getAdType().getNumber();
		// Each has-check turns an absent optional field into null instead of the protobuf default,
		// so later code can tell "not sent" from a zero or empty value.
		String errorMessage = admParameters.hasErrorMessage() ? admParameters.getErrorMessage() : null;
		String impressionId = admParameters.hasSessionId() ? admParameters.getSessionId() : null;
		Long contentId = admParameters.hasContentId() ? admParameters.getContentId() : null;
		Long publisherId = admParameters.hasPublisherId() ? admParameters.getPublisherId() : null;
        Integer width = admParameters.hasAdWidth() ? admParameters.getAdWidth() : null;
        Integer height = admParameters.hasAdHeight() ? admParameters.getAdHeight() : null;
        String impressionUrl = admParameters.hasSdkImpressionUrl() ? admParameters.getSdkImpressionUrl() : null;
        String clickUrl = admParameters.hasSdkClickUrl() ? admParameters.getSdkClickUrl() : null;
        Integer expirationInterval = admParameters.hasAdExpirationInterval() ? admParameters.getAdExpirationInterval() : null;
        String completionUrl = admParameters.hasAdCompletionUrl() ? admParameters.getAdCompletionUrl() : null;
        adResponse.adUnitId = admParameters.hasAdUnitId() ? admParameters.getAdUnitId() : null;
        String unitTypeString = admParameters.getAdUnitType().name().toLowerCase();
        String displayTypeString = admParameters.hasAdUnitDisplayType() ? admParameters.getAdUnitDisplayType().name().toLowerCase() : null;
        String demandSource = admParameters.hasAdNetworkName() ? admParameters.getAdNetworkName() : null;
        Long demandId = admParameters.hasAdNetworkId() ? admParameters.getAdNetworkId() : null;
        String creativeId = admParameters.hasCreativeId() ? admParameters.getCreativeId() : null;
        String advertiserDomain = admParameters.hasAdDomain() ? admParameters.getAdDomain() : null;
        String appBundleId = admParameters.hasAppBundleId() ? admParameters.getAppBundleId() : null;
        String campaignId = admParameters.hasCampaignId() ? admParameters.getCampaignId() : null;
        // The price is turned into a string with Double.toString, so 1.5 gives "1.5", and the
        // currency is always "USD".
        String cpmValue = admParameters.hasPricingValue() ? Double.toString(admParameters.getPricingValue()) : null;
        impressionData.setCpmValue(cpmValue);
        impressionData.setCurrency("USD");
        if (admParameters.hasMrcData()) {
            // When MrcData is present, missing values default to 0 percent, duration -1 and a null
            // URL. Without MrcData the three data fields are left untouched.
            int mrcPixelPercentage = admParameters.getMrcData().hasPixelPercent() ? admParameters.getMrcData().getPixelPercent() : 0;
            int mrcPixelDuration = admParameters.getMrcData().hasPixelDuration() ? admParameters.getMrcData().getPixelDuration() : -1;
            String mrcPixelUrl = admParameters.getMrcData().hasPixelImpressionUrl() ? admParameters.getMrcData().getPixelImpressionUrl() : null;
            adResponse.data.mrcPixelPercent = mrcPixelPercentage;
            adResponse.data.mrcPixelDuration = mrcPixelDuration;
            adResponse.data.mrcPixelUrl = mrcPixelUrl;
        }
        Boolean isSkippable = admParameters.hasSkipMode() ? admParameters.getSkipMode() : null;

        if (adResponse.shouldStoreRawParameters()) {
            adResponse.data.rawParameters = admParameters.toString();
        }

        // expiration interval in minutes, 20 when it cannot be parsed
        String expirationValue = expirationInterval != null ? expirationInterval.toString() : null;
        // An absent interval leaves expirationValue null, so parseLong throws, the exception is
        // swallowed and the default of 20 stays. An interval of 30 gives creationTime + 1,800,000
        // ms, and the default gives creationTime + 1,200,000 ms.
        long expirationMinutes = 20L;
        try {
            expirationMinutes = Long.parseLong(expirationValue);
        } catch (NumberFormatException e) {
        }
        responseData.expirationMinutes = expirationMinutes;
        responseData.expirationTime = responseData.creationTime + TimeUnit.MINUTES.toMillis(expirationMinutes);

        // fill the impression data object
        impressionData.setImpressionId(impressionId);

		impressionData.setDemandSource(demandSource);

        // An absent content id is stored as "", not null.
        adResponse.data.contentId = contentId != null? contentId.toString() : "";

        responseData.appBundleId = appBundleId;

        adResponse.data.zoneIdentifier = zoneIdentifier;
        if (demandId != null) {
            impressionData.setDemandId(demandId);
        }

		adResponse.data.adType = adType;
        // Width and height are overwritten only when sent, so any values already on the data are
        // otherwise kept.
        if (width != null) {
            adResponse.data.width = width;
        }
        if (height != null) {
            adResponse.data.height = height;
        }
		adResponse.data.impressionUrl = impressionUrl;
		adResponse.data.clickUrl = clickUrl;
		adResponse.data.completionUrl = completionUrl;
		adResponse.data.adUnitId = adResponse.adUnitId;
        try {
            // An IllegalArgumentException from fromValue falls back to INTERSTITIAL only under
            // lenient parsing. Otherwise it is rethrown, and the later steps, including attaching
            // impressionData and setting skipMode, do not run.
            adResponse.data.unitDisplayType = UnitDisplayType.fromValue(displayTypeString);
        } catch (IllegalArgumentException e) {
            // if parsing of display type fails fallback to interstitial
            if (adResponse.lenientParsing){
                adResponse.data.unitDisplayType = UnitDisplayType.INTERSTITIAL;
            }
            else {
                throw e;
            }
        }

		// Empty creative, domain and campaign values are not set on the impression data.
		if (!TextUtils.isEmpty(creativeId)) {
			impressionData.setCreativeId(creativeId);
		}
		if (!TextUtils.isEmpty(advertiserDomain)) {
			impressionData.setAdvertiserDomain(advertiserDomain);
		}
		if (!TextUtils.isEmpty(campaignId)) {
			impressionData.setCampaignId(campaignId);
		}
        impressionData.setCountry(DeviceUtils.getCountry());

		adResponse.data.impressionData = impressionData;

        // The skip mode is encoded as -1 when absent, 1 when skippable and 0 when not.
        responseData.skipMode = isSkippable == null ? -1 : (isSkippable? 1 : 0);
    }

    @Override
    public String getIdentifier() {
        return markupIdentifier;
    }
}
