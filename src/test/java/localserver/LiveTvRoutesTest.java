package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The live-TV back end of the local content server, called route by route (no sockets): the CPC config
 * names modules the app has, a device signs in with a registration code and gets a media token the
 * validation accepts, the geo check restricts by market and provider, and the video service answers
 * signed requests with the live stream.
 */
public class LiveTvRoutesTest {
    private static final String BASE = "http://localhost:" + ContentServer.PORT;
    private static final String DEVICE = "deviceId=4242&requestor=local-requestor&appId=local-app";

    @Test
    public void configNamesModulesOfTheApp() throws Exception {
        assertEquals(403, LiveTvRoutes.cpc(get("/cpc/config", "key=other&version=android")).status);
        Map<String, Object> config = json(LiveTvRoutes.cpc(get("/cpc/config", "key=local-cpc-app-key&version=android")));
        List<Object> modules = Json.array(config.get("modules"));
        Map<String, Object> names = new LinkedHashMap<>();
        for (Object m : modules) {
            Map<String, Object> module = Json.object(m);
            names.put(Json.str(module.get("name")), module);
            if (module.get("class") != null) {
                Class.forName(Json.str(module.get("class")), false, getClass().getClassLoader());
            }
        }
        Map<String, Object> channel = Json.object(Json.array(config.get("channelsConfig")).get(0));
        assertTrue(names.containsKey(Json.str(channel.get("authorizationModule"))));
        assertTrue(names.containsKey(Json.str(Json.object(channel.get("live")).get("playerModule"))));
        for (String auth : new String[]{"AdobePassAuth", "ClientlessAuth"}) {
            Map<String, Object> module = Json.object(names.get(auth));
            assertEquals("localhost:" + LiveTvRoutes.TLS_PORT, module.get("server"));
            // the fixed token-validation host is never used when the module names a validator
            assertEquals(BASE + "/cpc/tokens/validate", module.get("accessMediaTokenValidator"));
        }
        Map<String, Object> dpim = json(LiveTvRoutes.cpc(get(Json.str(Json.object(names.get("AdobePassAuth")).get("DPIMUrl")).substring(BASE.length()), null)));
        assertTrue(Json.array(dpim.get("mvpdWhitelist")).size() >= 9);
    }

    @Test
    public void deviceSignsInWithItsRegistrationCode() throws Exception {
        Map<String, Object> regcode = json(LiveTvRoutes.tls(signed("POST", "/reggie/v1/local-requestor/regcode.json", null,
                "reggie/v1/local-requestor/regcode", "deviceId=4242&deviceType=android&appId=local-app&registrationURL=x&ttl=3600")));
        String code = Json.str(regcode.get("code"));
        assertTrue(LiveTvRoutes.openRegcodes().contains(code));
        assertEquals(404.0, Json.num(json(LiveTvRoutes.tls(signed("GET", "/api/v1/tokens/authn.json", DEVICE, "/tokens/authn", null))).get("status")), 0);
        assertEquals(401, LiveTvRoutes.tls(get("/api/v1/tokens/authn.json", DEVICE)).status);

        assertEquals(200, LiveTvRoutes.cpc(get("/cpc/activate", "code=" + code + "&mvpd=HarborTV")).status);
        Map<String, Object> authn = json(LiveTvRoutes.tls(signed("GET", "/api/v1/tokens/authn.json", DEVICE, "/tokens/authn", null)));
        assertEquals("HarborTV", authn.get("mvpd"));
        assertFalse(LiveTvRoutes.openRegcodes().contains(code));

        assertFalse(json(LiveTvRoutes.tls(signed("GET", "/api/v1/authorize.json", DEVICE + "&resource=local-live", "/authorize", null))).containsKey("status"));
        Map<String, Object> media = json(LiveTvRoutes.tls(signed("GET", "/api/v1/tokens/media.json", DEVICE + "&resource=local-live", "/tokens/media", null)));
        String token = new String(Base64.getDecoder().decode(Json.str(media.get("serializedToken"))), StandardCharsets.UTF_8);
        Map<String, Object> check = json(LiveTvRoutes.cpc(post("/cpc/tokens/validate",
                "{\"mediatoken\":\"" + Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)) + "\"}")));
        assertEquals("valid_token", check.get("status"));

        LiveTvRoutes.tls(signed("DELETE", "/api/v1/logout.json", DEVICE, "/logout", null));
        assertTrue(json(LiveTvRoutes.tls(signed("GET", "/api/v1/tokens/authn.json", DEVICE, "/tokens/authn", null))).containsKey("status"));
    }

    @Test
    public void geoCheckRestrictsByMarketAndProvider() throws Exception {
        Map<String, Object> inMarket = json(LiveTvRoutes.cpc(post("/cpc/geo", "{\"adobeMvpdId\":\"HarborTV\",\"latitude\":25.8,\"longitude\":-80.2}")));
        assertEquals(false, inMarket.get("restricted"));
        assertEquals("KTDO", Json.object(inMarket.get("localizedChannelInfo")).get("geoChannel"));
        assertNotNull(Json.object(inMarket.get("assetInfo")).get("title"));
        Map<String, Object> far = json(LiveTvRoutes.cpc(post("/cpc/geo", "{\"adobeMvpdId\":\"\",\"latitude\":40.7,\"longitude\":-74.0}")));
        assertEquals(true, far.get("restricted"));
        assertEquals("OUT_OF_MARKET", Json.object(far.get("restrictionDetails")).get("code"));
        Map<String, Object> provider = json(LiveTvRoutes.cpc(post("/cpc/geo", "{\"adobeMvpdId\":\"Nobody\",\"geoZip\":\"33130\"}")));
        assertEquals("MVPD_NOT_SUPPORTED", Json.object(provider.get("restrictionDetails")).get("code"));
    }

    @Test
    public void videoServiceAnswersSignedRequestsWithTheLiveStream() throws Exception {
        String time = String.valueOf(System.currentTimeMillis());
        String query = "anvack=local-player-key&rtime=" + time + "&sig=" + hex(hmac("HmacSHA256", "local-player-secret", "local-live" + time))
                + "&mvpdId=HarborTV&geoZip=33130";
        Map<String, Object> video = json(LiveTvRoutes.cpc(get("/cpc/mcp/local-live", query)));
        assertEquals(true, video.get("live"));
        String master = new String(LiveTvRoutes.cpc(get(Json.str(video.get("url")).substring(BASE.length()), null)).body, StandardCharsets.UTF_8);
        assertTrue(master.contains("#EXT-X-STREAM-INF"));
        String media = new String(LiveTvRoutes.cpc(get("/cpc/live/local-live/index.m3u8", null)).body, StandardCharsets.UTF_8);
        assertTrue(media.contains("#EXTINF") && !media.contains("#EXT-X-ENDLIST"));
        Map<String, Object> refused = json(LiveTvRoutes.cpc(get("/cpc/mcp/local-live", query.replace("sig=", "sig=0"))));
        assertEquals(-301.0, Json.num(Json.object(refused.get("error")).get("code")), 0);
    }

    private static ContentServer.Request get(String path, String query) throws Exception {
        return request("GET", path, query, null, null);
    }

    private static ContentServer.Request post(String path, String body) throws Exception {
        return request("POST", path, null, null, body);
    }

    /** A request signed the way the app's clientless calls are (HMAC-SHA1 over the header's fields). */
    private static ContentServer.Request signed(String verb, String path, String query, String signedPath, String body) throws Exception {
        String fields = verb + " requestor_id=local-requestor, nonce=" + UUID.randomUUID() + ", signature_method=HMAC-SHA1, request_time="
                + System.currentTimeMillis() + ", request_uri=" + signedPath;
        String header = fields + ", public_key=local-public-key, signature="
                + Base64.getEncoder().encodeToString(hmac("HmacSHA1", "local-private-key", fields));
        return request(verb, path, query, header, body);
    }

    private static ContentServer.Request request(String method, String path, String query, String authorization, String body) throws Exception {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        if (authorization != null) {
            headers.put("Authorization", List.of(authorization));
        }
        return new ContentServer.Request(method, path, ContentServer.parseQuery(query), headers,
                body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), BASE);
    }

    private static Map<String, Object> json(ContentServer.Reply reply) {
        return Json.object(Json.parse(new String(reply.body, StandardCharsets.UTF_8)));
    }

    private static byte[] hmac(String algorithm, String key, String text) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
