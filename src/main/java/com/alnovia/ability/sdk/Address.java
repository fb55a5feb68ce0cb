/*
 * A plain holder of a named place and its coordinates, with public fields and a no-argument
 * constructor that a JSON library can fill.
 */
package com.alnovia.ability.sdk;

/**
 * A place for the navigation abilities; Converter carries it as JSON.
 */
public class Address {
    public String name;
    public String address;
    public double latitude;
    public double longitude;

    public Address() {
    }

    public Address(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "Address{name='" + name + "', address='" + address + "', latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
