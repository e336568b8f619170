// Part of the local content server (stand-in for the app's back ends): the answers that depend on the
// request. Each job's routes are registered here; everything else is a data file under stubs/server/data.
package localserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Routes {
    /**
     * The feeds whose articles are the stories the app server holds: the content-by-id, search and
     * story-page routes look stories up here (first match wins). A new story feed is listed here.
     */
    static final String[] STORY_FEEDS = {
            "apps/news-app/home/index.json",
            "apps/news-app/reverse-chron/index.json",
            "apps/news-app/section/news/local/index.json",
            "apps/news-app/section/news/politics/index.json",
            "apps/news-app/section/news/hurricane-season/index.json",
            "apps/news-app/section/investigations/index.json",
            "apps/news-app/section/investigations/water-watch/index.json",
            "apps/news-app/section/features/summer-guide/index.json",
            "apps/news-app/breaking/index.json",
            "apps/news-app/live-context/index.json",
            "apps/news-app/tve/featured-clips/index.json",
            "apps/news-app/weather/forecast-video/index.json",
            "apps/news-app/trending/index.json",
    };

    /** Stories per reverse-chron page, and search results per page. */
    static final int CHRON_PAGE_SIZE = 5;
    static final int SEARCH_PAGE_SIZE = 10;

    private static final DateTimeFormatter TWC_LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateTimeFormatter SCHEDULE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'H:mm'Z'");

    private Routes() {
    }

    static void install(ContentServer server) {
        // app server
        server.route("/apps/news-app/reverse-chron/", Routes::reverseChron);
        server.route("/apps/news-app/content/", Routes::content);
        server.route("/apps/news-app/search/", Routes::search);
        server.route("/apps/news-app/ugc/upload/", r -> keep(server, r, "text/plain", "OK"));
        server.route("/news/", Routes::storyPage);
        // weather (TWC)
        server.route("/twc/v3/location/search", Routes::locationSearch);
        server.route("/twc/v3/location/point", r -> json(wrap("location", location(nearest(r)))));
        server.route("/twc/v3/wx/observations/current", r -> json(currentConditions(nearest(r))));
        server.route("/twc/v3/wx/forecast/daily/", r -> json(dailyForecast(nearest(r))));
        server.route("/twc/v3/wx/forecast/hourly/", r -> json(hourlyForecast(nearest(r))));
        server.route("/twc/alerts/", r -> keep(server, r, "application/json; charset=utf-8", "{}"));
        // video feed and TV schedule
        server.route("/video/", Routes::smil);
        server.route("/gracenote/stations/", Routes::tvSchedule);
        // live TV: CPC config, provider list, geo check, sign-in service (also over TLS), video service
        LiveTvRoutes.install(server);
    }

    private static ContentServer.Reply json(Object value) {
        return ContentServer.Reply.json(Json.write(value));
    }

    private static Map<String, Object> wrap(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Object data(String name, String base) throws IOException {
        String text = ContentServer.text(name, base);
        if (text == null) {
            throw new IOException("missing data file " + name);
        }
        return Json.parse(text);
    }

    /** The path segments after the route's prefix, e.g. "/video/v1/" after "/video/" gives ["v1"]. */
    private static List<String> segments(String path, String prefix) {
        List<String> list = new ArrayList<>();
        for (String s : path.substring(prefix.length()).split("/")) {
            if (!s.isEmpty()) list.add(s);
        }
        return list;
    }

    /** Keeps the body of a POST in `received` under its path and answers 200. */
    private static ContentServer.Reply keep(ContentServer server, ContentServer.Request r, String type, String body) {
        if (!"POST".equals(r.method)) {
            return ContentServer.Reply.status(405);
        }
        server.receivedAt(r.path).add(r.body);
        return new ContentServer.Reply(200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- app server: stories ----

    /** Every held story by content id, in feed order. */
    static Map<String, Map<String, Object>> stories(String base) throws IOException {
        Map<String, Map<String, Object>> stories = new LinkedHashMap<>();
        for (String feed : STORY_FEEDS) {
            Map<String, Object> root = Json.object(data(feed, base));
            List<Object> items = new ArrayList<>(Json.array(root.get("items")));
            for (Object module : Json.array(root.get("modules"))) {
                Map<String, Object> m = Json.object(module);
                items.addAll(Json.array(m.get("items")));
                if (m.get("section") != null) {
                    items.addAll(Json.array(Json.object(m.get("section")).get("sponsor")));
                }
            }
            for (Object item : items) {
                Map<String, Object> story = Json.object(item);
                stories.putIfAbsent(Json.str(story.get("contentID")), story);
            }
        }
        return stories;
    }

    /** One page (query "page", from 1) of the latest stories; past the end the module has no items. */
    private static ContentServer.Reply reverseChron(ContentServer.Request r) throws IOException {
        Map<String, Object> root = Json.object(data("apps/news-app/reverse-chron/index.json", r.base));
        int page = Math.max(1, toInt(r.query.get("page"), 1));
        for (Object module : Json.array(root.get("modules"))) {
            Map<String, Object> m = Json.object(module);
            List<Object> items = Json.array(m.get("items"));
            int from = Math.min(items.size(), (page - 1) * CHRON_PAGE_SIZE);
            m.put("items", new ArrayList<>(items.subList(from, Math.min(items.size(), from + CHRON_PAGE_SIZE))));
        }
        return json(root);
    }

    /** The article with the content id of the first path segment. */
    private static ContentServer.Reply content(ContentServer.Request r) throws IOException {
        List<String> segs = segments(r.path, "/apps/news-app/content/");
        Map<String, Object> story = segs.isEmpty() ? null : stories(r.base).get(segs.get(0));
        return story == null ? ContentServer.Reply.status(404) : json(story);
    }

    /**
     * Stories whose title, summary or body contains the query "q" (case-insensitive), page "page"
     * (from 1) of SEARCH_PAGE_SIZE.
     */
    private static ContentServer.Reply search(ContentServer.Request r) throws IOException {
        String q = r.query.getOrDefault("q", "").trim().toLowerCase(Locale.US);
        int page = Math.max(1, toInt(r.query.get("page"), 1));
        List<Object> found = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Map<String, Object> story : stories(r.base).values()) {
                String text = (Json.str(story.get("title")) + "\n" + Json.str(story.get("summary")) + "\n"
                        + Json.str(story.get("contentBody"))).toLowerCase(Locale.US);
                if (text.contains(q)) {
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("id", Long.parseLong(Json.str(story.get("contentID"))));
                    result.put("title", story.get("title"));
                    result.put("headlineTag", story.get("headlineTag"));
                    result.put("sectionName", story.get("sectionName"));
                    result.put("typeName", story.get("typeName"));
                    result.put("displayTimestamp", story.get("displayTimestamp"));
                    found.add(result);
                }
            }
        }
        int from = Math.min(found.size(), (page - 1) * SEARCH_PAGE_SIZE);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("totalResults", found.size());
        meta.put("page", page);
        meta.put("pageSize", SEARCH_PAGE_SIZE);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("metaData", meta);
        reply.put("results", found.subList(from, Math.min(found.size(), from + SEARCH_PAGE_SIZE)));
        return json(reply);
    }

    /** The station web page of a story (its shareURL): the last all-digit path segment is its id. */
    private static ContentServer.Reply storyPage(ContentServer.Request r) throws IOException {
        List<String> segs = segments(r.path, "/");
        Map<String, Object> story = null;
        for (int i = segs.size() - 1; i >= 0 && story == null; i--) {
            if (segs.get(i).matches("\\d+")) {
                story = stories(r.base).get(segs.get(i));
                break;
            }
        }
        if (story == null) {
            return null;
        }
        String title = Json.str(story.get("title")).replace("<", "&lt;");
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                + title + "</h1>\n" + Json.str(story.get("contentBody")) + "\n</body></html>\n";
        return new ContentServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- weather (TWC) ----

    static List<Map<String, Object>> cities(String base) throws IOException {
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Object city : Json.array(Json.object(data("weather/cities.json", base)).get("cities"))) {
            cities.add(Json.object(city));
        }
        return cities;
    }

    /** The held city nearest to the query "geocode" ("lat,lon"). */
    private static Map<String, Object> nearest(ContentServer.Request r) throws IOException {
        String[] geo = r.query.getOrDefault("geocode", "0,0").split(",");
        double lat = Double.parseDouble(geo[0].trim());
        double lon = geo.length > 1 ? Double.parseDouble(geo[1].trim()) : 0;
        Map<String, Object> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map<String, Object> city : cities(r.base)) {
            double dLat = Json.num(city.get("latitude")) - lat;
            double dLon = (Json.num(city.get("longitude")) - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return best;
    }

    private static final String[] PLACE_KEYS = {"address", "adminDistrict", "adminDistrictCode", "city", "country",
            "countryCode", "displayName", "ianaTimeZone", "latitude", "locale", "longitude", "neighborhood", "placeId",
            "postalCode", "postalKey", "disputedArea", "iataCode", "icaoCode", "locId", "locationCategory", "pwsId", "type"};

    /** One place of the city list in the keys of a TWC location. */
    private static Map<String, Object> location(Map<String, Object> city) {
        Map<String, Object> place = new LinkedHashMap<>();
        String name = Json.str(city.get("name"));
        String state = Json.str(city.get("adminDistrictCode"));
        place.put("address", name + ", " + city.get("adminDistrict") + ", " + city.get("country"));
        place.put("adminDistrict", city.get("adminDistrict"));
        place.put("adminDistrictCode", state);
        place.put("city", name);
        place.put("country", city.get("country"));
        place.put("countryCode", city.get("countryCode"));
        place.put("displayName", name);
        place.put("ianaTimeZone", city.get("ianaTimeZone"));
        place.put("latitude", city.get("latitude"));
        Map<String, Object> locale = new LinkedHashMap<>();
        locale.put("locale1", null);
        locale.put("locale2", name);
        locale.put("locale3", null);
        locale.put("locale4", null);
        place.put("locale", locale);
        place.put("longitude", city.get("longitude"));
        place.put("neighborhood", null);
        place.put("placeId", city.get("placeId"));
        place.put("postalCode", city.get("postalCode"));
        place.put("postalKey", city.get("postalCode") + ":" + city.get("countryCode"));
        place.put("disputedArea", false);
        place.put("iataCode", null);
        place.put("icaoCode", null);
        place.put("locId", null);
        place.put("locationCategory", null);
        place.put("pwsId", null);
        place.put("type", "city");
        place.put("dmaCd", city.get("dmaCd"));
        place.put("countyId", null);
        place.put("zoneId", null);
        return place;
    }

    /**
     * Cities whose name ("Name" or "Name, ST") contains the query "query" (case-insensitive), or
     * whose postal code starts with it; each key holds one column, as TWC answers.
     */
    private static ContentServer.Reply locationSearch(ContentServer.Request r) throws IOException {
        String q = r.query.getOrDefault("query", "").trim().toLowerCase(Locale.US);
        Map<String, Object> columns = new LinkedHashMap<>();
        for (String key : PLACE_KEYS) {
            columns.put(key, new ArrayList<>());
        }
        for (Map<String, Object> city : cities(r.base)) {
            String name = (city.get("name") + ", " + city.get("adminDistrictCode")).toLowerCase(Locale.US);
            if (!q.isEmpty() && (name.contains(q) || Json.str(city.get("postalCode")).startsWith(q))) {
                Map<String, Object> place = location(city);
                for (String key : PLACE_KEYS) {
                    Json.array(columns.get(key)).add(place.get(key));
                }
            }
        }
        return json(wrap("location", columns));
    }

    private static ZoneId zone(Map<String, Object> city) {
        return ZoneId.of(Json.str(city.get("ianaTimeZone")));
    }

    private static long epoch(ZonedDateTime t) {
        return t.toEpochSecond();
    }

    /** Today's time of "HH:mm" (a city's "sunrise"/"sunset") on the given date. */
    private static ZonedDateTime at(Map<String, Object> city, LocalDate date, String key) {
        String[] hm = Json.str(city.get(key)).split(":");
        return date.atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1])).atZone(zone(city));
    }

    private static boolean isDay(Map<String, Object> city, ZonedDateTime t) {
        LocalDate date = t.toLocalDate();
        return !t.isBefore(at(city, date, "sunrise")) && t.isBefore(at(city, date, "sunset"));
    }

    private static Object daily(Map<String, Object> city, String key, int day) {
        List<Object> list = Json.array(Json.object(city.get("daily")).get(key));
        return list.get(Math.max(0, Math.min(list.size() - 1, day)));
    }

    private static Map<String, Object> currentConditions(Map<String, Object> city) {
        Map<String, Object> now = Json.object(city.get("current"));
        ZonedDateTime t = ZonedDateTime.now(zone(city)).truncatedTo(ChronoUnit.MINUTES);
        boolean day = isDay(city, t);
        LocalDate today = t.toLocalDate();
        Map<String, Object> c = new LinkedHashMap<>();
        // Cloud ceiling and cover phrase are fixed in this stub for every city and time, unlike
        // the live TWC service, which reports the observed values.
        c.put("cloudCeiling", 4000);
        c.put("cloudCoverPhrase", "Partly Cloudy");
        c.put("dayOfWeek", today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
        c.put("dayOrNight", day ? "D" : "N");
        c.put("expirationTimeUtc", epoch(t) + 600);
        c.put("iconCode", day ? now.get("iconCode") : now.get("iconCodeNight"));
        c.put("iconCodeExtend", (long) Json.num(day ? now.get("iconCode") : now.get("iconCodeNight")) * 100);
        c.put("obsQualifierCode", null);
        c.put("obsQualifierSeverity", null);
        c.put("precip24Hour", now.get("precip24Hour"));
        c.put("pressureAltimeter", now.get("pressureAltimeter"));
        // Pressure change, tendency, snowfall and 24-hour temperature change are fixed at zero or
        // "Steady" here, whereas TWC reports the measured trends.
        c.put("pressureChange", 0.0);
        c.put("pressureMeanSeaLevel", now.get("pressureMeanSeaLevel"));
        c.put("pressureTendencyCode", 0);
        c.put("pressureTendencyTrend", "Steady");
        c.put("relativeHumidity", now.get("relativeHumidity"));
        c.put("snow24Hour", 0.0);
        c.put("sunriseTimeLocal", TWC_LOCAL.format(at(city, today, "sunrise")));
        c.put("sunriseTimeUtc", epoch(at(city, today, "sunrise")));
        c.put("sunsetTimeLocal", TWC_LOCAL.format(at(city, today, "sunset")));
        c.put("sunsetTimeUtc", epoch(at(city, today, "sunset")));
        c.put("temperature", now.get("temperature"));
        c.put("temperatureChange24Hour", 0);
        c.put("temperatureDewPoint", now.get("temperatureDewPoint"));
        c.put("temperatureFeelsLike", now.get("temperatureFeelsLike"));
        c.put("temperatureHeatIndex", now.get("temperatureFeelsLike"));
        c.put("temperatureMax24Hour", daily(city, "high", 0));
        c.put("temperatureMaxSince7Am", daily(city, "high", 0));
        c.put("temperatureMin24Hour", daily(city, "low", 0));
        c.put("temperatureWindChill", now.get("temperature"));
        c.put("uvDescription", day ? now.get("uvDescription") : "Low");
        c.put("uvIndex", day ? now.get("uvIndex") : 0);
        c.put("validTimeLocal", TWC_LOCAL.format(t));
        c.put("validTimeUtc", epoch(t));
        c.put("visibility", now.get("visibility"));
        c.put("windDirection", now.get("windDirection"));
        c.put("windDirectionCardinal", now.get("windDirectionCardinal"));
        c.put("windGust", now.get("windGust"));
        c.put("windSpeed", now.get("windSpeed"));
        c.put("wxPhraseLong", day ? now.get("wxPhraseLong") : now.get("wxPhraseLongNight"));
        // Medium and short phrases repeat the long phrase in this stub; TWC gives separately
        // abbreviated wording for these keys.
        c.put("wxPhraseMedium", day ? now.get("wxPhraseLong") : now.get("wxPhraseLongNight"));
        c.put("wxPhraseShort", day ? now.get("wxPhraseLong") : now.get("wxPhraseLongNight"));
        return c;
    }

    private static void add(Map<String, Object> columns, String key, Object value) {
        columns.computeIfAbsent(key, k -> new ArrayList<>());
        Json.array(columns.get(key)).add(value);
    }

    /** Five days from the city's today, as the columns of a TWC daily forecast with its day parts. */
    private static Map<String, Object> dailyForecast(Map<String, Object> city) {
        Map<String, Object> now = Json.object(city.get("current"));
        ZonedDateTime t = ZonedDateTime.now(zone(city));
        LocalDate today = t.toLocalDate();
        Map<String, Object> f = new LinkedHashMap<>();
        Map<String, Object> part = new LinkedHashMap<>();
        for (int d = 0; d < 5; d++) {
            LocalDate date = today.plusDays(d);
            String dayName = date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
            Object high = daily(city, "high", d);
            Object low = daily(city, "low", d);
            add(f, "dayOfWeek", dayName);
            add(f, "expirationTimeUtc", epoch(t) + 1800);
            // Every day gets the same phase name and code in this stub, with only the phase day
            // counting up, unlike TWC, which gives the real lunar phase of each date.
            add(f, "moonPhase", "Waxing Gibbous");
            add(f, "moonPhaseCode", "WXG");
            add(f, "moonPhaseDay", 10 + d);
            // Moonrise is always 15:00 and moonset 3:00 local time in this stub, whereas the real
            // times shift by roughly an hour from one day to the next.
            add(f, "moonriseTimeLocal", TWC_LOCAL.format(date.atTime(15, 0).atZone(zone(city))));
            add(f, "moonriseTimeUtc", epoch(date.atTime(15, 0).atZone(zone(city))));
            add(f, "moonsetTimeLocal", TWC_LOCAL.format(date.atTime(3, 0).atZone(zone(city))));
            add(f, "moonsetTimeUtc", epoch(date.atTime(3, 0).atZone(zone(city))));
            add(f, "narrative", daily(city, "phraseDay", d) + ". High " + high + "F. Low " + low + "F.");
            // Precipitation amounts are always zero here even when the precipitation chance from
            // the city data is high, unlike TWC, which forecasts amounts with the chance.
            add(f, "qpf", 0.0);
            add(f, "qpfSnow", 0.0);
            add(f, "sunriseTimeLocal", TWC_LOCAL.format(at(city, date, "sunrise")));
            add(f, "sunriseTimeUtc", epoch(at(city, date, "sunrise")));
            add(f, "sunsetTimeLocal", TWC_LOCAL.format(at(city, date, "sunset")));
            add(f, "sunsetTimeUtc", epoch(at(city, date, "sunset")));
            add(f, "temperatureMax", high);
            add(f, "temperatureMin", low);
            add(f, "validTimeLocal", TWC_LOCAL.format(date.atTime(7, 0).atZone(zone(city))));
            add(f, "validTimeUtc", epoch(date.atTime(7, 0).atZone(zone(city))));
            for (int n = 0; n < 2; n++) {
                boolean night = n == 1;
                String suffix = night ? "Night" : "Day";
                add(part, "cloudCover", night ? 30 : 50);
                add(part, "dayOrNight", night ? "N" : "D");
                add(part, "daypartName", d == 0 ? (night ? "Tonight" : "Today")
                        : d == 1 ? (night ? "Tomorrow night" : "Tomorrow") : dayName + (night ? " night" : ""));
                add(part, "iconCode", daily(city, "icon" + suffix, d));
                add(part, "iconCodeExtend", (long) Json.num(daily(city, "icon" + suffix, d)) * 100);
                add(part, "narrative", daily(city, "phrase" + suffix, d) + ". " + (night ? "Low " + low : "High " + high) + "F.");
                add(part, "precipChance", daily(city, "precip" + suffix, d));
                // The precipitation type is always "rain" in this stub, whatever the temperature,
                // and the thunder fields always report none.
                add(part, "precipType", "rain");
                add(part, "qpf", 0.0);
                add(part, "qpfSnow", 0.0);
                add(part, "qualifierPhrase", null);
                add(part, "relativeHumidity", now.get("relativeHumidity"));
                add(part, "snowRange", "");
                add(part, "temperature", night ? low : high);
                add(part, "temperatureHeatIndex", night ? low : high);
                add(part, "temperatureWindChill", night ? low : high);
                add(part, "thunderCategory", "No thunder");
                add(part, "thunderIndex", 0);
                add(part, "uvDescription", night ? "Low" : now.get("uvDescription"));
                add(part, "uvIndex", night ? 0 : now.get("uvIndex"));
                add(part, "windDirection", now.get("windDirection"));
                add(part, "windDirectionCardinal", now.get("windDirectionCardinal"));
                add(part, "windPhrase", "Winds " + now.get("windDirectionCardinal") + " at " + now.get("windSpeed") + " mph.");
                add(part, "windSpeed", now.get("windSpeed"));
                add(part, "wxPhraseLong", daily(city, "phrase" + suffix, d));
                add(part, "wxPhraseShort", daily(city, "phrase" + suffix, d));
            }
        }
        List<Object> dayparts = new ArrayList<>();
        dayparts.add(part);
        f.put("daypart", dayparts);
        return f;
    }

    /**
     * 24 hours from the start of the city's current hour; each hour's temperature lies between that
     * day's low (at 6:00) and high (at 15:00).
     */
    private static Map<String, Object> hourlyForecast(Map<String, Object> city) {
        Map<String, Object> now = Json.object(city.get("current"));
        ZonedDateTime start = ZonedDateTime.now(zone(city)).truncatedTo(ChronoUnit.HOURS);
        LocalDate today = start.toLocalDate();
        Map<String, Object> f = new LinkedHashMap<>();
        for (int i = 0; i < 24; i++) {
            ZonedDateTime t = start.plusHours(i);
            int d = (int) ChronoUnit.DAYS.between(today, t.toLocalDate());
            int h = t.getHour();
            double high = Json.num(daily(city, "high", d));
            double low = Json.num(daily(city, "low", d));
            // Hourly temperatures in this stub are interpolated from the day's high and low rather
            // than forecast per hour: rising linearly from the low at 6:00 to the high at 15:00,
            // then falling back over the next 15 hours; with a high of 90 and a low of 72, 10:00
            // gives 72 + 18 × 4/9 = 80.
            double share = h >= 6 && h <= 15 ? (h - 6) / 9.0 : 1 - ((h - 15 + 24) % 24) / 15.0;
            long temperature = Math.round(low + (high - low) * share);
            boolean day = isDay(city, t);
            String suffix = day ? "Day" : "Night";
            add(f, "expirationTimeUtc", epoch(start) + 1800);
            add(f, "temperature", temperature);
            add(f, "wxPhraseLong", daily(city, "phrase" + suffix, d));
            add(f, "wxPhraseShort", daily(city, "phrase" + suffix, d));
            add(f, "iconCode", daily(city, "icon" + suffix, d));
            add(f, "iconCodeExtend", (long) Json.num(daily(city, "icon" + suffix, d)) * 100);
            add(f, "wxSeverity", 1);
            add(f, "temperatureWindChill", temperature);
            add(f, "temperatureHeatIndex", temperature);
            add(f, "precipType", "rain");
            add(f, "precipChance", daily(city, "precip" + suffix, d));
            add(f, "temperatureDewPoint", now.get("temperatureDewPoint"));
            add(f, "windSpeed", now.get("windSpeed"));
            add(f, "qpf", 0.0);
            add(f, "qpfSnow", 0.0);
            add(f, "uvIndex", day ? now.get("uvIndex") : 0);
            add(f, "uvDescription", day ? now.get("uvDescription") : "Low");
            add(f, "visibility", now.get("visibility"));
            add(f, "windDirectionCardinal", now.get("windDirectionCardinal"));
            add(f, "windGust", now.get("windGust"));
            add(f, "relativeHumidity", now.get("relativeHumidity"));
            add(f, "windDirection", now.get("windDirection"));
            add(f, "validTimeLocal", TWC_LOCAL.format(t));
            add(f, "validTimeUtc", epoch(t));
            add(f, "cloudCover", 40);
            add(f, "dayOfWeek", t.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
            add(f, "dayOrNight", day ? "D" : "N");
            add(f, "pressureMeanSeaLevel", now.get("pressureMeanSeaLevel"));
            add(f, "temperatureFeelsLike", temperature);
        }
        return f;
    }

    // ---- video feed and TV schedule ----

    /** The SMIL feed of a video: /video/<extId> is the data file video/smil/<extId>.smil. */
    private static ContentServer.Reply smil(ContentServer.Request r) throws IOException {
        List<String> segs = segments(r.path, "/video/");
        if (segs.size() != 1) {
            return null;
        }
        ContentServer.Reply reply = ContentServer.file("/video/smil/" + segs.get(0) + ".smil", r.base);
        return reply.status == 404 ? reply : new ContentServer.Reply(200, "application/smil+xml; charset=utf-8", reply.body);
    }

    /**
     * Airings of a station (/gracenote/stations/<id>/airings) between the queries "startDateTime"
     * and "endDateTime" (default now and 24 hours on): the programs of tv/lineup.json follow each
     * other from 0:00 UTC of the start day, over and over.
     */
    private static ContentServer.Reply tvSchedule(ContentServer.Request r) throws IOException {
        List<String> segs = segments(r.path, "/gracenote/stations/");
        String stationId = segs.size() > 1 ? segs.get(0) : "";
        Instant from = scheduleTime(r.query.get("startDateTime"), Instant.now());
        Instant to = scheduleTime(r.query.get("endDateTime"), from.plus(24, ChronoUnit.HOURS));
        Map<String, Object> lineup = Json.object(data("tv/lineup.json", r.base));
        List<Object> programs = Json.array(lineup.get("programs"));
        Map<String, Object> station = new LinkedHashMap<>(Json.object(lineup.get("station")));
        station.put("stationId", stationId);
        List<Object> airings = new ArrayList<>();
        Instant t = from.atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant();
        for (int i = 0; t.isBefore(to) && !programs.isEmpty(); i++) {
            Map<String, Object> program = new LinkedHashMap<>(Json.object(programs.get(i % programs.size())));
            long minutes = (long) Json.num(program.remove("minutes"));
            Instant end = t.plus(minutes, ChronoUnit.MINUTES);
            if (end.isAfter(from)) {
                Map<String, Object> airing = new LinkedHashMap<>();
                airing.put("startTime", SCHEDULE_TIME.format(t.atZone(ZoneOffset.UTC)));
                airing.put("endTime", SCHEDULE_TIME.format(end.atZone(ZoneOffset.UTC)));
                airing.put("duration", String.valueOf(minutes));
                airing.put("station", station);
                airing.put("qualifiers", new ArrayList<>());
                airing.put("ratings", program.get("ratings"));
                airing.put("program", program);
                airings.add(airing);
            }
            t = end;
        }
        return json(airings);
    }

    private static Instant scheduleTime(String text, Instant fallback) {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        return java.time.LocalDateTime.parse(text, SCHEDULE_TIME).toInstant(ZoneOffset.UTC);
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
