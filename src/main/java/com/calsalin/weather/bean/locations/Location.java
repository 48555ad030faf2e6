/*
 * Holds a place as the location lookup returns it: WeatherDataManager.requestLocations parses an
 * array of these, and LocationCallback passes the first one's key on to the conditions request.
 */
package com.calsalin.weather.bean.locations;

/**
 * A place the weather service knows, as its location lookup answers it. The key selects the place in
 * the conditions and forecast requests.
 */
public class Location {
    private String key;
    private String localizedName;
    private String englishName;

    public String getKey() {
        return key;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getEnglishName() {
        return englishName;
    }
}
