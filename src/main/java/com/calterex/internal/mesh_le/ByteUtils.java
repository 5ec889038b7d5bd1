package com.calterex.internal.mesh_le;

/**
 * Byte array helpers for the mesh PDUs: reversing, and ints written to or read from bytes.
 */
public final class ByteUtils
{
    /**
     * Reverses the array in place.
     */
    public static void reverse(byte[] data)
    {
        for (int i = 0, j = data.length - 1; i < j; i++, j--)
        {
            byte b = data[i];
            data[i] = data[j];
            data[j] = b;
        }
    }

    /**
     * Writes the low length bytes of value into dst from offset.
     */
    public static void writeInt(int value, byte[] dst, int offset, int length, boolean littleEndian)
    {
        for (int i = 0; i < length; i++)
        {
            byte b = (byte)(value >> (8 * i));
            dst[littleEndian ? offset + i : offset + length - 1 - i] = b;
        }
    }

    /**
     * Reads length bytes from offset as an unsigned int (4 bytes fill the whole int).
     */
    public static int readInt(byte[] src, int offset, int length, boolean littleEndian)
    {
        int value = 0;
        for (int i = 0; i < length; i++)
        {
            byte b = src[littleEndian ? offset + length - 1 - i : offset + i];
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
