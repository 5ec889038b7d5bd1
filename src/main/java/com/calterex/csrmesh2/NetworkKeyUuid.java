/*
 * Turns the stored network key into a UUID-shaped string: deriveNetworkKeyUuid fetches the key
 * stored as "NETKEY", and hmacSha256 hashes it as the HMAC message, with hmacKey as the MAC key,
 * and keeps 16 bytes, which are printed as lowercase 8-4-4-4-12 hex. A missing key, an unavailable
 * algorithm or a rejected key each make the result null.
 */
package com.calterex.csrmesh2;

import com.calterex.internal.mesh_le.ByteUtils;
import com.calterex.internal.mesh_le.MeshKeyStore;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class NetworkKeyUuid {

    /**
     * Passed as the HMAC key; the network key is the message being hashed.
     */
    private static final byte[] hmacKey = new byte[] {
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };

    /**
     * Derive network key UUID
     */
    static String deriveNetworkKeyUuid() {
        byte[] networkKey = MeshKeyStore.get("NETKEY");

        if (networkKey != null) {
            try {
                byte[] deviceKey = hmacSha256(networkKey, hmacKey, 16);

                if (deviceKey != null && deviceKey.length == 16) {
                    // %02x on a Byte formats its unsigned value, so -1 prints as ff, each byte
                    // gives exactly two digits and the string is 36 characters long.
                    return String.format(
                            "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
                            deviceKey[0], deviceKey[1], deviceKey[2], deviceKey[3],
                            deviceKey[4], deviceKey[5], deviceKey[6], deviceKey[7],
                            deviceKey[8], deviceKey[9], deviceKey[10], deviceKey[11],
                            deviceKey[12], deviceKey[13], deviceKey[14], deviceKey[15]);
                }
            } catch (InvalidKeyException e) {
                // If this fails we just return null to indicate failure to derive network key UUID
            }
        }

        return null;
    }

    /**
     * Implements the HMAC SHA-256 algorithm
     */
    private static byte[] hmacSha256(byte[] message, byte[] key, int size) throws InvalidKeyException {
        byte[] result = new byte[size];

        Mac hmacSha256 = null;

        try {
            hmacSha256 = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        hmacSha256.init(new SecretKeySpec(key, "HmacSHA256"));
        byte[] hash = hmacSha256.doFinal(message);
        // HMAC-SHA-256 yields 32 bytes; with size 16 this copies hash[16..31], the tail, so size
        // must not exceed 32.
        System.arraycopy(hash, (hash.length - result.length), result, 0, result.length);

        // After reversal result[0] holds the hash's last byte and result[15] holds hash[16].
        ByteUtils.reverse(result);

        return result;
    }
}
