/*
 * JPA entity for one device within a topic, identified by its address. A sensor belongs to one
 * Topic and owns a set of ReceivedData readings. ReceivedDataService creates it the first time an
 * address is seen in a topic and adds each new reading to the set.
 */
package com.fenrezo.iot_server.mqtt.model;

import com.fenrezo.iot_server.topic.model.Topic;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "sensors")

public class Sensor {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String macAddress;
    private String location;

    @ManyToOne
    private Topic topic;

    /**
     * Inverse side mapped by ReceivedData.sensor; cascade ALL means saving a sensor also persists
     * or merges the readings in this set, which is loaded only when accessed.
     */
    @OneToMany(mappedBy = "sensor", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private Set<ReceivedData> receivedDataSet;


    public Sensor(String address, Topic topic) {
        this.macAddress = address;
        // Location starts equal to the address until it is changed through setLocation.
        this.location = address;
        this.topic = topic;
        // Created empty so newMessage can add a reading to a freshly created sensor.
        this.receivedDataSet = new HashSet<>();
    }

    public Sensor() {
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

    public void setTopic(final Topic topic) {
        this.topic = topic;
    }

    public void setReceivedDataSet(final Set<ReceivedData> receivedDataSet) {
        this.receivedDataSet = receivedDataSet;
    }

    public Long getId() {
        return this.id;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getLocation() {
        return this.location;
    }

    public Topic getTopic() {
        return this.topic;
    }

    public Set<ReceivedData> getReceivedDataSet() {
        return this.receivedDataSet;
    }
}
