/*
 * Holds one mesh sensor reading as a sensor type plus a raw unsigned integer, and enforces each
 * type's byte width from a static table. Callers, including subclasses, either pass type and value
 * together or pass the type first and call setValue afterwards; setValue rejects any value that
 * has bits beyond the type's width. Instances cross Android process boundaries through Parcelable:
 * writeToParcel stores the type's ordinal and then the raw value, and the Parcel constructor reads
 * them back in that same order.
 */
package com.calterex.csrmesh2.sensor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Defines base class for sensors.
 */
public class SensorValue implements Parcelable
{
    /**
     * Specifies the type of the sensors supported.
     */
    public enum SensorType
    {
        /**
         * The declaration order fixes each constant's ordinal, and parcels carry the ordinal, so
         * inserting or reordering constants changes which type an already written parcel decodes
         * to. UNUSED_TYPE has no entry in valueSizes.
         */
        UNUSED_TYPE,
        INTERNAL_AIR_TEMPERATURE,
        EXTERNAL_AIR_TEMPERATURE,
        DESIRED_AIR_TEMPERATURE,
        INTERNAL_HUMIDITY,
        EXTERNAL_HUMIDITY,
        EXTERNAL_DEWPOINT,
        INTERNAL_DOOR,
        EXTERNAL_DOOR,
        INTERNAL_WINDOW,
        EXTERNAL_WINDOW,
        SOLAR_ENERGY,
        NUMBER_OF_ACTIVATIONS,
        FRIDGE_TEMPERATURE,
        DESIRED_FRIDGE_TEMPERATURE,
        FREEZER_TEMPERATURE,
        DESIRED_FREEZER_TEMPERATURE,
        OVEN_TEMPERATURE,
        DESIRED_OVEN_TEMPERATURE,
        SEAT_OCCUPIED,
        WASHING_MACHINE_STATE,
        DISH_WASHER_STATE,
        CLOTHES_DRYER_STATE,
        TOASTER_STATE,
        CARBON_DIOXIDE,
        CARBON_MONOXIDE,
        SMOKE,
        WATER_LEVEL,
        HOT_WATER_TEMPERATURE,
        COLD_WATER_TEMPERATURE,
        DESIRED_WATER_TEMPERATURE,
        COOKER_HOB_BACK_LEFT_STATE,
        DESIRED_COOKER_HOB_BACK_LEFT_STATE,
        COOKER_HOB_FRONT_LEFT_STATE,
        DESIRED_COOKER_HOB_FRONT_LEFT_STATE,
        COOKER_HOB_BACK_MIDDLE_STATE,
        DESIRED_COOKER_HOB_BACK_MIDDLE_STATE,
        COOKER_HOB_FRONT_MIDDLE_STATE,
        DESIRED_COOKER_HOB_FRONT_MIDDLE_STATE,
        COOKER_HOB_BACK_RIGHT_STATE,
        DESIRED_COOKER_HOB_BACK_RIGHT_STATE,
        COOKER_HOB_FRONT_RIGHT_STATE,
        DESIRED_COOKER_HOB_FRONT_RIGHT_STATE,
        DESIRED_WAKEUP_ALARM_TIME,
        DESIRED_SECOND_WAKEUP_ALARM_TIME,
        PASSIVE_INFRARED_STATE,
        WATER_FLOWING,
        DESIRED_WATER_FLOW,
        AUDIO_LEVEL,
        DESIRED_AUDIO_LEVEL,
        FAN_SPEED,
        DESIRED_FAN_SPEED,
        WIND_SPEED,
        WIND_SPEED_GUST,
        WIND_DIRECTION,
        WIND_DIRECTION_GUST,
        RAIN_FALL_LAST_HOUR,
        RAIN_FALL_TODAY,
        BAROMETRIC_PRESSURE,
        SOIL_TEMPERATURE,
        SOIL_MOISTURE,
        WINDOW_COVER_POSITION,
        DESIRED_WINDOW_COVER_POSITION,
        GENERIC_1_BYTE,
        GENERIC_2_BYTE
    }
    
    /**
     * Maps each type to its value width in bytes, which is 1 or 2 for every entry. A type with no
     * entry makes get return null, and unboxing that null throws NullPointerException in every
     * method that reads this map.
     */
    static HashMap<SensorType, Byte> valueSizes;
    static
    {
        valueSizes = new HashMap<SensorType,Byte>();
        valueSizes.put(SensorType.INTERNAL_AIR_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.EXTERNAL_AIR_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.DESIRED_AIR_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.INTERNAL_DOOR, (byte)1);
        valueSizes.put(SensorType.EXTERNAL_DOOR, (byte)1);
        valueSizes.put(SensorType.INTERNAL_WINDOW, (byte)1);
        valueSizes.put(SensorType.EXTERNAL_WINDOW, (byte)1);
        valueSizes.put(SensorType.SOLAR_ENERGY, (byte)2);
        valueSizes.put(SensorType.FAN_SPEED, (byte)1);
        valueSizes.put(SensorType.DESIRED_FAN_SPEED, (byte)1);
        valueSizes.put(SensorType.NUMBER_OF_ACTIVATIONS, (byte)2);
        valueSizes.put(SensorType.FRIDGE_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.DESIRED_FRIDGE_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.FREEZER_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.DESIRED_FREEZER_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.OVEN_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.DESIRED_OVEN_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.SEAT_OCCUPIED, (byte)1);
        valueSizes.put(SensorType.WASHING_MACHINE_STATE, (byte)1);
        valueSizes.put(SensorType.DISH_WASHER_STATE, (byte)1);
        valueSizes.put(SensorType.CLOTHES_DRYER_STATE, (byte)1);
        valueSizes.put(SensorType.TOASTER_STATE, (byte)1);
        valueSizes.put(SensorType.CARBON_DIOXIDE, (byte)2);
        valueSizes.put(SensorType.CARBON_MONOXIDE, (byte)2);
        valueSizes.put(SensorType.SMOKE, (byte)2);
        valueSizes.put(SensorType.WATER_LEVEL, (byte)1);
        valueSizes.put(SensorType.HOT_WATER_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.COLD_WATER_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.DESIRED_WATER_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.COOKER_HOB_BACK_LEFT_STATE, (byte)1);
        valueSizes.put(SensorType.DESIRED_COOKER_HOB_BACK_LEFT_STATE, (byte)1);
        valueSizes.put(SensorType.COOKER_HOB_FRONT_LEFT_STATE, (byte)1);
        valueSizes.put(SensorType.DESIRED_COOKER_HOB_FRONT_LEFT_STATE, (byte)1);
        valueSizes.put(SensorType.COOKER_HOB_BACK_MIDDLE_STATE, (byte)1);
        valueSizes.put(SensorType.DESIRED_COOKER_HOB_BACK_MIDDLE_STATE, (byte)1);
        valueSizes.put(SensorType.COOKER_HOB_FRONT_MIDDLE_STATE, (byte)1);
        valueSizes.put(SensorType.DESIRED_COOKER_HOB_FRONT_MIDDLE_STATE, (byte)1);
        valueSizes.put(SensorType.COOKER_HOB_BACK_RIGHT_STATE, (byte)1);
        valueSizes.put(SensorType.DESIRED_COOKER_HOB_BACK_RIGHT_STATE, (byte)1);
        valueSizes.put(SensorType.COOKER_HOB_FRONT_RIGHT_STATE, (byte)1);
        valueSizes.put(SensorType.DESIRED_COOKER_HOB_FRONT_RIGHT_STATE, (byte)1);
        valueSizes.put(SensorType.DESIRED_WAKEUP_ALARM_TIME, (byte)2);
        valueSizes.put(SensorType.DESIRED_SECOND_WAKEUP_ALARM_TIME, (byte)2);
        valueSizes.put(SensorType.PASSIVE_INFRARED_STATE, (byte)1);
        valueSizes.put(SensorType.WATER_FLOWING, (byte)2);
        valueSizes.put(SensorType.DESIRED_WATER_FLOW, (byte)2);
        valueSizes.put(SensorType.AUDIO_LEVEL, (byte)1);
        valueSizes.put(SensorType.DESIRED_AUDIO_LEVEL, (byte)1);
        valueSizes.put(SensorType.INTERNAL_HUMIDITY, (byte)1);
        valueSizes.put(SensorType.EXTERNAL_HUMIDITY, (byte)1);
        valueSizes.put(SensorType.WIND_DIRECTION, (byte)1);
        valueSizes.put(SensorType.WIND_DIRECTION_GUST, (byte)1);
        valueSizes.put(SensorType.BAROMETRIC_PRESSURE, (byte)2);
        valueSizes.put(SensorType.SOIL_TEMPERATURE, (byte)2);
        valueSizes.put(SensorType.RAIN_FALL_TODAY, (byte)2);
        valueSizes.put(SensorType.RAIN_FALL_LAST_HOUR, (byte)2);
        valueSizes.put(SensorType.SOIL_MOISTURE, (byte)1);
        valueSizes.put(SensorType.WIND_SPEED, (byte)2);
        valueSizes.put(SensorType.WIND_SPEED_GUST, (byte)2);
        valueSizes.put(SensorType.EXTERNAL_DEWPOINT, (byte)2);
        valueSizes.put(SensorType.WINDOW_COVER_POSITION, (byte)1);
        valueSizes.put(SensorType.DESIRED_WINDOW_COVER_POSITION, (byte)1);
        valueSizes.put(SensorType.GENERIC_1_BYTE, (byte)1);
        valueSizes.put(SensorType.GENERIC_2_BYTE, (byte)2);
    }
    
    /**
     * Gets the length of the sensor value for a specified sensor.
     * @param type The type of the sensor.
     * @return The value as number of bytes.
     */
    public static int getLengthByType(SensorType type)
    {
        // The Byte from the map is unboxed to int here, so asking for UNUSED_TYPE throws
        // NullPointerException instead of returning a length.
        return valueSizes.get(type);
    }
    
    /**
     * Initializes a SensorValue instance for the type and value specified.
     * @param type The type of the sensor.
     * @param value The value of the sensor.
     */
    public SensorValue(SensorType type, int value)
    {
        if (type == null)
        {
            throw new IllegalArgumentException("The type cannot be null.");
        }
        
        // The type must be assigned before setValue runs, because setValue looks up the width by
        // this.type; in the opposite order the lookup would use null and fail.
        this.type = type;
        
        this.setValue(value);
    }
    
    /**
     * Initializes a SensorValue instance for the type specified.
     * @param type The type of the sensor.
     */
    public SensorValue(SensorType type)
    {
        if (type == null)
        {
            throw new IllegalArgumentException("The type cannot be null.");
        }
        
        // rawValue stays at its default 0, which fits every width, until the caller calls
        // setValue.
        this.type = type;
    }
    
    /**
     * The type of the sensor.
     */
    private SensorType type;
    
    /**
     * The native value sent to devices, kept within the type's byte width by setValue; it is 0
     * until set.
     */
    private int rawValue;
    
    /**
     * Returns the SensorType of the sensor.
     * @return
     */
    public SensorType getType()
    {
        return type;
    }
    
    /**
     * Gets the maximum size in bytes a sensor can occupy.
     * @return The maximum size in bytes a sensor can occupy.
     */
    public byte getMaxValueSize()
    {
        // Does the same lookup as getLengthByType, but for this instance's own type and returning
        // a byte.
        return valueSizes.get(this.type);
    }
    
    /**
     * Gets the value of the sensor.
     * @return The value of the sensor.
     */
    public int getValue()
    {
        return rawValue;
    }
    
    /**
     * Set the value of the sensor from a native value. How the value is interpreted depends on the context of usage.
     * @param value The value of the sensor.
     */
    public void setValue(int value)
    {
        // The unboxing of the width fails with NullPointerException for a type that is absent from
        // valueSizes.
        byte expectedSize = valueSizes.get(type);
        // Builds a mask of every bit above the allowed width. For width 2, 0xFFFFFFFF << 16 gives
        // 0xFFFF0000; for width 1 it gives 0xFFFFFF00.
        int mask = 0xFFFFFFFF << (expectedSize * 8);
        
        // Any set bit above the width rejects the value. With width 1, 255 passes and 256 fails;
        // with width 2, 0x12345 fails because 0x10000 survives the mask. Negative ints always
        // fail, because their top bits are set.
        if ((mask & value) != 0 )
        {
            throw new IllegalArgumentException("Value is out of range for type. " + type.toString() + " is " + expectedSize + " bytes.");
        }
        
        this.rawValue = value;
    }

    /**
     * Adds the fixed 273.15 offset, so 21.5 degrees Celsius gives 294.65 Kelvin. It is static and
     * reads no instance state.
     */
    public static double convertCelsiusToKelvin(double degreesInCelsius)
    {
        return 273.15 + degreesInCelsius;
    }

    @Override
    public int describeContents()
    {
        // Zero declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order, ordinal and then raw value, must stay in step with the reads in the
        // Parcel constructor.
        dest.writeInt(type.ordinal());
        dest.writeInt(rawValue);
    }
    
    /**
     * Initializes a SensorValue instance from a parcel.
     * @param in The parcel containing the values for initialization.
     */
    public SensorValue(Parcel in)
    {
        // The ordinal indexes values() directly, so a number outside the enum's range throws
        // ArrayIndexOutOfBoundsException. rawValue is assigned directly, not through setValue, so
        // its width is not checked on this path.
        this.type = SensorValue.SensorType.values()[in.readInt()];
        this.rawValue = in.readInt();
    }
    
    /**
     * The Parcelable mechanism.
     */
    public static final Parcelable.Creator<SensorValue> CREATOR = new Parcelable.Creator<SensorValue>()
    {
        public SensorValue createFromParcel(Parcel source)
        {
            // Always builds a plain SensorValue. The sensor type survives the round trip through
            // the type field, but the object's runtime class is SensorValue whatever subclass was
            // written.
            return new SensorValue(source);
        }
        
        public SensorValue[] newArray(int size)
        {
            // Only allocates the array; its slots are null until the framework fills them.
            return new SensorValue[size];
        }
    };
}
