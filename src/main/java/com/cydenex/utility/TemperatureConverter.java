/*
 * Keeps one reading with its scale; each conversion returns the reading unchanged when the scale
 * already matches.
 */
package com.cydenex.utility;

/** Converts a temperature given in one scale to either scale. */
public class TemperatureConverter {

    public enum TEMPERATURE_TYPE { Celsius, Fahrenheit }

    private final double value;
    private final TEMPERATURE_TYPE type;

    public TemperatureConverter(double value, TEMPERATURE_TYPE type) {
        this.value = value;
        this.type = type;
    }

    public double toCelsius() {
        // For example, 212 Fahrenheit gives (212 - 32) * 5 / 9 = 100; double arithmetic keeps
        // fractions such as 37.78 for 100.
        return type == TEMPERATURE_TYPE.Celsius ? value : (value - 32) * 5 / 9;
    }

    public double toFahrenheit() {
        return type == TEMPERATURE_TYPE.Fahrenheit ? value : value * 9 / 5 + 32;
    }
}
