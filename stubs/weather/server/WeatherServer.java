// Stand-in for the weather service that the weather client (com.calsalin.weather.request.WeatherDataManager)
// calls, which can't be had here. A small HTTP server on loopback that answers from a data file of places
// (places.json beside this file):
//   GET /locations?lat=..&lon=..            the nearest place: [{key, localizedName, englishName}]
//   GET /currentconditions/{key}            [{epochTime, weatherText, weatherIcon, isDayTime, temperature,
//                                             relativeHumidity, wind, windGust, precip1hr}]
//   GET /forecasts/daily/{days}/{key}       {dailyForecasts: the first {days} days, today first}
// Temperatures in Fahrenheit, wind in km/h, rain in mm. An unknown key answers 404, bad parameters 400.
// Start: see README ("Stand-ins").
package weather.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer {
    public static final String DEFAULT_DATA = "stubs/weather/server/places.json";
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    private final JsonArray places;
    private HttpServer server;

    public WeatherServer(File data) throws IOException {
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            places = JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and answers the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        int status = 200;
        JsonElement body;
        try {
            if (parts.length == 2 && parts[1].equals("locations")) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                body = locations(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
            } else if (parts.length == 3 && parts[1].equals("currentconditions")) {
                body = currentConditions(place(parts[2]));
            } else if (parts.length == 5 && parts[1].equals("forecasts") && parts[2].equals("daily")) {
                body = forecast(place(parts[4]), Integer.parseInt(parts[3]));
            } else {
                throw new UnknownException("No such request: " + exchange.getRequestURI().getPath());
            }
        } catch (UnknownException e) {
            status = 404;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = error("Bad request: " + e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonArray locations(double lat, double lon) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double d = distance(lat, lon, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        JsonArray answer = new JsonArray();
        if (nearest != null) {
            JsonObject location = new JsonObject();
            location.add("key", nearest.get("key"));
            location.add("localizedName", nearest.get("localizedName"));
            location.add("englishName", nearest.get("englishName"));
            answer.add(location);
        }
        return answer;
    }

    /** Great-circle distance in radians. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private JsonObject place(String key) {
        for (JsonElement element : places) {
            if (element.getAsJsonObject().get("key").getAsString().equals(key)) {
                return element.getAsJsonObject();
            }
        }
        throw new UnknownException("Unknown location key: " + key);
    }

    private JsonArray currentConditions(JsonObject place) {
        JsonObject data = place.getAsJsonObject("current");
        Calendar now = Calendar.getInstance();
        JsonObject condition = new JsonObject();
        condition.addProperty("epochTime", now.getTimeInMillis() / 1000);
        condition.add("weatherText", data.get("weatherText"));
        condition.add("weatherIcon", data.get("weatherIcon"));
        int hour = now.get(Calendar.HOUR_OF_DAY);
        condition.addProperty("isDayTime", hour >= 6 && hour < 18);
        JsonObject temperature = new JsonObject();
        temperature.add("imperial", value(data.get("temperatureF"), "F"));
        condition.add("temperature", temperature);
        condition.add("relativeHumidity", data.get("relativeHumidity"));
        JsonObject direction = new JsonObject();
        String english = data.get("windDirection").getAsString();
        direction.addProperty("degrees", Math.round(java.util.Arrays.asList(COMPASS).indexOf(english) * 22.5));
        direction.addProperty("english", english);
        JsonObject wind = new JsonObject();
        wind.add("direction", direction);
        wind.add("speed", speed(data.get("windKmh")));
        condition.add("wind", wind);
        condition.add("windGust", speed(data.get("windGustKmh")));
        condition.add("precip1hr", data.get("precip1hrMm"));
        JsonArray answer = new JsonArray();
        answer.add(condition);
        return answer;
    }

    private JsonObject forecast(JsonObject place, int days) {
        if (days <= 0) {
            throw new IllegalArgumentException("days must be positive: " + days);
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JsonArray daily = new JsonArray();
        JsonArray data = place.getAsJsonArray("daily");
        for (int i = 0; i < Math.min(days, data.size()); i++) {
            JsonObject dayData = data.get(i).getAsJsonObject();
            JsonObject temperature = new JsonObject();
            temperature.add("minimum", value(dayData.get("minF"), "F"));
            temperature.add("maximum", value(dayData.get("maxF"), "F"));
            JsonObject dayPart = new JsonObject();
            dayPart.add("icon", dayData.get("icon"));
            dayPart.add("iconPhrase", dayData.get("iconPhrase"));
            dayPart.add("rain", value(dayData.get("rainMm"), "mm"));
            JsonObject forecast = new JsonObject();
            forecast.addProperty("epochDate", day.getTimeInMillis() / 1000);
            forecast.add("temperature", temperature);
            forecast.add("day", dayPart);
            daily.add(forecast);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject answer = new JsonObject();
        answer.add("dailyForecasts", daily);
        return answer;
    }

    private static JsonObject value(JsonElement value, String unit) {
        JsonObject object = new JsonObject();
        object.add("value", value);
        object.addProperty("unit", unit);
        return object;
    }

    private static JsonObject speed(JsonElement kmh) {
        JsonObject speed = new JsonObject();
        speed.add("metric", value(kmh, "km/h"));
        return speed;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static final class UnknownException extends RuntimeException {
        UnknownException(String message) {
            super(message);
        }
    }

    /** Arguments: [port, default 8765 as in weather_server_url] [data file, default places.json here]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        int bound = new WeatherServer(data).start(port);
        System.out.println("Weather service stand-in on http://127.0.0.1:" + bound + " (" + data + ")");
    }
}
