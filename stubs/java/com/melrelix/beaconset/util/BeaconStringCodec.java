// Stand-in for the BLE beacon SDK's internal text/number-to-hex helper (com.melrelix.beaconset.util, not served
// here). Numbers are decimal text; results are upper-case hex text.
package com.melrelix.beaconset.util;

import java.nio.charset.StandardCharsets;

public final class BeaconStringCodec {

    private BeaconStringCodec() {
    }

    /** Keeps only the hex digits (drops '-', spaces, a "0x"), upper-cased, padded to an even length. */
    public static String formatHex(String s) {
        if (s == null) return "";
        String t = s.trim();
        if (t.startsWith("0x") || t.startsWith("0X")) t = t.substring(2);
        StringBuilder b = new StringBuilder();
        for (char c : t.toCharArray()) {
            if (Character.digit(c, 16) >= 0) b.append(Character.toUpperCase(c));
        }
        if (b.length() % 2 != 0) b.insert(0, '0');
        return b.toString();
    }

    /** A 2-byte value (major, minor): "10" -> "000A". */
    public static String decimalToHex(String s) {
        return decimalToPaddedHex(s, 4);
    }

    /** The low width*4 bits of the number as width hex digits: ("-4", 2) -> "FC". */
    public static String decimalToPaddedHex(String s, int width) {
        long v = Long.parseLong(s.trim());
        long mask = width >= 16 ? -1L : (1L << (4 * width)) - 1;
        StringBuilder b = new StringBuilder(Long.toHexString(v & mask).toUpperCase());
        while (b.length() < width) b.insert(0, '0');
        return b.toString();
    }

    /** A 4-byte device id: "1" -> "00000001". */
    public static String deviceIdToHex(String s) {
        return decimalToPaddedHex(s, 8);
    }

    /** The UTF-8 bytes of the text as hex: "ab" -> "6162". */
    public static String textToHex(String s) {
        if (s == null) return "";
        StringBuilder b = new StringBuilder();
        for (byte x : s.getBytes(StandardCharsets.UTF_8)) {
            b.append(String.format("%02X", x & 0xff));
        }
        return b.toString();
    }
}
