/*
 * Builds the outline Path for a mask shape chosen by an index, drawn inside a square of side width
 * whose top-left corner is the origin. One switch picks the shape. Each case either adds a
 * primitive (rectangle, circle, rounded rectangle) or traces vertices computed from width with
 * sines and cosines. A shape is then closed into a polygon. Indexes the switch does not handle
 * give an empty Path, so callers always get a non-null result.
 */
package com.fenbevik.collagemaker.appdata;

import android.graphics.Path;
import android.graphics.RectF;

import com.fenbevik.baseutils.logging.Logger;

public class LayoutPathFactory {

    private static final String TAG = LayoutPathFactory.class.getSimpleName();

    /**
     * Width is in pixels and sizes every shape. Each call allocates a new Path, so the caller owns
     * it and may change it freely.
     */
    public static Path createLayoutPath(int width, int index) {
        Logger.debug(TAG, "getLayoutPath w = " + width + ", index = " + index);
        Path path = new Path();

        switch (index) {
            // Full square, traced corner by corner clockwise from the top-left.
            case 1: {
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                path.lineTo(width, width);
                path.lineTo(0, width);
                path.close();
                break;
            }
            // Circle inscribed in the square: centre and radius are both width/2, so width 200
            // gives a circle of radius 100 centred at (100, 100).
            case 2: {
                path.addCircle(width / 2.0f, width / 2.0f, width / 2.0f, Path.Direction.CW);
                break;
            }
            case 3: {
                // Rounded square whose corner radius is a quarter of the side: width 200 gives
                // radius 50.
                path.addRoundRect(new RectF(0, 0, width, width), width / 4f, width / 4f, Path.Direction.CW);
                break;
            }
            case 4: {
                // Two arcs, each in a box about half the side wide, form two lobes across the top,
                // and a line to (width/2, width - dw) forms the point at the bottom. dw = width/20
                // keeps the outline off the edges: width 200 gives dw 10 and a first box from (0,
                // 10) to (105, 115).
                float dw = width / 20f;
                RectF rectF1 = new RectF(0, dw, width / 2f + (dw / 2), width / 2f + 3 * (dw / 2));
                path.arcTo(rectF1, 150, 185);
                RectF rectF2 = new RectF(width / 2f - (dw / 2), dw, width, width / 2f + 3 * (dw / 2));
                path.arcTo(rectF2, 205, 185);
                path.lineTo(width / 2f, width - dw);
                path.close();
                break;
            }
            case 5: {
                // Diamond whose four vertices are the midpoints of the square's sides.
                path.moveTo(0, width / 2f);
                path.lineTo(width / 2f, 0);
                path.lineTo(width, width / 2f);
                path.lineTo(width / 2f, width);
                path.close();
                break;
            }
            case 6: {
                float dh1 = (float) (width / (2 * (1 + Math.sin(Math.PI / 10))));
                float dw0 = (float) (width * (1 - Math.sin(2 * Math.PI / 5)) / 2);
                Math.sin(Math.PI / 10);
                float dw1 = (float) (dh1 * Math.cos(Math.PI / 10));
                float dh2 = (float) (dh1 * Math.sin(Math.PI / 5));
                float dw2 = (float) (dh1 * Math.cos(Math.PI / 5));
                // Five-pointed star traced through ten vertices, alternating tips and inner
                // corners, starting at the top tip. dw0 centres the star vertically. The dp terms,
                // with dp = width/18, move each inner corner along the star's edge directions.
                float dp = width / 18f;
                float dp4 = (float) (dp * Math.cos(3 * Math.PI / 10));
                float dp5 = (float) (dp * Math.sin(3 * Math.PI / 10));
                float dp2 = (float) (dp * Math.cos(Math.PI / 10));
                float dp3 = (float) (dp * Math.sin(Math.PI / 10));
                path.moveTo(width / 2f, dw0);
                path.lineTo(width - dh1 + dp4, dw0 + dw1 - dp5);
                path.lineTo(width, dw0 + dw1);
                path.lineTo(width - dw2 + dp2, width - dw1 - dw0 + dp3);
                path.lineTo(width / 2f + dw2, width - dw0);
                path.lineTo(width / 2f, width - dh2 - dw0 + dp);
                path.lineTo(width / 2f - dw2, width - dw0);
                path.lineTo(dw2 - dp2, width - dw1 - dw0 + dp3);
                path.lineTo(0, dw0 + dw1);
                path.lineTo(dh1 - dp4, dw0 + dw1 - dp5);
                path.close();
                break;
            }

            case 7: {
                // Upward equilateral triangle. Its height is width·sin(60°), and dw0 splits the
                // leftover space evenly above and below: width 100 gives height 86.6 and dw0 ≈
                // 6.7.
                float dw0 = (float) (width * (1 - Math.sin(Math.PI / 3)) / 2);
                path.moveTo(width / 2f, dw0);
                path.lineTo(width, width - dw0);
                path.lineTo(0, width - dw0);
                path.close();
                break;
            }
            case 8: {
                // Hexagon with a vertex at the top and one at the bottom. dh0 = (width/2)·cos 30°
                // is the half-width and dw0 = width/4 is the rise to the side vertices: width 100
                // gives x from about 6.7 to 93.3.
                float dw0 = (float) ((width / 2f) * Math.sin(Math.PI / 6));
                float dh0 = (float) ((width / 2f) * Math.cos(Math.PI / 6));
                path.moveTo(width / 2f, 0);
                path.lineTo(width / 2f + dh0, dw0);
                path.lineTo(width / 2f + dh0, (width / 2f) + dw0);
                path.lineTo(width / 2f, width);
                path.lineTo(width / 2f - dh0, width - dw0);
                path.lineTo(width / 2f - dh0, dw0);
                path.close();
                break;
            }

            case 9: {
                // Same equilateral triangle as case 7, flipped so that its point faces down.
                float dw0 = (float) (width * (1 - Math.sin(Math.PI / 3)) / 2);
                path.moveTo(0, dw0);
                path.lineTo(width, dw0);
                path.lineTo(width / 2f, width - dw0);
                path.close();
                break;
            }

            case 10: {
                // Horizontal band spanning the full width and the middle half of the height, from
                // width/4 to 3·width/4.
                path.moveTo(0, width / 4f);
                path.lineTo(width, width / 4f);
                path.lineTo(width, width * 3 / 4f);
                path.lineTo(0, width * 3 / 4f);
                path.close();
                break;
            }
            case 11: {
                // Vertical band spanning the full height and the middle half of the width.
                path.moveTo(width / 4f, 0);
                path.lineTo(width * 3 / 4f, 0);
                path.lineTo(width * 3 / 4f, width);
                path.lineTo(width / 4f, width);
                path.close();
                break;
            }

            case 12: {
                // Pentagon with its top vertex at mid-width. dh1 is the side length, dw1 sets the
                // bottom corners in from the sides, and dw0 centres the figure vertically: width
                // 100 gives dw0 ≈ 2.4.
                float dw0 = (float) (width * (1 - Math.sin(2 * Math.PI / 5)) / 2);
                float dh1 = (float) (width / (2 * Math.sin(3 * Math.PI / 10)));
                float dw1 = (float) (dh1 * Math.sin(Math.PI / 10));
                path.moveTo(width / 2f, dw0);
                path.lineTo(width, (float) (dw0 + dh1 * Math.sin(Math.PI / 5)));
                path.lineTo(width - dw1, width - dw0);
                path.lineTo(dw1, width - dw0);
                path.lineTo(0, (float) (dw0 + dh1 * Math.sin(Math.PI / 5)));
                path.close();
                break;
            }
            case 13: {
                // Hexagon with flat top and bottom edges and vertices at mid-height on the left
                // and right. dh0 = (width/2)(1 − sin 60°) insets the flat edges: width 100 gives
                // dh0 ≈ 6.7.
                float dw = width / 2f;
                float dh0 = (float) (dw * (1 - Math.sin(Math.PI / 3)));
                path.moveTo(dw / 2, dh0);
                path.lineTo(dw / 2 + dw, dh0);
                path.lineTo(width, width / 2f);
                path.lineTo(dw + dw / 2, width - dh0);
                path.lineTo(dw / 2, width - dh0);
                path.lineTo(0, width / 2f);
                path.close();
                break;
            }

            case 14: {
                // Six-pointed star traced through twelve vertices, alternating tips and inner
                // corners, with the tips at the top, bottom and four sides. dw0 = width/(4·cos
                // 30°) is the side length and dw1 insets the side tips: width 120 gives dw0 ≈ 34.6
                // and dw1 ≈ 8.0.
                float dw0 = (float) (width / (4 * Math.cos(Math.PI / 6)));
                float dw1 = width / 2f - 3 * dw0 / 2;
                path.moveTo(width / 2f, 0);
                path.lineTo(width / 2f + dw0 / 2, width / 4f);
                path.lineTo(width - dw1, width / 4f);
                path.lineTo(width - dw1 - dw0 / 2, width / 2f);
                path.lineTo(width - dw1, width * 3 / 4f);
                path.lineTo(width / 2f + dw0 / 2, width * 3 / 4f);
                path.lineTo(width / 2f, width);
                path.lineTo(width / 2f - dw0 / 2, width * 3 / 4f);
                path.lineTo(dw1, width * 3 / 4f);
                path.lineTo(dw1 + dw0 / 2, width / 2f);
                path.lineTo(dw1, width / 4f);
                path.lineTo(dw1 + dw0, width / 4f);
                path.close();
                break;
            }
            // Index 0, negative values and any value above 14 land here and leave the path empty.
            default: {
                break;
            }
        }
        return path;
    }
}
