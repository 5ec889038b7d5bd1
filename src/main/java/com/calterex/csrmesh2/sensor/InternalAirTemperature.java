package com.calterex.csrmesh2.sensor;

/**
 * This class is used to represent the Internal Air Temperature sensor.
 */
public final class InternalAirTemperature extends SensorValue
{
    /**
     * The Multiplication factor for the the conversion between Kelvin degrees units and the native value recognized by the mesh devices (represented as 2 bytes).
     */
    public static double KELVIN_FACTOR = 32;
    
    /**
     * Initializes the Internal Air Temperature sensor with the temperature specified as Kelvin degrees value.
     * @param kelvinValue The temperature value specified in Kelvin degrees.
     */
    public InternalAirTemperature(float kelvinValue)
    {
        // The type must be set here first, because setValue looks up the byte size for it.
        super(SensorType.INTERNAL_AIR_TEMPERATURE);
        
        // Truncates toward zero, then keeps the low 16 bits so the 2-byte check in setValue
        // passes; e.g. 293.15 K gives 9380.8, stored as 9380.
        int nativeRep = (short)(int)(kelvinValue * KELVIN_FACTOR)&0xFFFF; // make sure value will not occupy more than two bytes.
        
        setValue(nativeRep);
    }
    
    /**
     * Returns the value of the sensor as Kelvin degrees.
     * Up to one decimal place.
     * @return The value of the sensor as Kelvin degrees.
     */
    public double getKelvinValue()
    {
        // e.g. raw 9380 gives 293.125, rounded to 293.1.
        return (double)Math.round(((double)this.getValue()/KELVIN_FACTOR)*10) / 10;
    }
    
    /**
     * Returns the value of the sensor as Celsius degrees.
     * Up to one decimal place.
     * @return The value of the sensor as Celsius degrees.
     */
    public double getCelsiusValue()
    {
        // e.g. raw 9380 gives 19.975 °C, rounded to 20.0.
        return (double)Math.round((((double)this.getValue()/KELVIN_FACTOR)-273.15)*10) / 10;
    }
}
