/*
 * A mutable holder of impression details, filled one field at a time through setters and read back
 * only through toString.
 */
package com.fyber.inneractive.sdk.external;

/**
 * What the publisher learns of an impression.
 */
public class ImpressionData {

    /**
     * All fields start null, and each setter overwrites its field, including with null.
     */
    private String impressionId;
    private String demandSource;
    /**
     * Boxed, so a demand id that is never set stays null rather than 0.
     */
    private Long demandId;
    private String creativeId;
    private String advertiserDomain;
    private String campaignId;
    private String country;
    /**
     * Kept as text, with its currency held separately.
     */
    private String cpmValue;
    private String currency;

    public void setImpressionId(String impressionId) {
        this.impressionId = impressionId;
    }

    public void setDemandSource(String demandSource) {
        this.demandSource = demandSource;
    }

    public void setDemandId(Long demandId) {
        this.demandId = demandId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setAdvertiserDomain(String advertiserDomain) {
        this.advertiserDomain = advertiserDomain;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCpmValue(String cpmValue) {
        this.cpmValue = cpmValue;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; any field not set prints as "null".
        return "ImpressionData{impressionId=" + impressionId + ", demandSource=" + demandSource
                + ", demandId=" + demandId + ", creativeId=" + creativeId
                + ", advertiserDomain=" + advertiserDomain + ", campaignId=" + campaignId
                + ", country=" + country + ", cpmValue=" + cpmValue + ", currency=" + currency + "}";
    }
}
