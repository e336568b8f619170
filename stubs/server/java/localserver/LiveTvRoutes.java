// Part of the local content server (stand-in for the app's back ends): the live-TV back end. It serves
// the CPC config (GET /cpc/config), the TV-provider list (DPIM), the geo/entitlement check, the media-token
// validation, the video service with the live HLS stream, the calls to action over the stream, the rating
// badges and the provider logos; and, over TLS on localhost:18443 (the sign-in code fixes https), the
// TV-provider sign-in service in the shapes of Adobe Pass REST v1 (clientless: registration code, sign-in
// polling, user metadata, authorization, media token, logout) and its web sign-in page.
//
// Sign-in: a device asks for a registration code; the user opens the registration page (GET /cpc/activate)
// with that code (and a provider), which signs the device in; until then the sign-in check answers "not
// signed in". Signed-in devices get authorization and a media token for the channel's resource, which the
// validation endpoint accepts. The web sign-in page (/authenticate/saml) returns to the app's redirect URL
// once its form is sent.
//
// The TLS certificate (data cpc/tls/localhost.p12, for "localhost") is self-signed; when the server starts
// in a run (tests, start command), this process is made to trust it as well (HttpsURLConnection default
// and SSLContext default: the JDK's trusted certificates plus this one). The auth module the config names
// is the in-app provider picker (Adobe Pass); -Dcpc.auth=clientless names the clientless module instead.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every handler reads cpc/service.json and cpc/dpim.json again through `service()` and
 * `provider()`, so each request sees the data files as they are at that moment. The only state
 * kept between requests is in the static maps REGCODES and SIGNED_IN, which the plain HTTP
 * handlers and the TLS handlers share. Sign-in runs in this order: `regcode()` stores a code,
 * `activate()` marks it used and fills SIGNED_IN, then `api()` answers from SIGNED_IN, and
 * `validate()` accepts the tokens that `api()` issued. `install()` starts the TLS side once per
 * process; a port that is already bound is passed over, but the process-wide trust is set again
 * every time.
 */
final class LiveTvRoutes {
    /** The port of the TLS side (sign-in service). */
    static final int TLS_PORT = 18443;

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String TLS_KEYSTORE = "content/cpc/tls/localhost.p12";
    private static final char[] TLS_PASSWORD = "localhost".toCharArray();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    /** Length of a live stream segment, in seconds, and segments per live playlist. */
    private static final int SEGMENT_SECONDS = 6;
    private static final int PLAYLIST_SEGMENTS = 5;

    /** Registration codes by code. */
    private static final Map<String, Map<String, Object>> REGCODES = new ConcurrentHashMap<>();
    /** Signed-in devices by requestor + "/" + device id. */
    private static final Map<String, Map<String, Object>> SIGNED_IN = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static HttpsServer tlsServer;

    private LiveTvRoutes() {
    }

    static void install(ContentServer server) {
        server.route("/cpc/", LiveTvRoutes::cpc);
        server.route("/images/providers/", LiveTvRoutes::providerLogo);
        try {
            startTls(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The registration codes not used yet, oldest first (what a user would read off the screen). */
    static List<String> openRegcodes() {
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> code : REGCODES.values()) {
            if (!Boolean.TRUE.equals(code.get("used"))) open.add(code);
        }
        open.sort((a, b) -> Long.compare((Long) a.get("generated"), (Long) b.get("generated")));
        List<String> codes = new ArrayList<>();
        for (Map<String, Object> code : open) codes.add((String) code.get("code"));
        return codes;
    }

    // ---- plain HTTP side ----

    static ContentServer.Reply cpc(ContentServer.Request r) throws IOException {
        List<String> segs = segments(r.path, "/cpc/");
        String first = segs.isEmpty() ? "" : segs.get(0);
        switch (first) {
            case "config":
                return segs.size() == 1 ? config(r) : notFound();
            case "dpim":
                return segs.size() == 2 && segs.get(1).equals("mvpds.json")
                        ? ContentServer.Reply.json(text("cpc/dpim.json", r.base)) : notFound();
            case "geo":
                return "POST".equals(r.method) ? geo(r) : ContentServer.Reply.status(405);
            case "tokens":
                return segs.size() == 2 && segs.get(1).equals("validate") && "POST".equals(r.method) ? validate(r) : notFound();
            case "mcp":
                return segs.size() == 2 ? videoService(r, segs.get(1)) : notFound();
            case "live":
                return segs.size() == 3 ? liveStream(r, segs.get(1), segs.get(2)) : notFound();
            case "cta":
                return segs.size() == 2 ? callToAction(r, segs.get(1)) : notFound();
            case "ratings":
                return segs.size() == 3 && (segs.get(1).equals("hd_large") || segs.get(1).equals("hd_mid"))
                        ? ContentServer.file("/cpc/ratings/" + segs.get(1) + "/" + segs.get(2), r.base) : notFound();
            case "activate":
                return segs.size() == 1 ? activate(r) : notFound();
            case "providers":
                return segs.size() == 2 ? providerPage(r, segs.get(1)) : notFound();
            default:
                // the stand-in's own files (settings, keys) are not served
                return notFound();
        }
    }

    /** The CPC config for the app key: modules and settings pointing back at this server. */
    private static ContentServer.Reply config(ContentServer.Request r) throws IOException {
        Map<String, Object> service = service(r.base);
        if (!Json.str(service.get("appKey")).equals(r.query.get("key"))) {
            return reply(403, JSON, "{\"error\":\"Unknown app key\"}");
        }
        String credential;
        try (InputStream in = resource("content/" + Json.str(service.get("requestorCredentialFile")))) {
            credential = Base64.getEncoder().encodeToString(ContentServer.readAll(in));
        }
        String clientless = "clientless".equalsIgnoreCase(System.getProperty("cpc.auth", ""))
                ? "ClientlessAuth" : "AdobePassAuth";
        String config = text("cpc/config.json", r.base)
                .replace("${tls}", host(r.base) + ":" + TLS_PORT)
                .replace("${authModule}", clientless)
                .replace("${requestor}", Json.str(service.get("requestor")))
                .replace("${appId}", Json.str(service.get("appId")))
                .replace("${requestorCredential}", credential)
                .replace("${requestorCredentialPassword}", Json.str(service.get("requestorCredentialPassword")))
                .replace("${clientlessPublicKey}", Json.str(service.get("clientlessPublicKey")))
                .replace("${clientlessPrivateKey}", Json.str(service.get("clientlessPrivateKey")))
                .replace("${playerAppKey}", Json.str(service.get("playerAppKey")))
                .replace("${playerSecretKey}", Json.str(service.get("playerSecretKey")));
        return ContentServer.Reply.json(config);
    }

    /**
     * Geo/entitlement check: the station for the location, whether it may stream there (in the market)
     * to this provider (one of the listed providers, when one is named), and the program airing now.
     */
    private static ContentServer.Reply geo(ContentServer.Request r) throws IOException {
        Map<String, Object> request = r.body.length == 0 ? new LinkedHashMap<>() : Json.object(Json.parse(r.bodyText()));
        Map<String, Object> service = service(r.base);
        String mvpd = Json.str(request.get("adobeMvpdId"));
        String geoZip = Json.str(request.get("geoZip"));
        boolean gps = request.containsKey("latitude") && request.containsKey("longitude");

        List<Object> reasons = new ArrayList<>();
        String location = locationRestriction(service, gps ? request.get("latitude") : null,
                gps ? request.get("longitude") : null, geoZip);
        if (location != null) {
            reasons.add(reason(location.equals("missing") ? "GEO_LOCATION_MISSING" : "OUT_OF_MARKET",
                    location.equals("missing") ? "Your location is needed to watch live TV."
                            : "Live TV of this station is not available at your location.",
                    location.equals("missing") ? "No latitude/longitude or geoZip in the request"
                            : "Location outside DMA " + Json.str(Json.object(service.get("market")).get("dma"))));
        }
        if (!mvpd.isEmpty() && provider(r.base, mvpd) == null) {
            reasons.add(reason("MVPD_NOT_SUPPORTED", "Your TV provider does not carry this station here.",
                    "Unknown adobeMvpdId " + mvpd));
        }

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("restricted", !reasons.isEmpty());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("geoLookupType", gps ? "gps" : geoZip.isEmpty() ? "none" : "zip");
        info.put("geoZip", gps ? "" : geoZip);
        info.put("ip", host(r.base));
        info.put("countryCode", "US");
        info.put("mvpdid", mvpd);
        info.put("serviceZip", Json.str(request.get("serviceZip")));
        info.put("encryptedZip", Json.str(request.get("encryptedZip")));
        answer.put("requestInfo", info);
        if (!reasons.isEmpty()) {
            Map<String, Object> details = new LinkedHashMap<>();
            Map<String, Object> firstReason = Json.object(reasons.get(0));
            details.put("code", firstReason.get("code"));
            details.put("description", firstReason.get("description"));
            details.put("reasons", reasons);
            answer.put("restrictionDetails", details);
        }
        answer.put("localizedChannelInfo", service.get("station"));
        answer.put("assetInfo", assetInfo(r.base, programAiring(r.base, Instant.now())));
        return ContentServer.Reply.json(Json.write(answer));
    }

    private static Map<String, Object> reason(String code, String description, String dev) {
        Map<String, Object> reason = new LinkedHashMap<>();
        reason.put("code", code);
        reason.put("description", description);
        reason.put("dev", dev);
        return reason;
    }

    /**
     * null when the location is in the station's market; "missing" without a location; "outside" for a
     * location farther than the market's radius from its centre, or a zip of a city of another market.
     */
    private static String locationRestriction(Map<String, Object> service, Object latitude, Object longitude,
                                              String geoZip) throws IOException {
        Map<String, Object> market = Json.object(service.get("market"));
        if (latitude != null && longitude != null) {
            double km = distanceKm(Json.num(latitude), Json.num(longitude),
                    Json.num(market.get("latitude")), Json.num(market.get("longitude")));
            return km <= Json.num(market.get("radiusKm")) ? null : "outside";
        }
        if (geoZip.isEmpty()) {
            return "missing";
        }
        if (geoZip.equals(Json.str(market.get("zip")))) {
            return null;
        }
        String cities = ContentServer.text("weather/cities.json", "");
        if (cities != null) {
            for (Object city : Json.array(Json.object(Json.parse(cities)).get("cities"))) {
                Map<String, Object> c = Json.object(city);
                if (geoZip.equals(Json.str(c.get("postalCode")))) {
                    return Json.str(c.get("dmaCd")).equals(Json.str(market.get("dma"))) ? null : "outside";
                }
            }
        }
        return "outside";
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The program of tv/lineup.json airing at the instant (the programs follow each other from 0:00 UTC,
     * over and over, as in the TV schedule), with its "start" and "end" instants added.
     */
    private static Map<String, Object> programAiring(String base, Instant at) throws IOException {
        Map<String, Object> lineup = Json.object(Json.parse(text("tv/lineup.json", base)));
        List<Object> programs = Json.array(lineup.get("programs"));
        Instant t = at.atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant();
        for (int i = 0; !programs.isEmpty(); i++) {
            Map<String, Object> program = Json.object(programs.get(i % programs.size()));
            Instant end = t.plus((long) Json.num(program.get("minutes")), ChronoUnit.MINUTES);
            if (end.isAfter(at)) {
                Map<String, Object> airing = new LinkedHashMap<>(program);
                airing.put("start", t);
                airing.put("end", end);
                return airing;
            }
            t = end;
        }
        return null;
    }

    private static Map<String, Object> assetInfo(String base, Map<String, Object> program) {
        Map<String, Object> asset = new LinkedHashMap<>();
        if (program == null) {
            return asset;
        }
        List<Object> ratings = Json.array(program.get("ratings"));
        List<String> genres = new ArrayList<>();
        for (Object genre : Json.array(program.get("genres"))) genres.add(Json.str(genre));
        asset.put("title", Json.str(program.get("title")));
        asset.put("assetId", Json.str(program.get("tmsId")));
        asset.put("tvRating", ratings.isEmpty() ? "" : Json.str(Json.object(ratings.get(0)).get("code")));
        asset.put("externalAdId", "");
        asset.put("longTitle", Json.str(program.get("title")));
        asset.put("longDescription", Json.str(program.get("longDescription")));
        asset.put("episodeTitle", Json.str(program.get("episodeTitle")));
        asset.put("seasonNumber", Json.str(program.get("seasonNum")));
        asset.put("episodeNumber", Json.str(program.get("episodeNum")));
        asset.put("genres", String.join(",", genres));
        asset.put("tsStart", ISO.format((Instant) program.get("start")));
        asset.put("tsEnd", ISO.format((Instant) program.get("end")));
        asset.put("externalId", Json.str(program.get("rootId")));
        asset.put("epl", false);
        asset.put("authenticated", true);
        // every program names its call-to-action address; the address answers 404 when the series has none
        asset.put("displayCallToAction", base + "/cpc/cta/" + Json.str(program.get("seriesId")));
        return asset;
    }

    /** The call to action shown while a series airs. */
    private static ContentServer.Reply callToAction(ContentServer.Request r, String series) throws IOException {
        Object cta = series.startsWith("_") ? null : Json.object(Json.parse(text("cpc/cta.json", r.base))).get(series);
        return cta == null ? notFound() : ContentServer.Reply.json(Json.write(cta));
    }

    /**
     * Media-token validation ({"mediatoken": base64 of the token}): valid when the token names this
     * requestor, one of its resources and a listed provider, and has not expired.
     */
    private static ContentServer.Reply validate(ContentServer.Request r) throws IOException {
        Map<String, Object> request = Json.object(Json.parse(r.bodyText()));
        Map<String, Object> service = service(r.base);
        String token = decodeBase64(Json.str(request.get("mediatoken")));
        // a token handed over still base64-encoded is read the same way
        if (token != null && !token.contains(":")) {
            token = decodeBase64(token);
        }
        boolean valid = false;
        if (token != null) {
            String[] parts = token.split(":");
            valid = parts.length == 4
                    && parts[0].equals(Json.str(service.get("requestor")))
                    && Json.array(service.get("resources")).contains(parts[1])
                    && provider(r.base, parts[2]) != null
                    && parts[3].matches("\\d+")
                    && Long.parseLong(parts[3]) + Json.num(service.get("authnTtlSeconds")) * 1000 > System.currentTimeMillis();
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("valid", valid);
        answer.put("status", valid ? "valid_token" : "invalid_token");
        return ContentServer.Reply.json(Json.write(answer));
    }

    private static String decodeBase64(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Video service: the description of a channel's live stream for the player SDK, for a request signed
     * with the player's key (anvack, rtime, sig = hex HMAC-SHA256 of id + rtime); the location and
     * provider the SDK passes along must be allowed as in the geo check.
     */
    private static ContentServer.Reply videoService(ContentServer.Request r, String channel) throws IOException {
        Map<String, Object> service = service(r.base);
        String time = r.query.getOrDefault("rtime", "");
        if (!Json.str(service.get("playerAppKey")).equals(r.query.get("anvack"))
                || !hmacHex("HmacSHA256", Json.str(service.get("playerSecretKey")), channel + time).equals(r.query.get("sig"))) {
            return videoError(401, -301, "The request is not signed with the player's key");
        }
        if (!channel.equals(Json.str(service.get("channel")))) {
            return videoError(404, -204, "Unknown channel " + channel);
        }
        String mvpd = r.query.getOrDefault("mvpdId", "");
        if (mvpd.isEmpty() || provider(r.base, mvpd) == null) {
            return videoError(403, -203, "The channel needs a signed-in TV provider");
        }
        boolean gps = r.query.containsKey("latitude") && r.query.containsKey("longitude");
        String geoZip = r.query.getOrDefault("geoZip", "");
        if ((gps || !geoZip.isEmpty()) && locationRestriction(service, gps ? r.query.get("latitude") : null,
                gps ? r.query.get("longitude") : null, geoZip) != null) {
            return videoError(403, -202, "The channel is not available at this location");
        }
        Map<String, Object> airing = programAiring(r.base, Instant.now());
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("url", r.base + "/cpc/live/" + channel + "/master.m3u8");
        video.put("format", "m3u8-variant");
        video.put("live", true);
        video.put("title", Json.str(Json.object(service.get("station")).get("geoChannel")) + " Live");
        if (airing != null) {
            Map<String, Object> program = new LinkedHashMap<>();
            program.put("id", Json.str(airing.get("tmsId")));
            program.put("title", Json.str(airing.get("title")));
            program.put("end", ((Instant) airing.get("end")).toEpochMilli());
            video.put("program", program);
        }
        return ContentServer.Reply.json(Json.write(video));
    }

    private static ContentServer.Reply videoError(int status, int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        return reply(status, JSON, Json.write(answer));
    }

    /**
     * The live HLS stream: a master playlist with one variant and its captions, a media playlist sliding
     * with the clock (no end), and segments of MPEG-TS null packets.
     */
    private static ContentServer.Reply liveStream(ContentServer.Request r, String channel, String file) throws IOException {
        if (!channel.equals(Json.str(service(r.base).get("channel")))) {
            return notFound();
        }
        String type = "application/vnd.apple.mpegurl";
        if (file.equals("master.m3u8")) {
            return reply(200, type, "#EXTM3U\n#EXT-X-VERSION:3\n"
                    + "#EXT-X-MEDIA:TYPE=CLOSED-CAPTIONS,GROUP-ID=\"cc\",NAME=\"English\",LANGUAGE=\"en\",INSTREAM-ID=\"CC1\",DEFAULT=YES,AUTOSELECT=YES\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=1200000,RESOLUTION=960x540,CODECS=\"avc1.4d401f,mp4a.40.2\",CLOSED-CAPTIONS=\"cc\"\n"
                    + "index.m3u8\n");
        }
        if (file.equals("index.m3u8")) {
            long last = System.currentTimeMillis() / 1000 / SEGMENT_SECONDS;
            long first = last - PLAYLIST_SEGMENTS + 1;
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                    .append(SEGMENT_SECONDS).append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
            for (long n = first; n <= last; n++) {
                playlist.append("#EXTINF:").append(SEGMENT_SECONDS).append(".000,\nseg-").append(n).append(".ts\n");
            }
            return reply(200, type, playlist.toString());
        }
        if (file.matches("seg-\\d+\\.ts")) {
            byte[] segment = new byte[188 * 16];
            for (int i = 0; i < segment.length; i += 188) {
                segment[i] = 0x47;
                segment[i + 1] = 0x1F;
                segment[i + 2] = (byte) 0xFF;
                segment[i + 3] = 0x10;
                for (int j = 4; j < 188; j++) segment[i + j] = (byte) 0xFF;
            }
            return new ContentServer.Reply(200, "video/mp2t", segment);
        }
        return notFound();
    }

    /**
     * The registration page the registration code points to: with a code (and a provider, by default the
     * first listed one) it signs the code's device in; without one it shows the form that asks for them.
     */
    private static ContentServer.Reply activate(ContentServer.Request r) throws IOException {
        String code = r.query.getOrDefault("code", "").trim().toUpperCase(Locale.US);
        List<Object> providers = Json.array(Json.object(Json.parse(text("cpc/dpim.json", r.base))).get("mvpdWhitelist"));
        if (code.isEmpty()) {
            return reply(200, HTML, activationForm(providers, ""));
        }
        Map<String, Object> regcode = REGCODES.get(code);
        if (regcode == null || Boolean.TRUE.equals(regcode.get("used"))
                || (Long) regcode.get("expires") < System.currentTimeMillis()) {
            return reply(404, HTML, activationForm(providers, "The code " + escape(code) + " is not valid. Check the code on your TV screen."));
        }
        String mvpd = r.query.getOrDefault("mvpd", "");
        Map<String, Object> provider = mvpd.isEmpty() ? (providers.isEmpty() ? null : Json.object(providers.get(0))) : provider(r.base, mvpd);
        if (provider == null) {
            return reply(404, HTML, activationForm(providers, "Unknown TV provider."));
        }
        Map<String, Object> service = service(r.base);
        // The device is signed in on the code and a provider id alone, with no provider
        // credentials asked for. This is unlike Adobe Pass, where the user must sign in with the
        // TV provider before the registration code authenticates the device.
        signIn(service, Json.str(regcode.get("requestor")), Json.str(regcode.get("deviceId")), Json.str(provider.get("mvpd")));
        regcode.put("used", true);
        return reply(200, HTML, page("Signed in", "<p>You are signed in with " + escape(Json.str(provider.get("mvpd_display_name")))
                + ". Go back to the app to watch live TV.</p>"));
    }

    private static String activationForm(List<Object> providers, String error) {
        StringBuilder options = new StringBuilder();
        for (Object p : providers) {
            Map<String, Object> provider = Json.object(p);
            options.append("<option value=\"").append(escape(Json.str(provider.get("mvpd")))).append("\">")
                    .append(escape(Json.str(provider.get("mvpd_display_name")))).append("</option>");
        }
        return page("Activate your device", (error.isEmpty() ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"get\" action=\"/cpc/activate\"><label>Code <input name=\"code\" autocomplete=\"off\"></label>"
                + "<label>TV provider <select name=\"mvpd\">" + options + "</select></label>"
                + "<button type=\"submit\">Sign in</button></form>");
    }

    private static void signIn(Map<String, Object> service, String requestor, String deviceId, String mvpd) {
        long now = System.currentTimeMillis();
        Map<String, Object> authn = new LinkedHashMap<>();
        authn.put("requestor", requestor);
        authn.put("deviceId", deviceId);
        authn.put("mvpd", mvpd);
        authn.put("userId", Json.str(Json.object(service.get("subscriber")).get("userIdPrefix")) + hmacHex("HmacSHA256", mvpd, deviceId).substring(0, 12));
        authn.put("expires", now + (long) Json.num(service.get("authnTtlSeconds")) * 1000);
        authn.put("signedIn", now);
        SIGNED_IN.put(requestor + "/" + deviceId, authn);
    }

    private static ContentServer.Reply providerPage(ContentServer.Request r, String id) throws IOException {
        for (Object p : Json.array(Json.object(Json.parse(text("cpc/dpim.json", r.base))).get("mvpdWhitelist"))) {
            Map<String, Object> provider = Json.object(p);
            if (Json.str(provider.get("mvpd")).equalsIgnoreCase(id)) {
                String name = escape(Json.str(provider.get("mvpd_display_name")));
                return reply(200, HTML, page(name, "<img src=\"" + r.base + "/images/providers" + escape(Json.str(provider.get("apppickerImage_2x")))
                        + "\" alt=\"" + name + "\"><p>" + name + " - TV, internet and phone.</p>"));
            }
        }
        return notFound();
    }

    /** /images/providers/NAME: the logo data file cpc/providers/NAME (extra slashes are ignored). */
    private static ContentServer.Reply providerLogo(ContentServer.Request r) throws IOException {
        List<String> segs = segments(r.path, "/images/providers/");
        return segs.size() == 1 ? ContentServer.file("/cpc/providers/" + segs.get(0), r.base) : notFound();
    }

    // ---- TLS side: the sign-in service ----

    static ContentServer.Reply tls(ContentServer.Request r) throws IOException {
        Map<String, Object> service = service(r.base);
        List<String> segs = segments(r.path, "/");
        if (segs.size() == 4 && segs.get(0).equals("reggie") && segs.get(1).equals("v1") && segs.get(3).equals("regcode.json")) {
            return "POST".equals(r.method) ? regcode(r, service, segs.get(2)) : ContentServer.Reply.status(405);
        }
        if (r.path.startsWith("/api/v1/")) {
            return api(r, service, r.path.substring("/api/v1/".length()));
        }
        if (r.path.equals("/authenticate/saml")) {
            return signInPage(r, "");
        }
        if (r.path.equals("/authenticate/saml/complete")) {
            // Any non-empty user name is accepted here and the password is never read. A real
            // provider sign-in page checks the credentials before it sends the user back to the
            // redirect URL.
            if (r.query.getOrDefault("user", "").trim().isEmpty()) {
                return signInPage(r, "Enter your user name and password.");
            }
            ContentServer.Reply back = ContentServer.Reply.status(302);
            back.headers.put("Location", r.query.getOrDefault("redirect_url", "adobepass://android.app"));
            return back;
        }
        return notFound();
    }

    /** A new registration code for the device (form: deviceId, deviceType, appId, registrationURL, ttl). */
    private static ContentServer.Reply regcode(ContentServer.Request r, Map<String, Object> service, String requestor) throws IOException {
        ContentServer.Reply refused = checkSignature(r, service, "POST", requestor);
        if (refused != null) {
            return refused;
        }
        Map<String, String> form = ContentServer.parseQuery(r.bodyText());
        String deviceId = form.getOrDefault("deviceId", "");
        if (deviceId.isEmpty()) {
            return status(400, "Missing deviceId");
        }
        long now = System.currentTimeMillis();
        long ttl = parseLong(form.get("ttl"), (long) Json.num(service.get("regcodeTtlSeconds")));
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
            code = sb.toString();
        } while (REGCODES.containsKey(code));
        Map<String, Object> regcode = new LinkedHashMap<>();
        regcode.put("id", java.util.UUID.randomUUID().toString());
        regcode.put("code", code);
        regcode.put("requestor", requestor);
        regcode.put("mvpd", "");
        regcode.put("generated", now);
        regcode.put("expires", now + ttl * 1000);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("deviceId", deviceId);
        info.put("deviceType", form.getOrDefault("deviceType", ""));
        info.put("appId", form.getOrDefault("appId", ""));
        info.put("registrationURL", form.getOrDefault("registrationURL", r.base + "/cpc/activate"));
        regcode.put("info", info);
        Map<String, Object> kept = new LinkedHashMap<>(regcode);
        kept.put("deviceId", deviceId);
        REGCODES.put(code, kept);
        return ContentServer.Reply.json(Json.write(regcode));
    }

    private static ContentServer.Reply api(ContentServer.Request r, Map<String, Object> service, String call) throws IOException {
        String requestor = r.query.getOrDefault("requestor", "");
        String deviceId = r.query.getOrDefault("deviceId", "");
        boolean delete = call.equals("logout.json");
        if (!(delete ? "DELETE" : "GET").equals(r.method)) {
            return ContentServer.Reply.status(405);
        }
        ContentServer.Reply refused = checkSignature(r, service, r.method, requestor);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> authn = SIGNED_IN.get(requestor + "/" + deviceId);
        if (authn != null && (Long) authn.get("expires") < System.currentTimeMillis()) {
            SIGNED_IN.remove(requestor + "/" + deviceId);
            authn = null;
        }
        switch (call) {
            case "tokens/authn.json": {
                if (authn == null) {
                    return status(404, "Not Found");
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("requestor", requestor);
                answer.put("mvpd", authn.get("mvpd"));
                answer.put("userId", authn.get("userId"));
                answer.put("expires", String.valueOf(authn.get("expires")));
                return ContentServer.Reply.json(Json.write(answer));
            }
            case "tokens/usermetadata.json": {
                if (authn == null) {
                    return reply(404, JSON, "{\"status\":404,\"message\":\"Not Found\"}");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("upstreamUserID", authn.get("userId"));
                data.put("userID", authn.get("userId"));
                data.put("zip", Json.str(Json.object(service.get("subscriber")).get("zip")));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("updated", authn.get("signedIn"));
                answer.put("data", data);
                return ContentServer.Reply.json(Json.write(answer));
            }
            case "authorize.json":
            case "tokens/media.json": {
                String resource = r.query.getOrDefault("resource", "");
                if (authn == null) {
                    return status(403, "User not authenticated");
                }
                if (!Json.array(service.get("resources")).contains(resource) && !resource.equals(requestor)) {
                    return status(403, "User not authorized for " + resource);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("resource", resource);
                answer.put("requestor", requestor);
                answer.put("mvpd", authn.get("mvpd"));
                answer.put("expires", String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L));
                if (call.equals("tokens/media.json")) {
                    // The media token is plain text, requestor:resource:mvpd:millis, encoded in
                    // base64 and carrying no signature. The Adobe Pass short media token, by
                    // contrast, is a signed document. `validate()` reads this token back by
                    // splitting it on ":" into four parts.
                    String token = requestor + ":" + resource + ":" + authn.get("mvpd") + ":" + System.currentTimeMillis();
                    answer.put("serializedToken", Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
                    answer.put("userId", authn.get("userId"));
                }
                return ContentServer.Reply.json(Json.write(answer));
            }
            case "logout.json":
                SIGNED_IN.remove(requestor + "/" + deviceId);
                return ContentServer.Reply.json("{}");
            default:
                return notFound();
        }
    }

    /**
     * Checks the request's signed Authorization header ("VERB requestor_id=.., nonce=.., signature_method=
     * HMAC-SHA1, request_time=.., request_uri=.., public_key=.., signature=..") against the requestor's key
     * pair; null when it is good, else the refusal.
     */
    private static ContentServer.Reply checkSignature(ContentServer.Request r, Map<String, Object> service,
                                                      String verb, String requestor) {
        String header = r.header("Authorization");
        int key = header == null ? -1 : header.indexOf(", public_key=");
        int sig = header == null ? -1 : header.indexOf(", signature=");
        if (key < 0 || sig < key) {
            return reply(401, JSON, "{\"status\":401,\"message\":\"Missing or malformed Authorization header\"}");
        }
        String signed = header.substring(0, key);
        String publicKey = header.substring(key + ", public_key=".length(), sig);
        String signature = header.substring(sig + ", signature=".length());
        boolean good = signed.startsWith(verb + " requestor_id=" + requestor + ",")
                && requestor.equals(Json.str(service.get("requestor")))
                && publicKey.equals(Json.str(service.get("clientlessPublicKey")))
                && MessageDigest.isEqual(signature.getBytes(StandardCharsets.UTF_8),
                Base64.getEncoder().encodeToString(hmac("HmacSHA1", Json.str(service.get("clientlessPrivateKey")), signed))
                        .getBytes(StandardCharsets.UTF_8));
        return good ? null : reply(401, JSON, "{\"status\":401,\"message\":\"Bad signature\"}");
    }

    /** The provider's web sign-in page (the AccessEnabler's sign-in URL); sending it returns to redirect_url. */
    private static ContentServer.Reply signInPage(ContentServer.Request r, String error) throws IOException {
        Map<String, Object> provider = provider(r.base, r.query.getOrDefault("mso_id", ""));
        if (provider == null) {
            return reply(404, HTML, page("Sign in", "<p>Unknown TV provider.</p>"));
        }
        String name = escape(Json.str(provider.get("mvpd_display_name")));
        StringBuilder hidden = new StringBuilder();
        for (String field : new String[]{"requestor_id", "mso_id", "redirect_url"}) {
            hidden.append("<input type=\"hidden\" name=\"").append(field).append("\" value=\"")
                    .append(escape(r.query.getOrDefault(field, ""))).append("\">");
        }
        return reply(200, HTML, page("Sign in to " + name, (error.isEmpty() ? "" : "<p class=\"error\">" + escape(error) + "</p>")
                + "<form method=\"get\" action=\"/authenticate/saml/complete\">" + hidden
                + "<label>User name <input name=\"user\"></label><label>Password <input type=\"password\" name=\"password\"></label>"
                + "<button type=\"submit\">Sign in</button></form>"));
    }

    private static void startTls(ContentServer server) throws IOException {
        KeyStore keys;
        SSLContext serverContext;
        try {
            keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = resource(TLS_KEYSTORE)) {
                keys.load(in, TLS_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, TLS_PASSWORD);
            serverContext = tlsContext();
            serverContext.init(kmf.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException("TLS set-up failed", e);
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", TLS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
            https.createContext("/", exchange -> serveTls(server, exchange));
            https.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread t = new Thread(runnable, "content-server-tls");
                t.setDaemon(true);
                return t;
            }));
            https.start();
            tlsServer = https;
        } catch (BindException e) {
            // an earlier server of this process (another class loader) already serves the port
        }
        trustInThisProcess(keys);
    }

    /** Stops the TLS side started with this server. */
    static synchronized void stopTls() {
        if (tlsServer != null) {
            tlsServer.stop(0);
            tlsServer = null;
        }
    }

    /**
     * The run's preferred TLS (under Robolectric that is Conscrypt, which also breaks the JDK's own TLS
     * classes once it is the first provider, so the JDK's must not be asked for by name).
     */
    private static SSLContext tlsContext() throws GeneralSecurityException {
        return SSLContext.getInstance("TLS");
    }

    /** Makes HTTPS clients of this process trust the server's certificate besides the JDK's trusted ones. */
    private static void trustInThisProcess(KeyStore keys) throws IOException {
        try {
            TrustManagerFactory jdk = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            jdk.init((KeyStore) null);
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            int n = 0;
            for (TrustManager manager : jdk.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    for (X509Certificate ca : ((X509TrustManager) manager).getAcceptedIssuers()) {
                        trusted.setCertificateEntry("ca" + n++, ca);
                    }
                }
            }
            Certificate own = keys.getCertificate("localhost");
            trusted.setCertificateEntry("localhost-content-server", own);
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(trusted);
            SSLContext client = tlsContext();
            client.init(null, factory.getTrustManagers(), null);
            SSLContext.setDefault(client);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException("TLS trust set-up failed", e);
        }
    }

    private static void serveTls(ContentServer server, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            server.log.add(exchange.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            ContentServer.Request request = new ContentServer.Request(exchange.getRequestMethod(),
                    URLDecoder.decode(path, "UTF-8"), ContentServer.parseQuery(rawQuery), exchange.getRequestHeaders(),
                    ContentServer.readAll(exchange.getRequestBody()), "http://localhost:" + ContentServer.PORT);
            ContentServer.Reply reply = tls(request);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                exchange.getResponseHeaders().add(h.getKey(), h.getValue());
            }
            exchange.getResponseHeaders().add("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    // ---- helpers ----

    private static Map<String, Object> service(String base) throws IOException {
        return Json.object(Json.parse(text("cpc/service.json", base)));
    }

    /** The listed provider with this id, or null. */
    private static Map<String, Object> provider(String base, String id) throws IOException {
        for (Object p : Json.array(Json.object(Json.parse(text("cpc/dpim.json", base))).get("mvpdWhitelist"))) {
            if (Json.str(Json.object(p).get("mvpd")).equals(id)) {
                return Json.object(p);
            }
        }
        return null;
    }

    private static String text(String name, String base) throws IOException {
        String text = ContentServer.text(name, base);
        if (text == null) {
            throw new IOException("missing data file " + name);
        }
        return text;
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = LiveTvRoutes.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing resource " + name);
        }
        return in;
    }

    /** The host name of a base URL ("http://localhost:18080" gives "localhost"). */
    private static String host(String base) {
        String rest = base.substring(base.indexOf("://") + 3);
        int colon = rest.lastIndexOf(':');
        return colon > 0 && rest.indexOf(']') < colon ? rest.substring(0, colon) : rest;
    }

    private static List<String> segments(String path, String prefix) {
        List<String> list = new ArrayList<>();
        for (String s : path.substring(prefix.length()).split("/")) {
            if (!s.isEmpty()) list.add(s);
        }
        return list;
    }

    private static byte[] hmac(String algorithm, String key, String content) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmacHex(String algorithm, String key, String content) {
        StringBuilder sb = new StringBuilder();
        for (byte b : hmac(algorithm, key, content)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static ContentServer.Reply notFound() {
        return ContentServer.Reply.status(404);
    }

    /** A sign-in service answer that carries its status in the body (the client reads only 200 bodies). */
    private static ContentServer.Reply status(int status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        answer.put("details", message);
        return ContentServer.Reply.json(Json.write(answer));
    }

    private static ContentServer.Reply reply(int status, String type, String body) {
        return new ContentServer.Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
