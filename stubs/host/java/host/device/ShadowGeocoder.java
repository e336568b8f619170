// Host side of the device (not part of the app): the device's geocoder, which on a phone comes with Google Play
// services. It answers a reverse lookup with the nearest place of the local content server's city list
// (stubs/server/data/weather/cities.json), the same places the weather stand-in knows.
package host.device;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : cities()) {
            JsonObject city = e.getAsJsonObject();
            double dLat = city.get("latitude").getAsDouble() - latitude;
            double dLon = city.get("longitude").getAsDouble() - longitude;
            // Squared degree difference, with no distance limit: any point, even far out at sea,
            // gets the nearest listed city.
            double d = dLat * dLat + dLon * dLon;
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        // At most one address is returned, however large maxResults is.
        if (nearest != null && maxResults > 0) {
            Address address = new Address(Locale.US);
            address.setLocality(nearest.get("name").getAsString());
            address.setAdminArea(nearest.get("adminDistrictCode").getAsString());
            address.setCountryName(nearest.get("country").getAsString());
            address.setCountryCode(nearest.get("countryCode").getAsString());
            address.setPostalCode(nearest.get("postalCode").getAsString());
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            found.add(address);
        }
        return found;
    }

    private static Iterable<JsonElement> cities() throws IOException {
        InputStream in = ShadowGeocoder.class.getClassLoader().getResourceAsStream("content/weather/cities.json");
        if (in == null) {
            throw new IOException("no geocoder data");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("cities");
        }
    }
}
