/*
 * Serializable set of text values for a daily-life panel: temperature, weather text, code and
 * icon, restriction numbers, and a warning with its link. Every field is a String, including the
 * temperature, so no parsing or unit is applied here, and any field can be null.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class LifeBean implements Serializable {
    private String temperature;
    private String weather;
    /**
     * The code, the display text and the icon are stored separately, and nothing here checks that
     * they agree.
     */
    private String weatherCode;
    private String weatherIcon;
    private String carLimitNumbers;
    private String warningInfo;
    /**
     * The link is independent of warningInfo, so either can be set without the other.
     */
    private String warningInfoUrl;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getCarLimitNumbers() {
        return carLimitNumbers;
    }

    public void setCarLimitNumbers(String carLimitNumbers) {
        this.carLimitNumbers = carLimitNumbers;
    }

    public String getWarningInfo() {
        return warningInfo;
    }

    public void setWarningInfo(String warningInfo) {
        this.warningInfo = warningInfo;
    }

    public String getWarningInfoUrl() {
        return warningInfoUrl;
    }

    public void setWarningInfoUrl(String warningInfoUrl) {
        this.warningInfoUrl = warningInfoUrl;
    }

}
