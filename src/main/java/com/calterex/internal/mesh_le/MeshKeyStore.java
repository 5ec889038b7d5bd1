package com.calterex.internal.mesh_le;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The mesh stack's key store: byte values kept by name, such as the network key under "NETKEY".
 */
public final class MeshKeyStore
{
    private static final ConcurrentHashMap<String, byte[]> keys = new ConcurrentHashMap<String, byte[]>();

    /**
     * Returns the bytes stored under name, or null when none are.
     */
    public static byte[] get(String name)
    {
        return keys.get(name);
    }

    /**
     * Stores value under name.
     */
    public static void put(String name, byte[] value)
    {
        keys.put(name, value);
    }
}
