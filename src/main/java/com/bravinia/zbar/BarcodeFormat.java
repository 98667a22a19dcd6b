/*
 * A value type pairing a ZBar symbology id with a display name. The constants cover eleven
 * symbologies, ALL_FORMATS lists them read-only, and the public constructor allows other ids too.
 */
package com.bravinia.zbar;

import net.sourceforge.zbar.Symbol;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A code kind that ZBarView lets the scanner decode, by its ZBar symbology id.
 */
public class BarcodeFormat {

    public static final BarcodeFormat EAN8 = new BarcodeFormat(Symbol.EAN8, "EAN8");
    public static final BarcodeFormat UPCE = new BarcodeFormat(Symbol.UPCE, "UPCE");
    public static final BarcodeFormat UPCA = new BarcodeFormat(Symbol.UPCA, "UPCA");
    public static final BarcodeFormat EAN13 = new BarcodeFormat(Symbol.EAN13, "EAN13");
    public static final BarcodeFormat I25 = new BarcodeFormat(Symbol.I25, "I25");
    public static final BarcodeFormat CODABAR = new BarcodeFormat(Symbol.CODABAR, "CODABAR");
    public static final BarcodeFormat CODE39 = new BarcodeFormat(Symbol.CODE39, "CODE39");
    public static final BarcodeFormat PDF417 = new BarcodeFormat(Symbol.PDF417, "PDF417");
    public static final BarcodeFormat QRCODE = new BarcodeFormat(Symbol.QRCODE, "QRCODE");
    public static final BarcodeFormat CODE93 = new BarcodeFormat(Symbol.CODE93, "CODE93");
    public static final BarcodeFormat CODE128 = new BarcodeFormat(Symbol.CODE128, "CODE128");

    /**
     * An unmodifiable view over a fixed-size list, so add, remove and set all throw
     * UnsupportedOperationException; the order follows the constants above.
     */
    public static final List<BarcodeFormat> ALL_FORMATS = Collections.unmodifiableList(Arrays.asList(
            EAN8, UPCE, UPCA, EAN13, I25, CODABAR, CODE39, PDF417, QRCODE, CODE93, CODE128));

    private final int id;
    private final String name;

    /**
     * There is no equals or hashCode override, so two instances with the same id are different
     * objects; compare by getId when instances may come from this constructor.
     */
    public BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
