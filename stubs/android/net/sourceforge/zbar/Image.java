/* Stand-in for the ZBar Android library's Image (net.sourceforge.zbar), which no registry serves:
 * a frame of width x height pixels, "Y800" (one luminance byte a pixel) or "RGB4" (one packed
 * ARGB int a pixel), convertible to Y800. */
package net.sourceforge.zbar;

public class Image {

    private final int width;
    private final int height;
    private String format;
    private byte[] bytes;
    private int[] pixels;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFormat() {
        return format;
    }

    public void setData(byte[] data) {
        this.bytes = data;
        this.pixels = null;
    }

    public void setData(int[] data) {
        this.pixels = data;
        this.bytes = null;
    }

    public byte[] getData() {
        return bytes;
    }

    /** Only Y800 is made: from RGB4 by the usual luminance weights, from Y800 as a copy. */
    public Image convert(String target) {
        // Any target but Y800 throws here, whereas ZBar converts between many formats and gives
        // null for one it can't.
        if (!"Y800".equals(target)) {
            throw new UnsupportedOperationException("only Y800 is supported: " + target);
        }
        Image out = new Image(width, height, "Y800");
        if (bytes != null) {
            out.setData(bytes.clone());
            return out;
        }
        byte[] y = new byte[width * height];
        for (int i = 0; pixels != null && i < y.length && i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            y[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
        }
        out.setData(y);
        return out;
    }
}
