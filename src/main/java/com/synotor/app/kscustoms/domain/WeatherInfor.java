package com.synotor.app.kscustoms.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the Baidu weather API: status and one CityData per requested place under "results".
 */
public class WeatherInfor implements Serializable {

    private String status;
    private String date;
    private List<CityData> results;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<CityData> getResults() {
        return results;
    }

    public void setResults(List<CityData> results) {
        this.results = results;
    }
}
