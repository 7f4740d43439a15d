/*
 * Holds the ID of the one raw resource, 0x7f0d0000 written in decimal.
 */
package com.obdeno.pingyin;

public final class R$raw {
    /**
     * In decimal, 2131558400 minus 2130706432 (0x7f000000) leaves 851968, which is 0x0d0000. That
     * gives type byte 0x0d and entry index 0.
     */
    public static final int kfmt = 2131558400;
}
