/* Stand-in for the ZBar Android library's ImageScanner (net.sourceforge.zbar), which no registry
 * serves (it is native code): it hands the decoding to the served ZXing core library
 * (com.google.zxing:core), for the symbologies that setConfig enables. */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImageScanner {

    private static final Map<Integer, BarcodeFormat> FORMATS = new HashMap<>();

    static {
        FORMATS.put(Symbol.EAN8, BarcodeFormat.EAN_8);
        FORMATS.put(Symbol.UPCE, BarcodeFormat.UPC_E);
        FORMATS.put(Symbol.UPCA, BarcodeFormat.UPC_A);
        FORMATS.put(Symbol.EAN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.I25, BarcodeFormat.ITF);
        FORMATS.put(Symbol.DATABAR, BarcodeFormat.RSS_14);
        FORMATS.put(Symbol.DATABAR_EXP, BarcodeFormat.RSS_EXPANDED);
        FORMATS.put(Symbol.CODABAR, BarcodeFormat.CODABAR);
        FORMATS.put(Symbol.CODE39, BarcodeFormat.CODE_39);
        FORMATS.put(Symbol.PDF417, BarcodeFormat.PDF_417);
        FORMATS.put(Symbol.QRCODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbol.CODE93, BarcodeFormat.CODE_93);
        FORMATS.put(Symbol.CODE128, BarcodeFormat.CODE_128);
    }

    /**
     * Starts with none enabled, so scans find nothing until setConfig turns some on; ZBar's
     * scanner starts with most symbologies on.
     */
    private final Set<BarcodeFormat> enabled = EnumSet.noneOf(BarcodeFormat.class);
    private SymbolSet results = new SymbolSet();

    /** Symbol 0 with ENABLE turns every symbology on or off; densities need no setting here. */
    public void setConfig(int symbol, int config, int value) {
        // Every option but ENABLE, including ADD_CHECK and EMIT_CHECK, is ignored here; ZBar
        // applies them.
        if (config != Config.ENABLE) {
            return;
        }
        if (symbol == Symbol.NONE) {
            if (value == 0) {
                enabled.clear();
            } else {
                enabled.addAll(FORMATS.values());
            }
        } else if (FORMATS.containsKey(symbol)) {
            if (value == 0) {
                enabled.remove(FORMATS.get(symbol));
            } else {
                enabled.add(FORMATS.get(symbol));
            }
        }
    }

    /** Scans a Y800 image; returns how many codes it found (0 or 1). */
    public int scanImage(Image image) {
        // At most one code is found a scan, whereas ZBar's scanner reports every code in the
        // image.
        results = new SymbolSet();
        Image y = "Y800".equals(image.getFormat()) ? image : image.convert("Y800");
        byte[] data = y.getData();
        if (data == null || enabled.isEmpty()) {
            return 0;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, y.getWidth(), y.getHeight(),
                0, 0, y.getWidth(), y.getHeight(), false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(enabled));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            int type = Symbol.NONE;
            for (Map.Entry<Integer, BarcodeFormat> e : FORMATS.entrySet()) {
                if (e.getValue() == result.getBarcodeFormat()) {
                    type = e.getKey();
                    break;
                }
            }
            results.put(new Symbol(type, result.getText()));
            return 1;
        } catch (NotFoundException e) {
            return 0;
        }
    }

    public SymbolSet getResults() {
        return results;
    }
}
