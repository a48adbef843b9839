/*
 * Runs each SDK part once on input it builds itself and prints what comes out, all in one
 * Robolectric test. serve gives the markup fetch a local HTTP endpoint. awaitMain keeps the main
 * looper turning while a callback is awaited, because under Robolectric the test thread is the
 * main thread and posted work runs only when it idles. The stages share process-wide singletons,
 * so their order matters: configuration comes before the request parameters, and SDK init comes
 * before the provider proxy.
 */
package com.norvira.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.openadsdk.ICommonDialogListener;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.multipro.aidl.impl.ContentProviderProxy;
import com.bytedance.sdk.openadsdk.multipro.aidl.impl.DialogListenerRegistry;
import com.com.bytedance.overseas.sdk.advertising.GaidManager;
import com.fyber.inneractive.sdk.bidder.adm.AdmParametersOuterClass.AdmParameters;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.params.RequestConfigs;
import com.fyber.inneractive.sdk.params.RequestDataSource;
import com.fyber.inneractive.sdk.request.AdRequestParams;
import com.fyber.inneractive.sdk.request.impression.AdImpressionHandler;
import com.fyber.inneractive.sdk.response.AdResponse;
import com.fyber.inneractive.sdk.util.ThreadUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the ad-network SDK parts as their callers would, on input it makes: a content provider
 * of its own, and a markup server on 127.0.0.1. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkExample {

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each pass, so a condition that is already true returns
        // without idling. Otherwise each pass idles and sleeps 5 ms, so the ten-second deadline
        // allows about 2000 passes.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs everything posted to the main looper so far; a callback posted there from
            // another thread would not run otherwise.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Serves body at path with the given status on 127.0.0.1, on a free port. */
    public static HttpServer serve(String path, int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through
        // getAddress().getPort(); a backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is counted in UTF-8 bytes, not characters; an empty body would give 0,
            // which this API treats as chunked.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // Requests are served on the server's own thread, so the fetch can be answered while the
        // test thread waits.
        server.start();
        return server;
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // An ad request's parameters
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d");
        // The manager is initialised, and its fields set, before the request parameters are built,
        // so anything the parameters read from this shared singleton sees these values.
        IAConfigManager.INSTANCE.init(app);
        IAConfigManager.INSTANCE.keywords = Arrays.asList("puzzle", "casual");
        IAConfigManager.INSTANCE.locationBase = "51.50";
        IAConfigManager.INSTANCE.locationDetail = "-0.12";
        RequestConfigs.set(RequestConfigs.GDPR_APPLIES, true);
        AdRequestParams params = new AdRequestParams(new RequestDataSource(app, "publisher-7", "https://store.example/app", true));
        // Blocks until an empty task on the background executor has run; on an executor that takes
        // tasks in order, work queued earlier has run before params is printed.
        ThreadUtils.backgroundExecutor.submit(() -> { }).get();
        System.out.println("request: bundle=" + params.appBundleId + " publisher=" + params.publisherId
                + " keywords=" + params.contentKeywords + " location=" + params.userLocation
                + " token=" + params.tokenSecurity + " gdprApplies=" + params.gdprApplies
                + " advertisingId=" + params.advertisingId + " screen=" + params.screenWidth + "x" + params.screenHeight);

        // An impression's markup, fetched from its markup URL
        HttpServer server = serve("/markup", 200, "<div>an ad</div>");
        AdImpressionHandler handler = new AdImpressionHandler(null);
        // getMarkupUrl returns this URL with the server's port, "REWARDED" matches
        // AdUnitDisplayType.REWARDED by name, getPricingValue gives 1.5 and getContentId gives 42.
        // A key left out would read as 0, "" or the enum's first constant.
        handler.admParameters = AdmParameters.parseFrom("{\"markupUrl\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/markup\",\"adUnitId\":\"unit-1\",\"adUnitDisplayType\":\"REWARDED\","
                + "\"pricingValue\":1.5,\"adNetworkName\":\"demo network\",\"skipMode\":true,\"contentId\":42}");
        // Null means no answer yet, which the wait below tests; the failure branch stores a
        // non-null text, so a failed fetch ends the wait instead of timing out.
        AtomicReference<String> markup = new AtomicReference<>();
        AdImpressionHandler.requestMarkup(handler, new AdImpressionHandler.AdImpressionListener() {
            public void onMarkup(String m) { markup.set(m); }
            public void onMarkupFailure(Exception error) { markup.set("failed: " + error); }
        });
        awaitMain(() -> markup.get() != null);
        server.stop(0);
        System.out.println("markup: " + markup.get());
        AdResponse response = new AdResponse();
        handler.parse(response);
        System.out.println("response: unit=" + response.data.adUnitId + " display=" + response.data.unitDisplayType
                + " skipMode=" + response.data.skipMode + " contentId=" + response.data.contentId
                + " expiresInMinutes=" + response.data.expirationMinutes + " " + response.data.impressionData);

        // Content provider calls from another process, through the proxy
        Robolectric.setupContentProvider(NotesProvider.class, NotesProvider.AUTHORITY);
        // Stores the application context and turns the SDK status on before the proxy is fetched.
        AdSdkManager.init(app);
        ContentProviderProxy proxy = ContentProviderProxy.getInstance();
        // The same values object is reused: each put replaces "text", so each call sends only the
        // latest text.
        ContentValues note = new ContentValues();
        note.put("text", "first note");
        // Where the calls reach NotesProvider, these two inserts get ids 1 and 2, which the update
        // and delete below select with "_id=?".
        String first = proxy.insert(NotesProvider.NOTES, note);
        note.put("text", "second note");
        proxy.insert(NotesProvider.NOTES, note);
        System.out.println("provider: inserted " + first + ", type " + proxy.getType(NotesProvider.NOTES));
        note.put("text", "second note, edited");
        System.out.println("provider: updated " + proxy.update(NotesProvider.NOTES, note, "_id=?", new String[] {"2"})
                + ", rows " + proxy.query(NotesProvider.NOTES, null, null, null, null));
        // Against NotesProvider this removes note 1, leaving only note 2 with its edited text.
        System.out.println("provider: deleted " + proxy.delete(NotesProvider.NOTES, "_id=?", new String[] {"1"})
                + ", rows " + proxy.query(NotesProvider.NOTES, null, null, null, null));

        // A dialog's answer, handed to the listener registered for it
        DialogListenerRegistry.getInstance().registerDialogListener("consent", new ICommonDialogListener() {
            private final IBinder binder = new Binder();
            public void onDialogBtnYes() { System.out.println("dialog: yes"); }
            public void onDialogBtnNo() { System.out.println("dialog: no"); }
            public void onDialogCancel() { System.out.println("dialog: cancel"); }
            public IBinder asBinder() { return binder; }
        });
        DialogListenerRegistry.getInstance().broadcastDialogListener("consent", 1);

        // The advertising id kept for the SDK
        GaidManager.saveGaid("38400000-8cf0-11bd-b23e-10b96e40000d");
        System.out.println("gaid: " + GaidManager.getInstance().getGaid());
    }
}
