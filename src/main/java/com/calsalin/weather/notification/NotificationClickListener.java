/*
 * Empty interface for the listener stored in DapWeatherNotification.clickListener.
 */
package com.calsalin.weather.notification;

public interface NotificationClickListener {
}
