/*
 * Reads a Matrix's nine values into a new array and derives the matrix's scale from them.
 */
package com.fenbevik.baseutils.util;

import android.graphics.Matrix;

public final class MatrixUtil {
  public static float getScale(Matrix matrix) {
      float[] values = new float[9];
      matrix.getValues(values);
      // This is the length of the mapped x unit vector, so for a rotation with uniform scale the
      // angle does not matter: 90 degrees at scale 2 gives sqrt(2² + 0²) = 2.
      return (float) Math.sqrt((float) Math.pow(values[Matrix.MSKEW_Y], 2) + (float) Math.pow(values[Matrix.MSCALE_X], 2));
  }

  public static float[] getValues(final Matrix matrix) {
      float[] values = new float[9];
      matrix.getValues(values);
      return values;
  }
}
