/*
 * Jackson binding target for the JSON payload of a sensor message, filled by ReceivedDataService
 * through ObjectMapper.readValue. Each annotated field takes the JSON key named in its annotation.
 * ReceivedData then picks single values out of these lists to build a stored row.
 */
package com.fenrezo.iot_server.mqtt;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ReceivedRawData {

    /**
     * JSON key deviceuid; used with the topic to find or create the Sensor, and becomes that
     * sensor's macAddress and location.
     */
    @JsonProperty("deviceuid")
    private String address;

    /**
     * Kept whole: ReceivedData stores the text form of this list rather than one element.
     */
    @JsonProperty("magnetometer")
    private List<Float> magnetometerList;

    /**
     * ReceivedData reads only index 1, so the payload must hold at least two values here, as in
     * the temperature and humidity lists.
     */
    @JsonProperty("barometer")
    private List<Float> barometerList;

    @JsonProperty("IRtemperature")
    private List<Float> temperatureList;

    /**
     * A single number rather than a list, copied unchanged into ReceivedData.
     */
    @JsonProperty("lightmeter")
    private Float light;

    @JsonProperty("humidity")
    private List<Float> humidityList;

    /**
     * Read as x, y and z from indexes 0, 1 and 2, so three values are needed.
     */
    @JsonProperty("gyroscope")
    private List<Float> gyroscopeList;

    /**
     * Left as text and never parsed; ReceivedData stores it as myDate.
     */
    @JsonProperty("datetime")
    private String dateTime;


    public String getAddress() {
        return this.address;
    }

    public List<Float> getMagnetometerList() {
        return this.magnetometerList;
    }

    public List<Float> getBarometerList() {
        return this.barometerList;
    }

    public List<Float> getTemperatureList() {
        return this.temperatureList;
    }

    public Float getLight() {
        return this.light;
    }

    public List<Float> getHumidityList() {
        return this.humidityList;
    }

    public List<Float> getGyroscopeList() {
        return this.gyroscopeList;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setMagnetometerList(final List<Float> magnetometerList) {
        this.magnetometerList = magnetometerList;
    }

    public void setBarometerList(final List<Float> barometerList) {
        this.barometerList = barometerList;
    }

    public void setTemperatureList(final List<Float> temperatureList) {
        this.temperatureList = temperatureList;
    }

    public void setLight(final Float light) {
        this.light = light;
    }

    public void setHumidityList(final List<Float> humidityList) {
        this.humidityList = humidityList;
    }

    public void setGyroscopeList(final List<Float> gyroscopeList) {
        this.gyroscopeList = gyroscopeList;
    }

    public void setDateTime(final String dateTime) {
        this.dateTime = dateTime;
    }

    public String toString() {
        return "ReceivedRawData(address=" + this.getAddress() + ", magnetometerList=" + this.getMagnetometerList() + ", barometerList=" + this.getBarometerList() + ", temperatureList=" + this.getTemperatureList() + ", light=" + this.getLight() + ", humidityList=" + this.getHumidityList() + ", gyroscopeList=" + this.getGyroscopeList() + ", dateTime=" + this.getDateTime() + ")";
    }

    public ReceivedRawData(final String address, final List<Float> magnetometerList, final List<Float> barometerList, final List<Float> temperatureList, final Float light, final List<Float> humidityList, final List<Float> gyroscopeList, final String dateTime) {
        this.address = address;
        this.magnetometerList = magnetometerList;
        this.barometerList = barometerList;
        this.temperatureList = temperatureList;
        this.light = light;
        this.humidityList = humidityList;
        this.gyroscopeList = gyroscopeList;
        this.dateTime = dateTime;
    }

    /**
     * No-argument constructor that Jackson uses before setting the annotated fields; with a plain
     * ObjectMapper, a JSON key that is not mapped here makes readValue fail.
     */
    public ReceivedRawData() {
    }
}
