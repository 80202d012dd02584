/*
 * Groups the data for one city: two strings and two lists, one of DressingSuggest and one of
 * WeatherData, with accessors and a toString. The lists are stored and returned by reference, so
 * changes made through a returned list show up in this object.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;
import java.util.List;

public class CityData implements Serializable{

    private String currentCity;
    private String pm25;
    /**
     * Java serialization of a CityData works only if the list implementations and their elements
     * are themselves serializable.
     */
    private List<DressingSuggest> dress;
    /**
     * The field is named weather_data while its accessors are getWeatherData and setWeatherData.
     * JavaBeans-style property lookup therefore sees weatherData, and field-based access sees
     * weather_data.
     */
    private List<WeatherData> weather_data;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }


    public List<DressingSuggest> getDress() {
        return dress;
    }

    public void setDress(List<DressingSuggest> dress) {
        this.dress = dress;
    }

    public List<WeatherData> getWeatherData() {
        return weather_data;
    }

    public void setWeatherData(List<WeatherData> weatherData) {
        this.weather_data = weatherData;
    }

    /**
     * Builds a one-line summary in which each list is printed through its own toString, and any
     * null field is printed as the word null.
     */
    @Override
    public String toString() {
        return "CityData{" +
                "currentCity='" + currentCity + '\'' +
                ", pm25='" + pm25 + '\'' +
                ", dress=" + dress +
                ", weatherData=" + weather_data +
                '}';
    }
}
