/*
 * JPA entity for one stored sensor reading, with each row tied to a Sensor. Its main constructor
 * flattens a parsed ReceivedRawData. The magnetometer list is kept as text, the barometer,
 * temperature and humidity lists each contribute their second element, and the gyroscope list is
 * split into three axes.
 */
package com.fenrezo.iot_server.mqtt.model;

import com.fenrezo.iot_server.mqtt.ReceivedRawData;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "receivedData")
public class ReceivedData {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     * Text form of the whole magnetometer list, for example "[1.0, 2.0, 3.0]".
     */
    private String magnetometer;
    private Float barometer;
    private Float temp;
    private Float light;
    private Float humidity;
    private Float gyroscopeX;
    private Float gyroscopeY;
    private Float gyroscopeZ;

    /**
     * Device timestamp text copied from the payload without parsing.
     */
    private String myDate;

    /**
     * Owning side of Sensor.receivedDataSet; the foreign key to the sensor is stored in this
     * table.
     */
    @ManyToOne
    private Sensor sensor;


    /**
     * Preconditions: every list is non-null, the barometer, temperature and humidity lists hold at
     * least two values and the gyroscope list at least three. Otherwise a NullPointerException or
     * IndexOutOfBoundsException is thrown, and the IOException handler in newMessage does not
     * catch it.
     */
    public ReceivedData(ReceivedRawData receivedRawData, Sensor sensor) {
        this.magnetometer = receivedRawData.getMagnetometerList().toString();
        // Index 1 is the second value: barometer [1013.2, 1013.5] gives 1013.5.
        this.barometer = receivedRawData.getBarometerList().get(1);
        this.temp = receivedRawData.getTemperatureList().get(1);
        this.light = receivedRawData.getLight();
        this.humidity = receivedRawData.getHumidityList().get(1);
        // Gyroscope [0.1, -0.2, 9.8] gives x 0.1, y -0.2 and z 9.8.
        this.gyroscopeX = receivedRawData.getGyroscopeList().get(0);
        this.gyroscopeY = receivedRawData.getGyroscopeList().get(1);
        this.gyroscopeZ = receivedRawData.getGyroscopeList().get(2);
        this.sensor = sensor;
        this.myDate = receivedRawData.getDateTime();
    }

    /**
     * Required by JPA to instantiate rows read from the database.
     */
    public ReceivedData() {
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMagnetometer(final String magnetometer) {
        this.magnetometer = magnetometer;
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

    public void setMyDate(final String myDate) {
        this.myDate = myDate;
    }

    public void setSensor(final Sensor sensor) {
        this.sensor = sensor;
    }

    public Long getId() {
        return this.id;
    }

    public String getMagnetometer() {
        return this.magnetometer;
    }

    public Float getBarometer() {
        return this.barometer;
    }

    public Float getTemp() {
        return this.temp;
    }

    public Float getLight() {
        return this.light;
    }

    public Float getHumidity() {
        return this.humidity;
    }

    public Float getGyroscopeX() {
        return this.gyroscopeX;
    }

    public Float getGyroscopeY() {
        return this.gyroscopeY;
    }

    public Float getGyroscopeZ() {
        return this.gyroscopeZ;
    }

    public String getMyDate() {
        return this.myDate;
    }

    public Sensor getSensor() {
        return this.sensor;
    }

    public String toString() {
        return "ReceivedData(id=" + this.getId() + ", magnetometer=" + this.getMagnetometer() + ", barometer=" + this.getBarometer() + ", temp=" + this.getTemp() + ", light=" + this.getLight() + ", humidity=" + this.getHumidity() + ", gyroscopeX=" + this.getGyroscopeX() + ", gyroscopeY=" + this.getGyroscopeY() + ", gyroscopeZ=" + this.getGyroscopeZ() + ", myDate=" + this.getMyDate() + ", sensor=" + this.getSensor() + ")";
    }
}
