/*
 * Carries one sensor reading out to JSON clients, with each measurement as a boxed Float and the
 * parse time as a Date. DataServiceImpl fills it through the all-arguments constructor.
 */
package com.fenrezo.iot_server.dataAccess.web.dto;

import java.util.Date;

public class ReceivedDataDto {

    /**
     * Boxed Float fields let a missing measurement stay null rather than default to zero.
     */
    private Float barometer;
    private Float temp;
    private Float light;
    private Float humidity;
    private Float gyroscopeX;
    private Float gyroscopeY;
    private Float gyroscopeZ;
    /**
     * Holds the stored timestamp after it has been parsed from text, not the raw string.
     */
    private Date date;

    public Float getBarometer() {
        return barometer;
    }

    public Float getTemp() {
        return temp;
    }

    public Float getLight() {
        return light;
    }

    public Float getHumidity() {
        return humidity;
    }

    public Float getGyroscopeX() {
        return gyroscopeX;
    }

    public Float getGyroscopeY() {
        return gyroscopeY;
    }

    public Float getGyroscopeZ() {
        return gyroscopeZ;
    }

    public Date getDate() {
        return date;
    }

    public void setBarometer(final Float barometer) {
        this.barometer = barometer;
    }

    public void setTemp(final Float temp) {
        this.temp = temp;
    }

    public void setLight(final Float light) {
        this.light = light;
    }

    public void setHumidity(final Float humidity) {
        this.humidity = humidity;
    }

    public void setGyroscopeX(final Float gyroscopeX) {
        this.gyroscopeX = gyroscopeX;
    }

    public void setGyroscopeY(final Float gyroscopeY) {
        this.gyroscopeY = gyroscopeY;
    }

    public void setGyroscopeZ(final Float gyroscopeZ) {
        this.gyroscopeZ = gyroscopeZ;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    /**
     * The seven Float arguments share a type, so swapping two of them still compiles and silently
     * mislabels values. Their order must match the call in DataServiceImpl: barometer, temp,
     * light, humidity, then gyroscope X, Y and Z.
     */
    public ReceivedDataDto(final Float barometer, final Float temp, final Float light, final Float humidity, final Float gyroscopeX, final Float gyroscopeY, final Float gyroscopeZ, final Date date) {
        this.barometer = barometer;
        this.temp = temp;
        this.light = light;
        this.humidity = humidity;
        this.gyroscopeX = gyroscopeX;
        this.gyroscopeY = gyroscopeY;
        this.gyroscopeZ = gyroscopeZ;
        this.date = date;
    }
}
