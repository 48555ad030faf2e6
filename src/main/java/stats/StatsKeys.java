/*
 * Holds the weather error event key; the class can't be instantiated.
 */
package stats;

/** Event keys of the weather code's stats besides the push types "1", "2" and "3". */
public final class StatsKeys {
    public static final String ERROR = "weather_error";

    private StatsKeys() {
    }
}
