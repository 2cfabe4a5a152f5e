/*
 * Sensor summary returned by the sensors endpoint, with id, MAC address and location copied from a
 * Sensor entity.
 */
package com.fenrezo.iot_server.dataAccess.web.dto;

public class SensorDto {

    private Long id;
    private String macAddress;
    private String location;

    /**
     * DataServiceImpl passes id, MAC address and location in exactly this order.
     */
    public SensorDto(final Long id, final String macAddress, final String location) {
        this.id = id;
        this.macAddress = macAddress;
        this.location = location;
    }

    public Long getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getLocation() {
        return location;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMacAddress(final String macAddress) {
        this.macAddress = macAddress;
    }

    public void setLocation(final String location) {
        this.location = location;
    }
}
