package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * One day of a weather forecast (CityData.weather_data): the date text contains the weekday
 * (e.g. "周一 05月01日"), the icon URL and the temperature range.
 */
public class WeatherData implements Serializable {

    private String date;
    private String dayPictureUrl;
    private String temperature;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayPictureUrl() {
        return dayPictureUrl;
    }

    public void setDayPictureUrl(String dayPictureUrl) {
        this.dayPictureUrl = dayPictureUrl;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
