/*
 * Holds IDs for four XML resources, 0x7f110000 to 0x7f110003, numbered in name order.
 */
package com.obdeno.pingyin;

public final class R$xml {
    /**
     * 2131820544 is 0x7f110000: type byte 0x11, index 0. The next three entries add 1, 2 and 3.
     */
    public static final int cmgamesdk_file_paths = 2131820544;
    public static final int file_paths = 2131820545;
    public static final int gdt_file_path = 2131820546;
    public static final int xw_paths = 2131820547;
}
