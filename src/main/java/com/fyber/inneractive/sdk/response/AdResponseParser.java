/*
 * Fills an AdResponse; its identifier names a MarkupRequest in toString.
 */
package com.fyber.inneractive.sdk.response;

public interface AdResponseParser {

    void parse(AdResponse response);

    String getIdentifier();
}
