/*
 * Shows the weather for the stored coordinates and a native ad card under it. onCreate binds the
 * views, logs the push type and starts two things: a place lookup through WeatherDataManager and
 * an ad load on a DuNativeAd. Each request gets a callback object built with this activity. The
 * static showLocations and onWeatherUpdated take the activity as an argument. The shared state is
 * location, currentCondition and the unit setting in SharedPrefsUtils. The unit button flips that
 * setting and then redraws both the current conditions and the forecast rows from the data already
 * held.
 */
package com.calsalin.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.base.WeatherTimeUtils;
import com.calsalin.weather.bean.currentconditions.CurrentCondition;
import com.calsalin.weather.bean.currentconditions.CurrentConditionsWind;
import com.calsalin.weather.bean.forecasts.Forecast;
import com.calsalin.weather.bean.locations.Location;
import com.calsalin.weather.request.WeatherDataManager;
import com.calsalin.weather.view.MyHorizontalListView;
import com.duapps.ad.DuMediaView;
import com.duapps.ad.DuNativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

/**
 * The weather screen, opened from a weather notification (with the push type) or from the app. It
 * looks up the place of the stored coordinates, then its current conditions and daily forecast,
 * and shows them with a native ad card below.
 */
public class DapWeatherActivity extends Activity implements View.OnClickListener {
    /**
     * The log tag for every line this screen writes, through logEvent or WeatherLog directly.
     */
    public static final String TAG = "DapWeatherActivity";
    /**
     * The intent extra whose string is logged as "show <type>"; without it, string concatenation
     * logs "show null".
     */
    public static final String EXTRA_PUSH_TYPE = "extra_push_type";

    Forecast forecast;
    /**
     * Null until a condition arrives. onClick checks for null but onWeatherUpdated does not, so it
     * must be set before that call.
     */
    CurrentCondition currentCondition;
    /** The place found for the coordinates; a refresh asks for its weather directly. */
    Location location;

    View loadingView;
    TextView cityView;
    View tipView;
    View mainLayout;
    TextView temperatureView;
    TextView unitButton;
    TextView weatherTextView;
    ImageView weatherIconView;
    ImageView windView;
    TextView windTextView;
    TextView windGustView;
    ImageView rainView;
    TextView humidityView;
    /**
     * One adapter for the list's whole lifetime; updateForecast only swaps its days, and the unit
     * button asks it to rebind.
     */
    ForecastAdapter forecastAdapter;

    /** The card's place on the screen; it holds the card or the ad view that wraps it. */
    ViewGroup adSlot;
    NativeAppInstallAdView installAdView;
    NativeContentAdView contentAdView;
    View adContainer;
    TextView adTitle;
    ImageView iconView;
    ImageView mainImageView;
    TextView descView;
    TextView ctaView;
    ViewGroup adChoicesContainer;
    DuMediaView mediaView;
    /**
     * Created in onCreate, loaded again after every handled ad click, and destroyed in onDestroy.
     */
    DuNativeAd registeredNativeAd;
    /**
     * Holds the application context, not this activity.
     */
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dap_weahter_layout);
        imageLoader = new ImageLoader(this);
        loadingView = findViewById(R.id.dap_weather_layout_load_iv);
        cityView = (TextView) findViewById(R.id.dap_weather_layout_city_tv);
        tipView = findViewById(R.id.dap_weather_layout_jump_rl);
        mainLayout = findViewById(R.id.dap_weather_layout_main_rl);
        temperatureView = (TextView) findViewById(R.id.dap_weather_layout_weather_temp_text_tv);
        unitButton = (TextView) findViewById(R.id.dap_weather_layout_weather_change_btn);
        weatherTextView = (TextView) findViewById(R.id.dap_weather_layout_weather_text_tv);
        weatherIconView = (ImageView) findViewById(R.id.dap_weather_layout_weather_icon_iv);
        windView = (ImageView) findViewById(R.id.dap_weather_layout_wind_iv);
        windTextView = (TextView) findViewById(R.id.dap_weather_layout_wind_text_tv);
        windGustView = (TextView) findViewById(R.id.dap_weather_layout_windgs_text_tv);
        rainView = (ImageView) findViewById(R.id.dap_weather_layout_rain_iv);
        humidityView = (TextView) findViewById(R.id.dap_weather_layout_relativeHumidity_text_tv);
        forecastAdapter = new ForecastAdapter(this);
        ((MyHorizontalListView) findViewById(R.id.dap_weather_layout_weather_listview)).setAdapter(forecastAdapter);
        adContainer = findViewById(R.id.dap_weather_layout_weather_ad);
        // The parent comes from the layout, which is why it can be cast to ViewGroup.
        adSlot = (ViewGroup) adContainer.getParent();
        adTitle = (TextView) findViewById(R.id.dap_weather_ad_title_tv);
        iconView = (ImageView) findViewById(R.id.dap_weather_ad_icon_iv);
        mainImageView = (ImageView) findViewById(R.id.fb_image);
        descView = (TextView) findViewById(R.id.dap_weather_ad_desc_tv);
        ctaView = (TextView) findViewById(R.id.dap_weather_ad_btn_tv);
        adChoicesContainer = (ViewGroup) findViewById(R.id.card_ad_choices_container);
        mediaView = (DuMediaView) findViewById(R.id.card_media_view);

        unitButton.setOnClickListener(this);
        tipView.setOnClickListener(this);
        // The same root view whose background onWeatherUpdated switches between day and night.
        findViewById(R.id.dap_weather_layout_sl).setOnTouchListener(new ViewTouchListener(this));

        logEvent("show " + getIntent().getStringExtra(EXTRA_PUSH_TYPE));
        // May return at once when no coordinates are stored; the ad below still loads in that
        // case.
        loadWeather();
        registeredNativeAd = new DuNativeAd(this);
        // The listener and the click callback are set before load(), so the load's outcome reaches
        // them.
        registeredNativeAd.setAdListener(new AdLoadListener(this));
        registeredNativeAd.setClickCallback(new AdClickCallback(this));
        registeredNativeAd.load();
    }

    /** A notification click while the screen is on top: the weather of the known place again. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return the notification's
        // intent, not the first one.
        setIntent(intent);
        logEvent("show " + intent.getStringExtra(EXTRA_PUSH_TYPE));
        // With a known place key, the place lookup is skipped and only current conditions are
        // requested for that key. Without one, the full lookup from onCreate runs again.
        if (location != null && !TextUtils.isEmpty(location.getKey())) {
            WeatherDataManager.getInstance(this).requestCurrentConditions(location.getKey(),
                    new ActivityConditionCallback(this, location.getKey(), location));
        } else {
            loadWeather();
        }
    }

    /** Looks up the place of the stored coordinates; without coordinates the loading view stays. */
    private void loadWeather() {
        String latitude = SharedPrefsUtils.getLatitude(this);
        String longitude = SharedPrefsUtils.getLongitude(this);
        // Both values read as "" until they have been stored, so an empty string means no location
        // has been saved yet.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            WeatherLog.log(TAG, "no coordinates yet");
            return;
        }
        WeatherDataManager.getInstance(this).requestLocations(latitude, longitude, new LocationsCallback(this));
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the activity's own teardown.
        registeredNativeAd.destroy();
        super.onDestroy();
    }

    /**
     * The list is raw and its first element is taken as the place. A null or empty list keeps the
     * previous location, and the log counts a null list as 0.
     */
    static void showLocations(DapWeatherActivity activity, List list) {
        WeatherLog.log(TAG, "locations: " + (list == null ? 0 : list.size()));
        if (list != null && !list.isEmpty())
            activity.location = (Location) list.get(0);
    }

    /** Day or night background from the current conditions. */
    static void onWeatherUpdated(DapWeatherActivity activity) {
        // Reads currentCondition without a null check.
        activity.findViewById(R.id.dap_weather_layout_sl).setBackgroundResource(activity.currentCondition.isDayTime()
                ? R.color.weather_act_day_bg_color : R.color.weather_act_night_bg_color);
    }

    /** Shows the weather views and the unit button for the unit setting. */
    void refreshLayout() {
        mainLayout.setVisibility(View.VISIBLE);
        // The setting defaults to metric, so the first screen shows °C.
        boolean metric = SharedPrefsUtils.isMetricUnit(this);
        unitButton.setBackgroundResource(metric ? R.drawable.weather_c : R.drawable.weather_f);
        unitButton.setText(metric ? "°C" : "°F");
    }

    /** Fills the current conditions; from tells what asked (1 the unit setting, 2 new weather). */
    void updateCondition(CurrentCondition condition, int from) {
        WeatherLog.log(TAG, "updateCondition from " + from);
        if (condition.getTemperature() != null)
            temperatureView.setText(formatTemperature(this, condition.getTemperature().getImperial().getValue()));
        weatherTextView.setText(condition.getWeatherText());
        weatherIconView.setImageBitmap(WeatherTimeUtils.loadWeatherIcon(this, condition.getWeatherIcon()));
        CurrentConditionsWind wind = condition.getWind();
        if (wind != null) {
            // The compass text also sets the arrow: "NE" rotates it by 45 degrees.
            String direction = wind.getDirection().getEnglish();
            windView.setRotation(WeatherTimeUtils.getWindRotation(direction));
            // The km/h speed is always shown in mph, whatever the unit setting: 16 km/h gives
            // 16/1.609344 ≈ 9.94, shown as "10mph".
            windTextView.setText(direction + " " + WeatherTimeUtils.convertSpeed(wind.getSpeed().getMetric().getValue()) + "mph");
        }
        if (condition.getWindGust() != null)
            windGustView.setText("gusts " + WeatherTimeUtils.convertSpeed(condition.getWindGust().getMetric().getValue()) + "mph");
        // Any positive rainfall in the past hour shows the rain icon; 0 hides it and frees its
        // space.
        rainView.setVisibility(condition.getPrecip1hr() > 0 ? View.VISIBLE : View.GONE);
        humidityView.setText("humidity " + condition.getRelativeHumidity() + "%");
    }

    void updateForecast(Forecast forecast) {
        // A null array from the forecast becomes an empty list in setDays.
        forecastAdapter.setDays(forecast.getDailyForecasts());
    }

    /** A Fahrenheit value in the unit setting, whole degrees. */
    static String formatTemperature(Context context, int fahrenheit) {
        // Converts to one decimal and then rounds: 75 °F gives 23.9, shown as "24°".
        if (SharedPrefsUtils.isMetricUnit(context))
            return WeatherTimeUtils.roundToInt(WeatherTimeUtils.toCelsius(fahrenheit)) + "°";
        return fahrenheit + "°";
    }

    @Override
    public void onClick(View view) {
        if (view == unitButton) {
            // The setting is written before refreshLayout and the redraws, because both read it
            // back through isMetricUnit.
            SharedPrefsUtils.setMetricUnit(this, !SharedPrefsUtils.isMetricUnit(this));
            refreshLayout();
            if (currentCondition != null)
                updateCondition(currentCondition, 1);
            // Rebinding the rows makes every row call formatTemperature again with the new unit.
            forecastAdapter.notifyDataSetChanged();
        } else if (view == tipView) {
            // The weather data's source; without a browser to show it, a dialog says so.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedPrefsUtils.getWeatherServer(this)));
            // resolveActivity returns null when no app handles ACTION_VIEW for the URI;
            // startActivity would throw ActivityNotFoundException in that case.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.no_browser).create();
                dialog.setOnCancelListener(new DialogCancelListener(this));
                dialog.show();
            }
        }
    }

    /** A click on the ad has been handled: the card gets the next ad. */
    void onAdFinish() {
        logEvent("onFinish");
        // The same DuNativeAd loads again, so its listener set in onCreate receives the new ad.
        registeredNativeAd.load();
    }

    void logEvent(String event) {
        WeatherLog.log(TAG, event);
    }
}
