/*
 * Feeds daily forecasts to the weather screen's horizontal list. It holds an array that is never
 * null; setDays replaces the array and refreshes the list. getView binds one row, reusing a
 * recycled view when it gets one. It turns the day's epoch seconds into a Calendar for the weekday
 * name and the "MM/dd" date. Temperatures go through DapWeatherActivity.formatTemperature, so each
 * row follows the unit setting at the time it is bound.
 */
package com.calsalin.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalin.weather.base.WeatherTimeUtils;
import com.calsalin.weather.bean.forecasts.ForecastsDailyForecasts;
import com.calsalin.weather.bean.forecasts.ForecastsDailyForecastsTemperature;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One forecast row a day for the weather screen's horizontal list: weekday, date, day icon and
 * the day's maximum/minimum in the unit setting.
 */
final class ForecastAdapter extends BaseAdapter {
    /**
     * Indexed by DAY_OF_WEEK - 1: Calendar.SUNDAY is 1 and gives index 0, SATURDAY is 7 and gives
     * 6.
     */
    private static final int[] WEEKDAYS = {R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    private final Context context;
    /**
     * Starts empty so getCount is 0 until data arrives.
     */
    private ForecastsDailyForecasts[] days = new ForecastsDailyForecasts[0];

    ForecastAdapter(Context context) {
        this.context = context;
    }

    void setDays(ForecastsDailyForecasts[] days) {
        this.days = days == null ? new ForecastsDailyForecasts[0] : days;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they name different days after each setDays.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dap_weather_forecast_item, parent, false);
        ForecastsDailyForecasts day = days[position];
        Calendar calendar = Calendar.getInstance();
        // Epoch seconds become milliseconds, and the 1000L makes the product a long. The date and
        // weekday follow the device's default time zone.
        calendar.setTimeInMillis(day.getEpochDate() * 1000L);
        ((TextView) view.findViewById(R.id.dap_weather_forecast_item_week_time))
                .setText(WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        ((TextView) view.findViewById(R.id.dap_weather_forecast_item_time))
                .setText(new SimpleDateFormat("MM/dd", Locale.US).format(calendar.getTime()));
        // Without a day part, the icon view is left as it was.
        if (day.getDay() != null)
            ((ImageView) view.findViewById(R.id.dap_weather_forecast_item_icon))
                    .setImageBitmap(WeatherTimeUtils.loadWeatherIcon(context, day.getDay().getIcon()));
        ForecastsDailyForecastsTemperature temperature = day.getTemperature();
        if (temperature != null)
            ((TextView) view.findViewById(R.id.dap_weather_forecast_item_temperature))
                    .setText(DapWeatherActivity.formatTemperature(context, temperature.getMaximum().getValue())
                            + "/" + DapWeatherActivity.formatTemperature(context, temperature.getMinimum().getValue()));
        return view;
    }
}
