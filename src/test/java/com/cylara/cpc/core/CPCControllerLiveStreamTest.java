package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylara.cpc.auth.CPAuthManager;
import com.cylara.cpc.auth.clientless.RegCodeObject;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.Environment;
import com.cylara.cpc.core.entitledmetadata.CloudPathProgramMetadata;
import com.cylara.cpc.core.entitledmetadata.CloudPathUserEntitlement;
import com.cylara.cpc.core.model.MVPD;
import com.cylara.cpc.core.network.response.ConfigError;
import com.jalvilix.androidsdk.data.adobepass.AdobePassManager;
import com.jalvilix.androidsdk.data.adobepass.MvpdLoginActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A free live channel end to end: CPC config, geo check, Jalvilix player module, video service
 * lookup, HLS playlist, and the broadcasts the app listens to. The CPC URL of the resources
 * (localhost:18080/cpc/) is served by a small server in this test; the test is skipped when the
 * port is taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CPCControllerLiveStreamTest {

    private static final String CONFIG = "{"
            + "\"environment\":\"prod\","
            + "\"channelsConfig\":[{\"id\":\"wxyz\",\"stationId\":\"1\",\"title\":\"WXYZ\","
            + "\"contentAuthorizationRequired\":false,\"contentSecurityLevel\":\"none\","
            + "\"live\":{\"playerModule\":\"JalvilixPlayer\",\"contentRulesModule\":\"GeoRules\"}}],"
            + "\"globalConfig\":{\"playerModule\":\"JalvilixPlayer\",\"settings\":{\"autoPlay\":true}},"
            + "\"modules\":["
            + "{\"class\":\"com.cylara.cpc.player.jalvilix.VideoPlayer\",\"name\":\"JalvilixPlayer\","
            + "\"specificConfig\":{\"appKey\":\"ak\",\"secretKey\":\"sk\",\"baseURL\":\"http://localhost:18080/mcp/\",\"config\":{}}},"
            + "{\"class\":\"none\",\"name\":\"GeoRules\",\"specificConfig\":{\"baseURL\":\"http://localhost:18080/geo\"}}]}";

    private static final String GEO = "{\"restricted\":false,"
            + "\"requestInfo\":{\"geoLookupType\":\"zip\",\"geoZip\":\"10001\",\"ip\":\"127.0.0.1\",\"countryCode\":\"US\","
            + "\"mvpdid\":\"\",\"serviceZip\":\"\"},"
            + "\"localizedChannelInfo\":{\"channel\":\"wxyz\",\"logoUrl\":\"\",\"website\":\"\",\"tveRights\":true,"
            + "\"mvpdRights\":true,\"streamingRights\":true,\"dma_code\":\"501\"},"
            + "\"assetInfo\":{\"title\":\"News at 6\",\"assetId\":\"a1\",\"tvRating\":\"TV-G\",\"externalAdId\":\"x\"}}";

    private static final String MCP = "{\"url\":\"http://localhost:18080/hls/live.m3u8\",\"format\":\"m3u8-variant\","
            + "\"live\":true,\"title\":\"WXYZ Live\",\"custom_metadata\":[]}";

    private static final String PLAYLIST = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:1\n"
            + "#EXTINF:6.0,\nseg1.ts\n#EXTINF:6.0,\nseg2.ts\n";

    /** A PKCS#12 signing credential made for this test only (password "testpass"). */
    private static final String TEST_CREDENTIAL = "MIIGygIBAzCCBnQGCSqGSIb3DQEHAaCCBmUEggZhMIIGXTCCA2QGCSqGSIb3DQEHAaCCA1UEggNRMIIDTTCCA0kGCyqGSIb3DQEMCgECoIIC8DCCAuwwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFOrGzhSPlffO+haK42ifc3b98opxAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQFNRVuhMwpH76+6sBr1puvASCAoD1GistycDmtkmfe0n3IG+rehG3ItFIuPbXQZjoJkATRaOp/Ce/zxMyin7qCLYGseJpENokPIISrmCYS67oMW+7z98ZnLcurigYQwAUbgB6MG4tkrs9/9lIGNtaYaRyBhlpdshqSJHtK1aZCE4CLTNr3P2ga/m/RGMGqobM31tXESAHfnl+pgDThi49AYF6QrlnYVB2+3vd6Mi27HzyPDOmay28eLy+cNoFqbK+4XcdiWqhlnF9C86EU2GnMWTh4+zMx9KqZNJcSuWtgDuWtSHM6WH3k/Dwos4dGwqJ8UPkQI7GcLwLCRbpNoPgXjxy8JRuCbuwawx8TuotsFNlFRbsSns2BWCJKsZ3lfyquaMAZFVvZPeJFlcApLp3rvhWQCi0IyAWprJWvuDZRQSo4Z4UEa4/jkyqSLJJXZEd2aVmu/3CqqC4R9p8sCnYggp4SgwKHe+fVHpvu1BhMUhDVFZvmlYJU2fxh3MIiAb71p2G47Lp/Rs/GaOcAHhyorYEU1BBcImet2cKnQeYnn5VaKEnQUEMVBFxzhuwtUaEKWfAFP5VE5Ppg0JRMvPML6z/82yYA3LYysS4bD+16CmlOZ0BXOKrx1kG1I3NoOPPeW2uqDKrjFGQkj8gzi+en5wrtdBzxKlIXUGKKLt2L/oGySvgAl3nJ1TkPJ8UrrRRo6iZbJOeIA526D+bRHM1b0ynjYc2Utt9dGuWfAfs2YWz1QpTSathn4e3YUsfuzNqDnlygr5jSbcb7ZJZzzisEh/2kIORNLxO4EBKWOuS7QUUTqXT3c4/2R68KIh+lQitsuR9kdKMiTZeVorsEXDFARfZzRVDsQlVD2WepwKrVe4b0IwuMUYwIQYJKoZIhvcNAQkUMRQeEgByAGUAcQB1AGUAcwB0AG8AcjAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3MjUyMzMyMzEwMIIC8QYJKoZIhvcNAQcGoIIC4jCCAt4CAQAwggLXBgkqhkiG9w0BBwEwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFM3pDwOK8o+SvSH2UX0HZwFw+hXnAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQDbvdyLS2smN4WNJOEwaxyoCCAmCjire0r1sy7tNL6EDKVCZE609HObYVoTiLYrXNcEbZU5a9HliaKV3c1u00JKrN8x5NRAJszgX02ZrNVJ62y8FOC+9UwD787m1Vjs0UC4zTHnjx69pK4dsZe0kuYhrqd70rxYnoFQaNiVFBO7BbZHMjZjKG6fLR+g46qzxjNNeN+V7UDJ/QzuE0CsTSZiCpJPA6t8++nEy9Q8zSEkXRwr1DcD6BV/Q9wDXnLYuK3DpjxVasIkOMJEohS0ciistBmUbCo2GNUYqpVGvE38hvUo4NYd94Na5uyQyIZhYlokJnPgp+LnoMLmL0HLISyqb7jTF9ECNLABE06T+z3T1QLGTnPrp3mrnemGgjPNhDKAqpP2JGGz/ETGhkkLXHlQ4W7AWYpcXrHroxdYw+WQTnIobbGRfDCbcdQFAefhkyv1MY57S4L/KGqxz1kcNX/RXgsu7EyfaYZ44jdi6H7Kg2/E9Y7lROcQIT2UAlgit2VOwoFpCVeeZWtEjl86BvdfrpycdWR7APE33j2v/aRtcak1+1EZTljcaDk4lCa5YRRQWoMbtLPWLxiiINmAoE0jDFhp21421LoBh+6jLrppDO+RB7isOdPpWV+ZCGMCzMQegPqS8J+gn4MAOLd0n4KWXENYDrUYfByOwoHJNciAYsWfjD+pBVY7BSMArrmFlaKXbTfffDp3/MWoeXDjrMwHaOhURk/FX9byDt+IFG1AlW8yrFAGKZ1YvXYLUehsWAf7oHw8cpgZNalQCRodFgXBT6ZY9KJonXU3KHD4DEg3lCx6tBrguz/xwvb3vt+6IJDc/tKTBNMDEwDQYJYIZIAWUDBAIBBQAEIK4Aq9sL5uspGUwUCpIpHTdjm/7d40shqsJPG07KUDEyBBRNMuJDRe8vIStMO+fjLpC+rVECxAICJxA=";

    private static final String SIGNED_IN_CONFIG = "{"
            + "\"channelsConfig\":[{\"id\":\"kabc\",\"stationId\":\"2\",\"title\":\"KABC\","
            + "\"authorizationModule\":\"BaseAuthModule\",\"resourceID\":\"kabc-live\","
            + "\"contentAuthorizationRequired\":true,\"contentSecurityLevel\":\"mediaToken\","
            + "\"live\":{\"playerModule\":\"JalvilixPlayer\",\"contentRulesModule\":\"GeoRules\"}}],"
            + "\"globalConfig\":{\"playerModule\":\"JalvilixPlayer\",\"settings\":{\"autoPlay\":true}},"
            + "\"modules\":["
            + "{\"class\":\"com.cylara.cpc.auth.adobepass.AdobePassAuthManager\",\"name\":\"BaseAuthModule\","
            + "\"requestorID\":\"REQ\",\"server\":\"http://localhost:18080/adobe\",\"privateKey\":\"" + TEST_CREDENTIAL + "\","
            + "\"publicKey\":\"testpass\",\"MVPDList\":\"DPIM\",\"DPIMUrl\":\"http://localhost:18080/dpim\","
            + "\"accessMediaTokenValidator\":\"http://localhost:18080/tokenvalidate\"},"
            + "{\"class\":\"com.cylara.cpc.player.jalvilix.VideoPlayer\",\"name\":\"JalvilixPlayer\","
            + "\"specificConfig\":{\"appKey\":\"ak\",\"secretKey\":\"sk\",\"baseURL\":\"http://localhost:18080/mcp/\",\"config\":{}}},"
            + "{\"class\":\"none\",\"name\":\"GeoRules\",\"specificConfig\":{\"baseURL\":\"http://localhost:18080/geo\"}}]}";

    private static final String DPIM = "{\"globalSettings\":{\"adobePassErrorMappings\":\"{}\"},"
            + "\"mvpdWhitelist\":[{\"mvpd\":\"Cable1\",\"mvpd_display_name\":\"Cable One\",\"activationpickerImage\":\"\","
            + "\"activationpickerImage_2x\":\"\",\"activationloggedInImage\":\"\",\"activationloggedInImage_2x\":\"\","
            + "\"apppickerImage\":\"\",\"apppickerImage_2x\":\"\",\"apploggedInImage\":\"\",\"apploggedInImage_2x\":\"\","
            + "\"mvpd_url\":\"\",\"tier\":1,\"advertisingKey\":\"c1\"}]}";

    private volatile String configJson = CONFIG;
    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());
    private final AtomicReference<HashMap> newProgramData = new AtomicReference<>();

    @Before
    public void startServer() throws IOException {
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        } catch (BindException e) {
            Assume.assumeTrue("port 18080 is in use", false);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                requests.add(exchange.getRequestMethod() + " " + path);
                InputStream in = exchange.getRequestBody();
                while (in.read() >= 0) {
                    // drain
                }
                String body;
                String type = "application/json";
                if (path.equals("/cpc/config")) {
                    body = configJson;
                } else if (path.equals("/dpim")) {
                    body = DPIM;
                } else if (path.equals("/tokenvalidate")) {
                    body = "{\"valid\":true,\"status\":\"valid_token\"}";
                } else if (path.equals("/mcp/kabc")) {
                    body = MCP;
                } else if (path.equals("/geo")) {
                    body = GEO;
                } else if (path.equals("/mcp/wxyz")) {
                    body = MCP;
                } else if (path.equals("/hls/live.m3u8")) {
                    body = PLAYLIST;
                    type = "application/x-mpegURL";
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", type);
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private void listen(Context context, final CloudpathShared.CPEventType type) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Bundle extras = intent.getExtras();
                Object value = extras != null ? extras.get(type.toString()) : null;
                events.add(value);
                if (value == CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverNewProgram) {
                    newProgramData.set((HashMap) extras.getSerializable("data"));
                }
            }
        }, new IntentFilter(type.toString()));
    }

    @Test
    public void freeLiveChannelPlaysEndToEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        listen(app, CloudpathShared.CPEventType.CPContentLoadStatus);
        listen(app, CloudpathShared.CPEventType.CPPlaybackProgressObserver);
        listen(app, CloudpathShared.CPEventType.CPErrorObserver);

        final CPCController controller = new CPCController("key", "", Environment.Prod);
        final AtomicBoolean loaded = new AtomicBoolean();
        controller.loadConfiguration(app, new ConfigLoaderListener() {
            @Override
            public void onSuccess() {
                loaded.set(true);
            }

            @Override
            public void onError(ConfigError error) {
                throw new AssertionError("config failed: " + error);
            }
        });
        waitFor("config", new Condition() {
            @Override
            public boolean met() {
                return loaded.get();
            }
        });
        assertEquals("wxyz", controller.getChannel()[0].id);
        assertEquals(CloudpathShared.CPContentSecurityLevel.CPContentSecurityLevelNone,
                controller.contentSecurityLevelOfChannel("wxyz"));

        controller.setGeoLocation("10001");
        controller.setPlayerView(container);
        final AtomicBoolean started = new AtomicBoolean();
        final AtomicReference<Exception> failure = new AtomicReference<>();
        controller.playVideo("wxyz", "Live", null, new CPCController.PlayVideoCallback() {
            @Override
            public void onPlayerInitializationSuccess() {
                started.set(true);
            }

            @Override
            public void onPlayerInitializationFailed(Exception exception) {
                failure.set(exception);
            }

            @Override
            public void onNotAuthenticated(String error) {
                failure.set(new Exception(error));
            }

            @Override
            public void onClientlessAuthenticationRequest(RegCodeObject regCodeObject) {
            }

            @Override
            public void onAuthenticationRequested(ArrayList<MVPD> mvpds) {
            }
        });
        waitFor("player start", new Condition() {
            @Override
            public boolean met() {
                return started.get() || failure.get() != null;
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        waitFor("player ready broadcast", new Condition() {
            @Override
            public boolean met() {
                return events.contains(CloudpathShared.CPContentLoadStatus.CPContentLoadStatusPlayerReady);
            }
        });
        waitFor("first frame broadcast", new Condition() {
            @Override
            public boolean met() {
                return events.contains(CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverFirstFrame);
            }
        });
        waitFor("new program broadcast", new Condition() {
            @Override
            public boolean met() {
                return newProgramData.get() != null;
            }
        });
        CloudPathProgramMetadata metadata = (CloudPathProgramMetadata) newProgramData.get().get("cloudpathProgramMetadata");
        CloudPathUserEntitlement entitlement = (CloudPathUserEntitlement) newProgramData.get().get("cloudpathUserEntitlement");
        assertNotNull(metadata);
        assertEquals("News at 6", metadata.getTitle());
        assertEquals("wxyz", entitlement.getCloudPathStationEntitlement().getCallsign());
        assertEquals("wxyz", controller.getEntitledStationId());

        final AtomicReference<CloudPathUserEntitlement> estimated = new AtomicReference<>();
        controller.checkEstimatedStation("wxyz", new CPCController.checkStation() {
            @Override
            public void oncheckStationSuccess(CloudPathUserEntitlement e, CloudPathProgramMetadata m) {
                estimated.set(e);
            }
        });
        waitFor("estimated station", new Condition() {
            @Override
            public boolean met() {
                return estimated.get() != null;
            }
        });
        assertTrue(estimated.get().isTveAuthorized());

        List<String> order = new ArrayList<>(requests);
        assertEquals("GET /cpc/config", order.get(0));
        assertTrue(order.toString(), order.indexOf("POST /geo") < order.indexOf("GET /mcp/wxyz"));
        assertTrue(order.toString(), order.indexOf("GET /mcp/wxyz") < order.indexOf("GET /hls/live.m3u8"));

        controller.playerStop();
        controller.releaseCPC();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(Looper.getMainLooper() != null);
    }

    /**
     * Provider sign-in through the Adobe Pass auth module: playVideo asks for a provider, picking one
     * opens the provider's sign-in page, its completion resumes playback (authorization, token
     * validation, geo check, player).
     */
    @Test
    public void providerSignInThenPlays() throws Exception {
        configJson = SIGNED_IN_CONFIG;
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        listen(app, CloudpathShared.CPEventType.CPContentLoadStatus);

        final CPCController controller = new CPCController("key", "", Environment.Prod);
        final AtomicBoolean loaded = new AtomicBoolean();
        controller.loadConfiguration(app, new ConfigLoaderListener() {
            @Override
            public void onSuccess() {
                loaded.set(true);
            }

            @Override
            public void onError(ConfigError error) {
                throw new AssertionError("config failed: " + error);
            }
        });
        waitFor("config", new Condition() {
            @Override
            public boolean met() {
                return loaded.get();
            }
        });

        controller.setGeoLocation("10001");
        controller.setPlayerView(container);
        final AtomicReference<ArrayList<MVPD>> offered = new AtomicReference<>();
        final AtomicBoolean started = new AtomicBoolean();
        final AtomicReference<Exception> failure = new AtomicReference<>();
        controller.playVideo("kabc", "Live", null, new CPCController.PlayVideoCallback() {
            @Override
            public void onPlayerInitializationSuccess() {
                started.set(true);
            }

            @Override
            public void onPlayerInitializationFailed(Exception exception) {
                failure.set(exception);
            }

            @Override
            public void onNotAuthenticated(String error) {
                failure.set(new Exception(error));
            }

            @Override
            public void onClientlessAuthenticationRequest(RegCodeObject regCodeObject) {
            }

            @Override
            public void onAuthenticationRequested(ArrayList<MVPD> mvpds) {
                offered.set(mvpds);
            }
        });
        waitFor("provider list", new Condition() {
            @Override
            public boolean met() {
                return offered.get() != null || failure.get() != null;
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        assertEquals("Cable1", offered.get().get(0).getId());

        final AtomicReference<MVPD> signedIn = new AtomicReference<>();
        controller.setSelectedAuthenticationProvider("Cable1", new CPAuthManager.CheckAuthenticationStatusCallback() {
            @Override
            public void onAuthenticated(MVPD mvpd) {
                signedIn.set(mvpd);
            }

            @Override
            public void onNotAuthenticated(String error) {
                failure.set(new Exception(error));
            }
        }, null);
        final ShadowApplication shadowApp = Shadows.shadowOf(app);
        final AtomicReference<Intent> loginPage = new AtomicReference<>();
        waitFor("sign-in page", new Condition() {
            @Override
            public boolean met() {
                Intent next = shadowApp.getNextStartedActivity();
                if (next != null) {
                    loginPage.set(next);
                }
                return loginPage.get() != null || failure.get() != null;
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        assertEquals(MvpdLoginActivity.class.getName(), loginPage.get().getComponent().getClassName());
        assertTrue(loginPage.get().getStringExtra("url").startsWith("http://localhost:18080/adobe/authenticate/saml"));

        // The sign-in page returned to the redirect URL: the login activity asks for the token.
        AdobePassManager.getInstance().getAuthenticationToken();
        waitFor("signed in and playing", new Condition() {
            @Override
            public boolean met() {
                return (signedIn.get() != null && started.get()) || failure.get() != null;
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        assertEquals("Cable One", signedIn.get().getName());
        assertNotNull(signedIn.get().getTtl());
        waitFor("player ready broadcast", new Condition() {
            @Override
            public boolean met() {
                return events.contains(CloudpathShared.CPContentLoadStatus.CPContentLoadStatusPlayerReady);
            }
        });
        assertTrue(events.contains(CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified));
        List<String> order = new ArrayList<>(requests);
        assertTrue(order.toString(), order.indexOf("POST /tokenvalidate") < order.indexOf("POST /geo"));
        assertTrue(order.toString(), order.indexOf("POST /geo") < order.indexOf("GET /mcp/kabc"));

        controller.playerStop();
        controller.releaseCPC();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
