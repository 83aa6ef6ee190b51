/*
 * Immutable width and height pair with value equality, so it can serve as a map key.
 */
package com.fenbevik.baseutils.geometry;

final public class ImageSize {

    private final int width;
    private final int height;

    public ImageSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == null)
            return false;
        if (other == this)
            return true;
        if (other instanceof ImageSize) {
            final ImageSize that = (ImageSize) other;
            return this.width == that.width && this.height == that.height;
        }
        return false;
    }

    @Override
    public final String toString() {
        return width + "x" + height;
    }

    @Override
    public final int hashCode() {
        // Rotates width by 16 bits before the XOR with height, so swapped dimensions hash
        // differently. For example, 1x2 gives 65536 ^ 2 = 65538, while 2x1 gives 131073.
        return height ^ (width << 16 | width >>> 16);
    }
}
