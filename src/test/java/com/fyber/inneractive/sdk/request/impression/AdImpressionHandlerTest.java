/*
 * Checks AdImpressionHandler's two jobs. requestMarkup hands the listener either the markup
 * fetched from the ad parameters' markupUrl, a failure from that request, or the handler's own
 * markup when there is no URL. parse fills an AdResponse's data and impression data from the same
 * parameters. Parsing covers defaults for absent fields, lenient and strict handling of the
 * display type, and keeping the raw parameter text. Markup answers arrive asynchronously, so
 * request waits on the main thread until the listener has stored one.
 */
package com.fyber.inneractive.sdk.request.impression;

import static com.norvira.examples.AdNetworkExample.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fyber.inneractive.sdk.bidder.adm.AdmParametersOuterClass.AdmParameters;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.response.AdResponse;
import com.fyber.inneractive.sdk.response.AdResponseData;
import com.norvira.examples.AdNetworkExample;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.AppTestBase;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class AdImpressionHandlerTest extends AppTestBase {

    /**
     * Holds either the markup string or the exception the listener received. It must be null
     * before each request, because request stops waiting as soon as it is non-null.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final AdImpressionHandler.AdImpressionListener listener = new AdImpressionHandler.AdImpressionListener() {
        public void onMarkup(String markup) { answer.set(markup); }
        public void onMarkupFailure(Exception error) { answer.set(error); }
    };

    /**
     * Builds a handler around its own markup, with ad parameters parsed from the JSON text; a null
     * text leaves the handler with no parameters.
     */
    private static AdImpressionHandler handler(String markup, String adm) throws Exception {
        AdImpressionHandler handler = new AdImpressionHandler(markup);
        handler.admParameters = adm == null ? null : AdmParameters.parseFrom(adm);
        return handler;
    }

    private Object request(AdImpressionHandler handler) throws Exception {
        AdImpressionHandler.requestMarkup(handler, listener);
        awaitMain(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void markupComesFromTheMarkupUrl() throws Exception {
        // A local HTTP server answers "/m" with status 200 and the given body, so the markup fetch
        // stays on this machine.
        HttpServer server = AdNetworkExample.serve("/m", 200, "<b>ad</b>");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/m";
        assertEquals("<b>ad</b>", request(handler("own", "{\"markupUrl\":\"" + url + "\"}")));
        server.stop(0);
    }

    @Test
    public void failedMarkupRequestReachesTheListener() throws Exception {
        HttpServer server = AdNetworkExample.serve("/m", 404, "");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/m";
        // A 404 reaches onMarkupFailure, and the exception's text carries the status code.
        assertTrue(request(handler("own", "{\"markupUrl\":\"" + url + "\"}")).toString().contains("404"));
        server.stop(0);
    }

    @Test
    public void withoutMarkupUrlTheOwnMarkupIsHandedOn() throws Exception {
        // An empty markupUrl is treated like no URL: the handler's own markup is handed on.
        assertEquals("own", request(handler("own", "{\"markupUrl\":\"\"}")));
        // Cleared so the next request waits for its own answer instead of returning the previous
        // one at once.
        answer.set(null);
        assertEquals("own", request(handler("own", null)));
    }

    @Test
    public void parseFillsDataAndImpression() throws Exception {
        AdResponse response = new AdResponse();
        // With storeRawParameters on, the whole parameter text is kept, so its length matches
        // adm's.
        response.storeRawParameters = true;
        String adm = "{\"adUnitId\":\"u1\",\"adUnitDisplayType\":\"BANNER\",\"adType\":\"VIDEO\",\"adWidth\":320,"
                + "\"adExpirationInterval\":5,\"contentId\":42,\"skipMode\":false,\"pricingValue\":1.5,"
                + "\"creativeId\":\"c9\",\"mrcData\":{\"pixelPercent\":50}}";
        handler(null, adm).parse(response);
        AdResponseData data = response.data;
        assertEquals("u1", data.adUnitId);
        assertEquals(UnitDisplayType.BANNER, data.unitDisplayType);
        // The adType text "VIDEO" is stored as the number 2.
        assertEquals(2, data.adType);
        assertEquals(320, data.width);
        assertEquals(5, data.expirationMinutes);
        // The expiration time is the creation time plus the interval in minutes times 60000: 5
        // minutes gives 300000 ms later.
        assertEquals(data.creationTime + 5 * 60000, data.expirationTime);
        // A numeric contentId is kept as text: 42 becomes "42".
        assertEquals("42", data.contentId);
        // skipMode false maps to 0; the next test shows true maps to 1 and an absent value to -1.
        assertEquals(0, data.skipMode);
        assertEquals(50, data.mrcPixelPercent);
        // mrcData gives no pixel duration, so that field stays at -1.
        assertEquals(-1, data.mrcPixelDuration);
        assertEquals(adm.length(), data.rawParameters.length());
        assertTrue(data.impressionData.toString().contains("creativeId=c9"));
        // The pricing value appears in the impression data as its CPM, with currency USD.
        assertTrue(data.impressionData.toString().contains("cpmValue=1.5, currency=USD"));
    }

    @Test
    public void parseDefaults() throws Exception {
        AdResponse response = new AdResponse();
        // Lenient parsing lets the missing display type default to INTERSTITIAL. Without it, parse
        // throws, as the strict test shows.
        response.lenientParsing = true;
        handler(null, "{\"skipMode\":true}").parse(response);
        // With no interval given, expiration defaults to 20 minutes, and an absent contentId
        // becomes "".
        assertEquals(20, response.data.expirationMinutes);
        assertEquals("", response.data.contentId);
        assertEquals(1, response.data.skipMode);
        assertEquals(UnitDisplayType.INTERSTITIAL, response.data.unitDisplayType);
        // storeRawParameters was not set, so no raw text is kept.
        assertNull(response.data.rawParameters);

        response = new AdResponse();
        response.lenientParsing = true;
        handler(null, "{\"adUnitDisplayType\":\"MRECT\"}").parse(response);
        assertEquals(-1, response.data.skipMode);
        assertEquals(UnitDisplayType.MRECT, response.data.unitDisplayType);
    }

    @Test
    public void strictParsingRejectsUnknownDisplayType() throws Exception {
        AdResponse response = new AdResponse();
        try {
            handler(null, "{\"adUnitId\":\"u1\"}").parse(response);
            fail();
        } catch (IllegalArgumentException expected) {
            // The throw comes before any impression data is built, so impressionData stays null.
            assertNull(response.data.impressionData);
        }
    }

    @Test
    public void parseWithoutAdmOnlyMarksTheResponse() {
        AdResponse response = new AdResponse();
        // A handler with no parameters only marks the response as an adm response. contentId stays
        // null here, unlike the "" seen when parameters exist but lack it.
        new AdImpressionHandler("own").parse(response);
        assertTrue(response.data.isAdmResponse);
        assertNull(response.data.contentId);
    }
}
