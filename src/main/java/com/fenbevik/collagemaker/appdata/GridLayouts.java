/*
 * Builds a fixed table of collage layouts, each a list of cell polygons inside a 0–100 square, and
 * looks them up by an Android drawable resource id. Class loading runs the array initializers
 * first and then the static block, which registers each array in one shared SparseArray. getLayout
 * answers a lookup from that map and logs the key's position first. Each cell is a PointF array of
 * three or four vertices. Adjacent cells reuse the same coordinate values, so their edges meet and
 * the cells tile the square together.
 */
package com.fenbevik.collagemaker.appdata;

import android.graphics.PointF;
import android.util.SparseArray;
import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;

/**
 * Holds only static data plus one lookup method, so every caller in the process sees the same
 * layout arrays and the same map.
 */
public final class GridLayouts {

    /**
     * Maps a drawable resource id to the cell polygons of one layout. SparseArray keys are
     * primitive ints, so the ids are not boxed. The map holds the array references themselves, not
     * copies. If any code moves a PointF in a returned layout, every later lookup of that id sees
     * the moved point. The field is public and not final, so other code can also add, replace or
     * remove entries. getLayout would then reflect those changes.
     */
    public static SparseArray<PointF[][]> layoutsByDrawable = new SparseArray<>();

    /**
     * Ten cells. The top half holds two 50×50 squares, at indices 0 and 1. The bottom half is a
     * four-by-two grid of 25×25 squares, listed row by row. For example, index 2 spans x 0–25 and
     * y 50–75, and index 9 spans x 75–100 and y 75–100. Every rectangle lists its corners in the
     * same order: top-left, top-right, bottom-right, bottom-left, with y growing downward.
     */
    private static PointF[][] grids10_01 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 50), new PointF(0, 50)},
            new PointF[]{new PointF(50, 0), new PointF(100, 0), new PointF(100, 50), new PointF(50, 50)},
            new PointF[]{new PointF(0, 50), new PointF(25, 50), new PointF(25, 75), new PointF(0, 75)},
            new PointF[]{new PointF(25, 50), new PointF(50, 50), new PointF(50, 75), new PointF(25, 75)},
            new PointF[]{new PointF(50, 50), new PointF(75, 50), new PointF(75, 75), new PointF(50, 75)},
            new PointF[]{new PointF(75, 50), new PointF(100, 50), new PointF(100, 75), new PointF(75, 75)},
            new PointF[]{new PointF(0, 75), new PointF(25, 75), new PointF(25, 100), new PointF(0, 100)},
            new PointF[]{new PointF(25, 75), new PointF(50, 75), new PointF(50, 100), new PointF(25, 100)},
            new PointF[]{new PointF(50, 75), new PointF(75, 75), new PointF(75, 100), new PointF(50, 100)},
            new PointF[]{new PointF(75, 75), new PointF(100, 75), new PointF(100, 100), new PointF(75, 100)},
    };

    /**
     * Ten cells on column lines at 33.3 and 66.6, so the widths are 33.3, 33.3 and 33.4. The top
     * row (y 0–25) and the bottom row (y 75–100) each hold three cells. In the middle band (y
     * 25–75), the left and right columns are single cells 50 tall. The centre column is split at y
     * 50 into two 25-tall cells, at indices 4 and 5. The count is 3 + 4 + 3 = 10.
     */
    private static PointF[][] grids10_02 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(33.3f, 0), new PointF(33.3f, 25), new PointF(0, 25)},
            new PointF[]{new PointF(33.3f, 0), new PointF(66.6f, 0), new PointF(66.6f, 25), new PointF(33.3f, 25)},
            new PointF[]{new PointF(66.6f, 0), new PointF(100.0f, 0), new PointF(100.0f, 25), new PointF(66.6f, 25)},
            new PointF[]{new PointF(0, 25), new PointF(33.3f, 25), new PointF(33.3f, 75), new PointF(0, 75)},
            new PointF[]{new PointF(33.3f, 25), new PointF(66.6f, 25), new PointF(66.6f, 50), new PointF(33.3f, 50)},
            new PointF[]{new PointF(33.3f, 50), new PointF(66.6f, 50), new PointF(66.6f, 75), new PointF(33.3f, 75)},
            new PointF[]{new PointF(66.6f, 25), new PointF(100.0f, 25), new PointF(100.0f, 75), new PointF(66.6f, 75)},
            new PointF[]{new PointF(0, 75), new PointF(33.3f, 75), new PointF(33.3f, 100), new PointF(0, 100)},
            new PointF[]{new PointF(33.3f, 75), new PointF(66.6f, 75), new PointF(66.6f, 100), new PointF(33.3f, 100)},
            new PointF[]{new PointF(66.6f, 75), new PointF(100.0f, 75), new PointF(100.0f, 100), new PointF(66.6f, 100)},
    };

    /**
     * Ten cells. Two half-width cells span y 0–25, and two more span y 75–100. The middle band (y
     * 25–75) has a tall cell at each side (x 0–25 and x 75–100). It also has a 2×2 block of 25×25
     * squares in x 25–75, listed column by column. Indices 3 and 4 fill x 25–50 at y 25–50 and y
     * 50–75. Indices 5 and 6 fill x 50–75 the same way.
     */
    private static PointF[][] grids10_03 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(50, 0), new PointF(100, 0), new PointF(100, 25), new PointF(50, 25)},  //2
            new PointF[]{new PointF(0, 25), new PointF(25, 25), new PointF(25, 75), new PointF(0, 75)},    //3
            new PointF[]{new PointF(25, 25), new PointF(50, 25), new PointF(50, 50), new PointF(25, 50)},  //4
            new PointF[]{new PointF(25, 50), new PointF(50, 50), new PointF(50, 75), new PointF(25, 75)},  //5
            new PointF[]{new PointF(50, 25), new PointF(75, 25), new PointF(75, 50), new PointF(50, 50)},  //6
            new PointF[]{new PointF(50, 50), new PointF(75, 50), new PointF(75, 75), new PointF(50, 75)},  //7
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 75), new PointF(75, 75)},//8
            new PointF[]{new PointF(0, 75), new PointF(50, 75), new PointF(50, 100), new PointF(0, 100)},    //9
            new PointF[]{new PointF(50, 75), new PointF(100, 75), new PointF(100, 100), new PointF(50, 100)},//10
    };

    /**
     * Ten cells. The left half is two 50×50 squares, at index 0 (top) and index 5 (bottom). The
     * right half is a grid of 25×25 squares with two columns and four rows. Indices 1–4 cover y
     * 0–50 and indices 6–9 cover y 50–100. Each cell is listed left to right, then top to bottom.
     */
    private static PointF[][] grids10_04 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 50), new PointF(0, 50)},  //1
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 25), new PointF(50, 25)},  //2
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},    //3
            new PointF[]{new PointF(50, 25), new PointF(75, 25), new PointF(75, 50), new PointF(50, 50)},  //4
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 50), new PointF(75, 50)},  //5
            new PointF[]{new PointF(0, 50), new PointF(50, 50), new PointF(50, 100), new PointF(0, 100)},  //6
            new PointF[]{new PointF(50, 50), new PointF(75, 50), new PointF(75, 75), new PointF(50, 75)},  //7
            new PointF[]{new PointF(75, 50), new PointF(100, 50), new PointF(100, 75), new PointF(75, 75)},//8
            new PointF[]{new PointF(50, 75), new PointF(75, 75), new PointF(75, 100), new PointF(50, 100)},    //9
            new PointF[]{new PointF(75, 75), new PointF(100, 75), new PointF(100, 100), new PointF(75, 100)},//10
    };

    /**
     * Ten cells on a grid of thirds (33.3, 66.6), with sixths at 83.3. Row y 0–33.3: a wide cell
     * (x 0–66.6) and a narrow cell (x 66.6–100). Row y 33.3–66.6: a wide cell, then two sixth-wide
     * cells split at x 83.3. Bottom third: the left column is split at y 83.3, the centre column x
     * 33.3–66.6 is one cell 33.4 tall, and the right column is split at y 83.3. The count is 2 + 3
     * + 5 = 10.
     */
    private static PointF[][] grids10_05 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(66.6f, 0), new PointF(66.6f, 33.3f), new PointF(0, 33.3f)},  //1
            new PointF[]{new PointF(66.6f, 0), new PointF(100.0f, 0), new PointF(100.0f, 33.3f), new PointF(66.6f, 33.3f)},  //2
            new PointF[]{new PointF(0, 33.3f), new PointF(66.6f, 33.3f), new PointF(66.6f, 66.6f), new PointF(0, 66.6f)},
            new PointF[]{new PointF(66.6f, 33.3f), new PointF(83.3f, 33.3f), new PointF(83.3f, 66.6f), new PointF(66.6f, 66.6f)},//4
            new PointF[]{new PointF(83.3f, 33.3f), new PointF(100.0f, 33.3f), new PointF(100.0f, 66.6f), new PointF(83.3f, 66.6f)},
            new PointF[]{new PointF(0, 66.6f), new PointF(33.3f, 66.6f), new PointF(33.3f, 83.3f), new PointF(0, 83.3f)},
            new PointF[]{new PointF(0, 83.3f), new PointF(33.3f, 83.3f), new PointF(33.3f, 100.0f), new PointF(0, 100.0f)},
            new PointF[]{new PointF(33.3f, 66.6f), new PointF(66.6f, 66.6f), new PointF(66.6f, 100.0f), new PointF(33.3f, 100.0f)},
            new PointF[]{new PointF(66.6f, 66.6f), new PointF(100.0f, 66.6f), new PointF(100.0f, 83.3f), new PointF(66.6f, 83.3f)},
            new PointF[]{new PointF(66.6f, 83.3f), new PointF(100.0f, 83.3f), new PointF(100.0f, 100.0f), new PointF(66.6f, 100.0f)},
    };

    /**
     * Ten cells in four rows of 25. Row 1 is split at x 33.3 into a narrow and a wide cell. Rows 2
     * and 3 each hold three thirds. Row 4 mirrors row 1: a wide cell x 0–66.6 and a narrow cell x
     * 66.6–100. The count is 2 + 3 + 3 + 2 = 10.
     */
    private static PointF[][] grids10_06 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(33.3f, 0), new PointF(33.3f, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(33.3f, 0), new PointF(100.0f, 0), new PointF(100.0f, 25), new PointF(33.3f, 25)},  //2
            new PointF[]{new PointF(0, 25), new PointF(33.3f, 25), new PointF(33.3f, 50), new PointF(0, 50)},    //3
            new PointF[]{new PointF(33.3f, 25), new PointF(66.6f, 25), new PointF(66.6f, 50), new PointF(33.3f, 50)},  //4
            new PointF[]{new PointF(66.6f, 25), new PointF(100.0f, 25), new PointF(100.0f, 50), new PointF(66.6f, 50)},  //5
            new PointF[]{new PointF(0, 50), new PointF(33.3f, 50), new PointF(33.3f, 75), new PointF(0, 75)},  //6
            new PointF[]{new PointF(33.3f, 50), new PointF(66.6f, 50), new PointF(66.6f, 75), new PointF(33.3f, 75)},  //7
            new PointF[]{new PointF(66.6f, 50), new PointF(100.0f, 50), new PointF(100.0f, 75), new PointF(66.6f, 75)},//8
            new PointF[]{new PointF(0, 75), new PointF(66.6f, 75), new PointF(66.6f, 100), new PointF(0, 100)},    //9
            new PointF[]{new PointF(66.6f, 75), new PointF(100.0f, 75), new PointF(100.0f, 100), new PointF(66.6f, 100)},//10
    };

    /**
     * Ten cells in three bands: y 0–27.5, y 27.5–72.5 (45 tall) and y 72.5–100. The top and bottom
     * bands each hold three cells 25, 50 and 25 wide, with the wide one in the centre. The middle
     * band holds four 25-wide cells, each 45 tall. The count is 3 + 4 + 3 = 10.
     */
    private static PointF[][] grids10_07 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 27.5f), new PointF(0, 27.5f)},  //1
            new PointF[]{new PointF(25, 0), new PointF(75, 0), new PointF(75, 27.5f), new PointF(25, 27.5f)},  //2
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 27.5f), new PointF(75, 27.5f)},//3
            new PointF[]{new PointF(0, 27.5f), new PointF(25, 27.5f), new PointF(25, 72.5f), new PointF(0, 72.5f)},   //4
            new PointF[]{new PointF(25, 27.5f), new PointF(50, 27.5f), new PointF(50, 72.5f), new PointF(25, 72.5f)},  //5
            new PointF[]{new PointF(50, 27.5f), new PointF(75, 27.5f), new PointF(75, 72.5f), new PointF(50, 72.5f)},  //6
            new PointF[]{new PointF(75, 27.5f), new PointF(100, 27.5f), new PointF(100, 72.5f), new PointF(75, 72.5f)},//7
            new PointF[]{new PointF(0, 72.5f), new PointF(25, 72.5f), new PointF(25, 100), new PointF(0, 100)},    //8
            new PointF[]{new PointF(25, 72.5f), new PointF(75, 72.5f), new PointF(75, 100), new PointF(25, 100)},//9
            new PointF[]{new PointF(75, 72.5f), new PointF(100, 72.5f), new PointF(100, 100), new PointF(75, 100)},//10
    };

    /**
     * Ten cells in four bands with heights 27.5, 22.5, 22.5 and 27.5. The top and bottom bands are
     * split in half at x 50. The two inner bands (y 27.5–50 and y 50–72.5) are split into thirds
     * at x 33.3 and 66.6. The count is 2 + 3 + 3 + 2 = 10.
     */
    private static PointF[][] grids10_08 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 27.5f), new PointF(0, 27.5f)},  //1
            new PointF[]{new PointF(50, 0), new PointF(100, 0), new PointF(100, 27.5f), new PointF(50, 27.5f)},  //2
            new PointF[]{new PointF(0, 27.5f), new PointF(33.3f, 27.5f), new PointF(33.3f, 50), new PointF(0, 50)},//3
            new PointF[]{new PointF(33.3f, 27.5f), new PointF(66.6f, 27.5f), new PointF(66.6f, 50), new PointF(33.3f, 50)},   //4
            new PointF[]{new PointF(66.6f, 27.5f), new PointF(100, 27.5f), new PointF(100, 50), new PointF(66.6f, 50)},  //5
            new PointF[]{new PointF(0, 50), new PointF(33.3f, 50), new PointF(33.3f, 72.5f), new PointF(0, 72.5f)},  //6
            new PointF[]{new PointF(33.3f, 50), new PointF(66.6f, 50), new PointF(66.6f, 72.5f), new PointF(33.3f, 72.5f)},//7
            new PointF[]{new PointF(66.6f, 50), new PointF(100, 50), new PointF(100, 72.5f), new PointF(66.6f, 72.5f)},    //8
            new PointF[]{new PointF(0, 72.5f), new PointF(50, 72.5f), new PointF(50, 100), new PointF(0, 100)},//9
            new PointF[]{new PointF(50, 72.5f), new PointF(100, 72.5f), new PointF(100, 100), new PointF(50, 100)},//10
    };
    /**
     * Eleven cells. Across the top are a left cell (x 0–25, y 0–37.5), a centre cell (x 25–75, y
     * 0–25) and a right cell (x 75–100, y 0–37.5). A 2×2 block of 25×25 squares fills x 25–75, y
     * 25–75. Under the corner cells, the side cells continue at y 37.5–75, so each side column
     * meets its neighbours at 37.5, not at 25 or 50. Two halves fill y 75–100.
     */
    private static PointF[][] grids11_01 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 37.5f), new PointF(0, 37.5f)},  //1
            new PointF[]{new PointF(25, 0), new PointF(75, 0), new PointF(75, 25), new PointF(25, 25)},  //2
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 37.5f), new PointF(75, 37.5f)},//3
            new PointF[]{new PointF(25, 25), new PointF(50, 25), new PointF(50, 50), new PointF(25, 50)},   //4
            new PointF[]{new PointF(50, 25), new PointF(75, 25), new PointF(75, 50), new PointF(50, 50)},  //5
            new PointF[]{new PointF(0, 37.5f), new PointF(25, 37.5f), new PointF(25, 75), new PointF(0, 75)},  //6
            new PointF[]{new PointF(25, 50), new PointF(50, 50), new PointF(50, 75), new PointF(25, 75)},//7
            new PointF[]{new PointF(50, 50), new PointF(75, 50), new PointF(75, 75), new PointF(50, 75)},    //8
            new PointF[]{new PointF(75, 37.5f), new PointF(100, 37.5f), new PointF(100, 75), new PointF(75, 75)},//9
            new PointF[]{new PointF(0, 75), new PointF(50, 75), new PointF(50, 100), new PointF(0, 100)},    //10
            new PointF[]{new PointF(50, 75), new PointF(100, 75), new PointF(100, 100), new PointF(50, 100)},//11
    };

    /**
     * Eleven cells in three columns of thirds, listed column by column. The left column is split
     * at y 30 and 60, giving heights 30, 30 and 40. The centre column has five equal rows of 20,
     * at indices 3–7. The right column is split at y 40 and 60, giving heights 40, 20 and 40. The
     * count is 3 + 5 + 3 = 11.
     */
    private static PointF[][] grids11_02 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(33.3f, 0), new PointF(33.3f, 30), new PointF(0, 30)},  //1
            new PointF[]{new PointF(0, 30), new PointF(33.3f, 30), new PointF(33.3f, 60), new PointF(0, 60)},  //2
            new PointF[]{new PointF(0, 60), new PointF(33.3f, 60), new PointF(33.3f, 100), new PointF(0, 100)},//3
            new PointF[]{new PointF(33.3f, 0), new PointF(66.6f, 0), new PointF(66.6f, 20), new PointF(33.3f, 20)},   //4
            new PointF[]{new PointF(33.3f, 20), new PointF(66.6f, 20), new PointF(66.6f, 40), new PointF(33.3f, 40)},  //5
            new PointF[]{new PointF(33.3f, 40), new PointF(66.6f, 40), new PointF(66.6f, 60), new PointF(33.3f, 60)},  //6
            new PointF[]{new PointF(33.3f, 60), new PointF(66.6f, 60), new PointF(66.6f, 80), new PointF(33.3f, 80)},//7
            new PointF[]{new PointF(33.3f, 80), new PointF(66.6f, 80), new PointF(66.6f, 100), new PointF(33.3f, 100)},    //8
            new PointF[]{new PointF(66.6f, 0), new PointF(100, 0), new PointF(100, 40), new PointF(66.6f, 40)},//9
            new PointF[]{new PointF(66.6f, 40), new PointF(100, 40), new PointF(100, 60), new PointF(66.6f, 60)},    //10
            new PointF[]{new PointF(66.6f, 60), new PointF(100, 60), new PointF(100, 100), new PointF(66.6f, 100)},//11
    };

    /**
     * Eleven cells in rows y 0–20.5, 20.5–47, 47–73.5 and 73.5–100. The lower three rows are each
     * 26.5 tall. The top row is split in half. Row 2 is split at x 26.5 and 70, giving widths
     * 26.5, 43.5 and 30. Rows 3 and 4 are both split at x 26.5 and 53, giving widths 26.5, 26.5
     * and 47. The count is 2 + 3 + 3 + 3 = 11.
     */
    private static PointF[][] grids11_03 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 20.5f), new PointF(0, 20.5f)},  //1
            new PointF[]{new PointF(50, 0), new PointF(100, 0), new PointF(100, 20.5f), new PointF(50, 20.5f)},  //2
            new PointF[]{new PointF(0, 20.5f), new PointF(26.5f, 20.5f), new PointF(26.5f, 47), new PointF(0, 47)},//3
            new PointF[]{new PointF(26.5f, 20.5f), new PointF(70, 20.5f), new PointF(70, 47), new PointF(26.5f, 47)},   //4
            new PointF[]{new PointF(70, 20.5f), new PointF(100, 20.5f), new PointF(100, 47), new PointF(70, 47)},  //5
            new PointF[]{new PointF(0, 47), new PointF(26.5f, 47), new PointF(26.5f, 73.5f), new PointF(0, 73.5f)},  //6
            new PointF[]{new PointF(26.5f, 47), new PointF(53, 47), new PointF(53, 73.5f), new PointF(26.5f, 73.5f)},//7
            new PointF[]{new PointF(53, 47), new PointF(100, 47), new PointF(100, 73.5f), new PointF(53, 73.5f)},    //8
            new PointF[]{new PointF(0, 73.5f), new PointF(26.5f, 73.5f), new PointF(26.5f, 100), new PointF(0, 100)},//9
            new PointF[]{new PointF(26.5f, 73.5f), new PointF(53, 73.5f), new PointF(53, 100), new PointF(26.5f, 100)},    //10
            new PointF[]{new PointF(53, 73.5f), new PointF(100, 73.5f), new PointF(100, 100), new PointF(53, 100)},//11
    };


    /**
     * Eleven cells in three bands. Band y 0–35 has a left cell (x 0–27) and a right cell (x
     * 73–100), with the centre x 27–73 split at y 17.5 into two. Band y 35–67.5 is split at x 35
     * and 65, giving widths 35, 30 and 35. Band y 67.5–100 holds four 25-wide cells. The count is
     * 4 + 3 + 4 = 11.
     */
    private static PointF[][] grids11_04 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(27.0f, 0), new PointF(27, 35.0f), new PointF(0, 35.0f)},  //1
            new PointF[]{new PointF(27, 0), new PointF(73, 0), new PointF(73, 17.5f), new PointF(27, 17.5f)},  //2
            new PointF[]{new PointF(27, 17.5f), new PointF(73, 17.5f), new PointF(73, 35), new PointF(27, 35)},//3
            new PointF[]{new PointF(73, 0), new PointF(100, 0), new PointF(100, 35), new PointF(73, 35)},   //4
            new PointF[]{new PointF(0, 35), new PointF(35, 35), new PointF(35, 67.5f), new PointF(0, 67.5f)},  //5
            new PointF[]{new PointF(35, 35), new PointF(65, 35), new PointF(65, 67.5f), new PointF(35, 67.5f)},  //6
            new PointF[]{new PointF(65, 35), new PointF(100, 35), new PointF(100, 67.5f), new PointF(65, 67.5f)},//7
            new PointF[]{new PointF(0, 67.5f), new PointF(25, 67.5f), new PointF(25, 100), new PointF(0, 100)},    //8
            new PointF[]{new PointF(25, 67.5f), new PointF(50, 67.5f), new PointF(50, 100), new PointF(25, 100)},//9
            new PointF[]{new PointF(50, 67.5f), new PointF(75, 67.5f), new PointF(75, 100), new PointF(50, 100)},    //10
            new PointF[]{new PointF(75, 67.5f), new PointF(100, 67.5f), new PointF(100, 100), new PointF(75, 100)},//11
    };

    /**
     * Eleven cells. Two halves span y 0–25. Below them are three rows of thirds, at y 25–50, 50–75
     * and 75–100. Each row is cut at x 33.3 and 66.6. The count is 2 + 9 = 11.
     */
    private static PointF[][] grids11_05 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(50, 0), new PointF(100, 0), new PointF(100, 25), new PointF(50, 25)},  //2
            new PointF[]{new PointF(0, 25), new PointF(33.3f, 25), new PointF(33.3f, 50), new PointF(0, 50)},//3
            new PointF[]{new PointF(33.3f, 25), new PointF(66.6f, 25), new PointF(66.6f, 50), new PointF(33.3f, 50)},   //4
            new PointF[]{new PointF(66.6f, 25), new PointF(100.0f, 25), new PointF(100.0f, 50), new PointF(66.6f, 50)},  //5
            new PointF[]{new PointF(0, 50), new PointF(33.3f, 50), new PointF(33.3f, 75), new PointF(0, 75)},  //6
            new PointF[]{new PointF(33.3f, 50), new PointF(66.6f, 50), new PointF(66.6f, 75), new PointF(33.3f, 75)},//7
            new PointF[]{new PointF(66.6f, 50), new PointF(100.0f, 50), new PointF(100.0f, 75), new PointF(66.6f, 75)},    //8
            new PointF[]{new PointF(0, 75), new PointF(33.3f, 75), new PointF(33.3f, 100), new PointF(0, 100)},//9
            new PointF[]{new PointF(33.3f, 75), new PointF(66.6f, 75), new PointF(66.6f, 100), new PointF(33.3f, 100)},    //10
            new PointF[]{new PointF(66.6f, 75), new PointF(100.0f, 75), new PointF(100.0f, 100), new PointF(66.6f, 100)},//11
    };

    /**
     * Eleven cells in three columns, listed column by column. The left column (x 0–33.3) is split
     * at y 20, 40 and 80, giving heights 20, 20, 40 and 20. The centre column (x 33.3–78.5) has a
     * top band y 0–40 split at x 55.8, then single cells at y 40–80 and y 80–100. The right column
     * (x 78.5–100) is split at y 20 and 60. The count is 4 + 4 + 3 = 11.
     */
    private static PointF[][] grids11_06 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(33.3f, 0), new PointF(33.3f, 20), new PointF(0, 20)},  //1
            new PointF[]{new PointF(0, 20), new PointF(33.3f, 20), new PointF(33.3f, 40), new PointF(0, 40)},  //2
            new PointF[]{new PointF(0, 40), new PointF(33.3f, 40), new PointF(33.3f, 80), new PointF(0, 80)},//3
            new PointF[]{new PointF(0, 80), new PointF(33.3f, 80), new PointF(33.3f, 100), new PointF(0, 100)},   //4
            new PointF[]{new PointF(33.3f, 0), new PointF(55.8f, 0), new PointF(55.8f, 40), new PointF(33.3f, 40)},  //5
            new PointF[]{new PointF(55.8f, 0), new PointF(78.5f, 0), new PointF(78.5f, 40), new PointF(55.8f, 40)},  //6
            new PointF[]{new PointF(33.3f, 40), new PointF(78.5f, 40), new PointF(78.5f, 80), new PointF(33.3f, 80)},//7
            new PointF[]{new PointF(33.3f, 80), new PointF(78.5f, 80), new PointF(78.5f, 100), new PointF(33.3f, 100)},    //8
            new PointF[]{new PointF(78.5f, 0), new PointF(100, 0), new PointF(100, 20), new PointF(78.5f, 20)},//9
            new PointF[]{new PointF(78.5f, 20), new PointF(100, 20), new PointF(100, 60), new PointF(78.5f, 60)},    //10
            new PointF[]{new PointF(78.5f, 60), new PointF(100, 60), new PointF(100, 100), new PointF(78.5f, 100)},//11
    };

    /**
     * Eleven cells. The upper band y 0–60 has three columns, each cut once at a different height.
     * The left column (x 0–37) is cut at y 20. The centre (x 37–63) is cut at y 40. The right (x
     * 63–100) is cut at y 30. Below, y 60–80 is split in half at x 50, and y 80–100 is split into
     * thirds. The count is 6 + 2 + 3 = 11.
     */
    private static PointF[][] grids11_07 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(37, 0), new PointF(37, 20), new PointF(0, 20)},  //1
            new PointF[]{new PointF(0, 20), new PointF(37, 20), new PointF(37, 60), new PointF(0, 60)},  //2
            new PointF[]{new PointF(37, 0), new PointF(63, 0), new PointF(63, 40), new PointF(37, 40)},//3
            new PointF[]{new PointF(37, 40), new PointF(63, 40), new PointF(63, 60), new PointF(37, 60)},   //4
            new PointF[]{new PointF(63, 0), new PointF(100.0f, 0), new PointF(100.0f, 30), new PointF(63, 30)},  //5
            new PointF[]{new PointF(63, 30), new PointF(100.0f, 30), new PointF(100.0f, 60), new PointF(63, 60)},  //6
            new PointF[]{new PointF(0, 60), new PointF(50.0f, 60), new PointF(50.0f, 80), new PointF(0, 80)},//7
            new PointF[]{new PointF(50.0f, 60), new PointF(100.0f, 60), new PointF(100.0f, 80), new PointF(50.0f, 80)},    //8
            new PointF[]{new PointF(0, 80), new PointF(33.3f, 80), new PointF(33.3f, 100), new PointF(0, 100)},//9
            new PointF[]{new PointF(33.3f, 80), new PointF(66.6f, 80), new PointF(66.6f, 100), new PointF(33.3f, 100)},    //10
            new PointF[]{new PointF(66.6f, 80), new PointF(100.0f, 80), new PointF(100.0f, 100), new PointF(66.6f, 100)},//11
    };

    /**
     * Eleven cells in four bands. Band y 0–33.3 holds two thirds-wide squares, and its right third
     * is split at y 16.6 into two. Band y 33.3–55.5 is split in half. Band y 55.5–77.7 is split at
     * x 25 and 50, giving widths 25, 25 and 50. Band y 77.7–100 is split in half. The count is 4 +
     * 2 + 3 + 2 = 11.
     */
    private static PointF[][] grids11_08 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(33.3f, 0), new PointF(33.3f, 33.3f), new PointF(0, 33.3f)},  //1
            new PointF[]{new PointF(33.3f, 0), new PointF(66.6f, 0), new PointF(66.6f, 33.3f), new PointF(33.3f, 33.3f)},  //2
            new PointF[]{new PointF(66.6f, 0), new PointF(100, 0), new PointF(100, 16.6f), new PointF(66.6f, 16.6f)},//3
            new PointF[]{new PointF(66.6f, 16.6f), new PointF(100, 16.6f), new PointF(100, 33.3f), new PointF(66.6f, 33.3f)},   //4
            new PointF[]{new PointF(0, 33.3f), new PointF(50, 33.3f), new PointF(50, 55.5f), new PointF(0, 55.5f)},  //5
            new PointF[]{new PointF(50, 33.3f), new PointF(100, 33.3f), new PointF(100, 55.5f), new PointF(50, 55.5f)},  //6
            new PointF[]{new PointF(0, 55.5f), new PointF(25, 55.5f), new PointF(25, 77.7f), new PointF(0, 77.7f)},//7
            new PointF[]{new PointF(25, 55.5f), new PointF(50, 55.5f), new PointF(50, 77.7f), new PointF(25, 77.7f)},    //8
            new PointF[]{new PointF(50, 55.5f), new PointF(100, 55.5f), new PointF(100, 77.7f), new PointF(50, 77.7f)},//9
            new PointF[]{new PointF(0, 77.7f), new PointF(50, 77.7f), new PointF(50, 100), new PointF(0, 100)},    //10
            new PointF[]{new PointF(50, 77.7f), new PointF(100, 77.7f), new PointF(100, 100), new PointF(50, 100)},//11
    };

    /**
     * Eleven cells, and six of them are triangles with three vertices, so code reading a cell
     * cannot assume four points. Side strips x 0–23 and x 77–100 are each split at y 50. In the
     * centre strip, the top third forms three triangles meeting at (50,0). The middle one, at
     * index 4, has its base on y 33.3. The middle third is the rectangle at index 5. The bottom
     * third forms three triangles meeting at (50,100), and index 6 points down between them.
     */
    private static PointF[][] grids11_09 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(23, 0), new PointF(23, 50), new PointF(0, 50)},  //1
            new PointF[]{new PointF(0, 50), new PointF(23, 50), new PointF(23, 100), new PointF(0, 100)},
            new PointF[]{new PointF(23, 0), new PointF(50, 0), new PointF(23, 33.3f)},
            new PointF[]{new PointF(50, 0), new PointF(77, 0), new PointF(77, 33.3f)},
            new PointF[]{new PointF(50, 0), new PointF(77, 33.3f), new PointF(23, 33.3f)},
            new PointF[]{new PointF(23, 33.3f), new PointF(77, 33.3f), new PointF(77, 66.6f), new PointF(23, 66.6f)},
            new PointF[]{new PointF(23, 66.6f), new PointF(77, 66.6f), new PointF(50, 100)},
            new PointF[]{new PointF(23, 66.6f), new PointF(50, 100), new PointF(23, 100)},
            new PointF[]{new PointF(77, 66.6f), new PointF(77, 100), new PointF(50, 100)},
            new PointF[]{new PointF(77, 0), new PointF(100, 0), new PointF(100, 50), new PointF(77, 50)},
            new PointF[]{new PointF(77, 50), new PointF(100, 50), new PointF(100, 100), new PointF(77, 100)},
    };

    /**
     * Twelve equal cells, in four columns of 25 and three rows split at y 33.3 and 66.6. Listed
     * row by row, index i spans x 25·(i mod 4) to that value plus 25. For example, index 6 spans x
     * 50–75 and y 33.3–66.6.
     */
    private static PointF[][] grids12_01 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 33.3f), new PointF(0, 33.3f)},  //1
            new PointF[]{new PointF(25, 0), new PointF(50, 0), new PointF(50, 33.3f), new PointF(25, 33.3f)},  //2
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 33.3f), new PointF(50, 33.3f)},
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 33.3f), new PointF(75, 33.3f)},
            new PointF[]{new PointF(0, 33.3f), new PointF(25, 33.3f), new PointF(25, 66.6f), new PointF(0, 66.6f)},
            new PointF[]{new PointF(25, 33.3f), new PointF(50, 33.3f), new PointF(50, 66.6f), new PointF(25, 66.6f)},
            new PointF[]{new PointF(50, 33.3f), new PointF(75, 33.3f), new PointF(75, 66.6f), new PointF(50, 66.6f)},
            new PointF[]{new PointF(75, 33.3f), new PointF(100, 33.3f), new PointF(100, 66.6f), new PointF(75, 66.6f)},
            new PointF[]{new PointF(0, 66.6f), new PointF(25, 66.6f), new PointF(25, 100), new PointF(0, 100)},
            new PointF[]{new PointF(25, 66.6f), new PointF(50, 66.6f), new PointF(50, 100), new PointF(25, 100)},
            new PointF[]{new PointF(50, 66.6f), new PointF(75, 66.6f), new PointF(75, 100), new PointF(50, 100)},
            new PointF[]{new PointF(75, 66.6f), new PointF(100, 66.6f), new PointF(100, 100), new PointF(75, 100)},
    };

    /**
     * Twelve cells in three columns, 25, 50 and 25 wide, and four rows of 25, listed row by row.
     * Every wide centre cell sits at index 1, 4, 7 or 10. For example, index 4 spans x 25–75 and y
     * 25–50.
     */
    private static PointF[][] grids12_02 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(25, 0), new PointF(75, 0), new PointF(75, 25), new PointF(25, 25)},  //2
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},
            new PointF[]{new PointF(0, 25), new PointF(25, 25), new PointF(25, 50), new PointF(0, 50)},
            new PointF[]{new PointF(25, 25), new PointF(75, 25), new PointF(75, 50), new PointF(25, 50)},
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 50), new PointF(75, 50)},
            new PointF[]{new PointF(0, 50), new PointF(25, 50), new PointF(25, 75), new PointF(0, 75)},
            new PointF[]{new PointF(25, 50), new PointF(75, 50), new PointF(75, 75), new PointF(25, 75)},
            new PointF[]{new PointF(75, 50), new PointF(100, 50), new PointF(100, 75), new PointF(75, 75)},
            new PointF[]{new PointF(0, 75), new PointF(25, 75), new PointF(25, 100), new PointF(0, 100)},
            new PointF[]{new PointF(25, 75), new PointF(75, 75), new PointF(75, 100), new PointF(25, 100)},
            new PointF[]{new PointF(75, 75), new PointF(100, 75), new PointF(100, 100), new PointF(75, 100)},
    };


    /**
     * Twelve cells arranged as a frame. Four 25-wide cells fill the top row and four fill the
     * bottom row. Tall side cells span y 25–75 at x 0–25 and x 75–100. The 50×50 centre x 25–75 is
     * split at y 50 into two wide cells, at indices 5 and 6. The count is 4 + 1 + 2 + 1 + 4 = 12.
     */
    private static PointF[][] grids12_03 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(25, 0), new PointF(50, 0), new PointF(50, 25), new PointF(25, 25)},  //2
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 25), new PointF(50, 25)},    //3
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},  //4
            new PointF[]{new PointF(0, 25), new PointF(25, 25), new PointF(25, 75), new PointF(0, 75)},  //5
            new PointF[]{new PointF(25, 25), new PointF(75, 25), new PointF(75, 50), new PointF(25, 50)},    //6
            new PointF[]{new PointF(25, 50), new PointF(75, 50), new PointF(75, 75), new PointF(25, 75)},    //7
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 75), new PointF(75, 75)},    //8
            new PointF[]{new PointF(0, 75), new PointF(25, 75), new PointF(25, 100), new PointF(0, 100)},  //9
            new PointF[]{new PointF(25, 75), new PointF(50, 75), new PointF(50, 100), new PointF(25, 100)},    //10
            new PointF[]{new PointF(50, 75), new PointF(75, 75), new PointF(75, 100), new PointF(50, 100)},    //11
            new PointF[]{new PointF(75, 75), new PointF(100, 75), new PointF(100, 100), new PointF(75, 100)},  //12

    };

    /**
     * Twelve quadrilaterals in four 25-wide columns, cut by two sloping row lines instead of
     * horizontal ones. The upper line drops 5.5 in y per 25 in x, through 44, 38.5, 33, 27.5 and
     * 22 at x 0, 25, 50, 75 and 100. The lower line runs parallel 34 below it, through 78, 72.5,
     * 67, 61.5 and 56. Only the outer top and bottom edges are horizontal. For example, index 0 is
     * (0,0), (25,0), (25,38.5), (0,44).
     */
    private static PointF[][] grids12_04 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 38.5f), new PointF(0, 44.0f)},  //1
            new PointF[]{new PointF(25, 0), new PointF(50, 0), new PointF(50, 33.0f), new PointF(25, 38.5f)},  //2
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 27.5f), new PointF(50, 33.0f)},    //3
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 22.0f), new PointF(75, 27.5f)},  //4
            new PointF[]{new PointF(0, 44.0f), new PointF(25, 38.5f), new PointF(25, 72.5f), new PointF(0, 78.0f)},  //5
            new PointF[]{new PointF(25, 38.5f), new PointF(50, 33.0f), new PointF(50, 67.0f), new PointF(25, 72.5f)},    //6
            new PointF[]{new PointF(50, 33.0f), new PointF(75, 27.5f), new PointF(75, 61.5f), new PointF(50, 67.0f)},    //7
            new PointF[]{new PointF(75, 27.5f), new PointF(100, 22.0f), new PointF(100, 56.0f), new PointF(75, 61.5f)},    //8
            new PointF[]{new PointF(0, 78.0f), new PointF(25, 72.5f), new PointF(25, 100), new PointF(0, 100)},  //9
            new PointF[]{new PointF(25, 72.5f), new PointF(50, 67.0f), new PointF(50, 100), new PointF(25, 100)},    //10
            new PointF[]{new PointF(50, 67.0f), new PointF(75, 61.5f), new PointF(75, 100), new PointF(50, 100)},    //11
            new PointF[]{new PointF(75, 61.5f), new PointF(100, 56.0f), new PointF(100, 100), new PointF(75, 100)},    //12
    };

    /**
     * Twelve cells. Four 25-wide cells span y 0–30 and four more span y 70–100. The middle band y
     * 30–70 is split in half at x 50, and each half is cut at y 50. The left pair comes first, at
     * indices 4 and 5, then the right pair at indices 6 and 7. The count is 4 + 4 + 4 = 12.
     */
    private static PointF[][] grids12_05 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 30.0f), new PointF(0, 30.0f)},  //1
            new PointF[]{new PointF(25, 0), new PointF(50, 0), new PointF(50, 30.0f), new PointF(25, 30.0f)},  //2
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 30.0f), new PointF(50, 30.0f)},    //3
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 30.0f), new PointF(75, 30.0f)},  //4
            new PointF[]{new PointF(0, 30.0f), new PointF(50, 30.0f), new PointF(50, 50.0f), new PointF(0, 50.0f)},  //5
            new PointF[]{new PointF(0, 50.0f), new PointF(50, 50.0f), new PointF(50, 70.0f), new PointF(0, 70.0f)},    //6
            new PointF[]{new PointF(50, 30.0f), new PointF(100, 30.0f), new PointF(100, 50.0f), new PointF(50, 50.0f)},    //7
            new PointF[]{new PointF(50, 50.0f), new PointF(100, 50.0f), new PointF(100, 70.0f), new PointF(50, 70.0f)},    //8
            new PointF[]{new PointF(0, 70.0f), new PointF(25, 70.0f), new PointF(25, 100), new PointF(0, 100)},  //9
            new PointF[]{new PointF(25, 70.0f), new PointF(50, 70.0f), new PointF(50, 100), new PointF(25, 100)},    //10
            new PointF[]{new PointF(50, 70.0f), new PointF(75, 70.0f), new PointF(75, 100), new PointF(50, 100)},    //11
            new PointF[]{new PointF(75, 70.0f), new PointF(100, 70.0f), new PointF(100, 100), new PointF(75, 100)},    //12
    };

    /**
     * Twelve cells, with the left half listed before the right. The left half starts with two thin
     * full-width strips, y 0–16.7 and y 16.7–33.3. Below them are 2×2 quarter cells at y 33.3–66.6
     * and y 66.6–100. The right half mirrors this vertically: its quarter cells come first, at y
     * 0–33.3 and y 33.3–66.6, and its thin strips close it, at y 66.6–83.3 and y 83.3–100.
     */
    private static PointF[][] grids12_06 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 16.7f), new PointF(0, 16.7f)},  //1
            new PointF[]{new PointF(0, 16.7f), new PointF(50, 16.7f), new PointF(50, 33.3f), new PointF(0, 33.3f)},
            new PointF[]{new PointF(0, 33.3f), new PointF(25, 33.3f), new PointF(25, 66.6f), new PointF(0, 66.6f)},
            new PointF[]{new PointF(25, 33.3f), new PointF(50, 33.3f), new PointF(50, 66.6f), new PointF(25, 66.6f)},
            new PointF[]{new PointF(0, 66.6f), new PointF(25, 66.6f), new PointF(25, 100), new PointF(0, 100)},
            new PointF[]{new PointF(25, 66.6f), new PointF(50, 66.6f), new PointF(50, 100), new PointF(25, 100)},
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 33.3f), new PointF(50, 33.3f)},
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 33.3f), new PointF(75, 33.3f)},
            new PointF[]{new PointF(50, 33.3f), new PointF(75, 33.3f), new PointF(75, 66.6f), new PointF(50, 66.6f)},
            new PointF[]{new PointF(75, 33.3f), new PointF(100, 33.3f), new PointF(100, 66.6f), new PointF(75, 66.6f)},
            new PointF[]{new PointF(50, 66.6f), new PointF(100, 66.6f), new PointF(100, 83.3f), new PointF(50, 83.3f)},
            new PointF[]{new PointF(50, 83.3f), new PointF(100, 83.3f), new PointF(100, 100), new PointF(50, 100)},
    };

    /**
     * Twelve cells in three columns of thirds. The left column has a full-width top cell (y 0–30).
     * Under it is a 2×2 block split at x 16.7 and y 65, with rows 35 tall. The centre column is
     * split at y 50. The right column repeats the left one, using x 83.3 as its inner split. The
     * count is 5 + 2 + 5 = 12.
     */
    private static PointF[][] grids12_07 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(33.3f, 0), new PointF(33.3f, 30), new PointF(0, 30)},  //1
            new PointF[]{new PointF(0, 30), new PointF(16.7f, 30), new PointF(16.7f, 65), new PointF(0, 65)},  //2
            new PointF[]{new PointF(16.7f, 30), new PointF(33.3f, 30), new PointF(33.3f, 65), new PointF(16.7f, 65)},
            new PointF[]{new PointF(0, 65), new PointF(16.7f, 65), new PointF(16.7f, 100), new PointF(0, 100)},
            new PointF[]{new PointF(16.7f, 65), new PointF(33.3f, 65), new PointF(33.3f, 100), new PointF(16.7f, 100)},
            new PointF[]{new PointF(33.3f, 0), new PointF(66.6f, 0), new PointF(66.6f, 50), new PointF(33.3f, 50)},
            new PointF[]{new PointF(33.3f, 50), new PointF(66.6f, 50), new PointF(66.6f, 100), new PointF(33.3f, 100)},
            new PointF[]{new PointF(66.6f, 0), new PointF(100, 0), new PointF(100, 30), new PointF(66.6f, 30)},
            new PointF[]{new PointF(66.6f, 30), new PointF(83.3f, 30), new PointF(83.3f, 65), new PointF(66.6f, 65)},
            new PointF[]{new PointF(83.3f, 30), new PointF(100, 30), new PointF(100, 65), new PointF(83.3f, 65)},
            new PointF[]{new PointF(66.6f, 65), new PointF(83.3f, 65), new PointF(83.3f, 100), new PointF(66.6f, 100)},
            new PointF[]{new PointF(83.3f, 65), new PointF(100, 65), new PointF(100, 100), new PointF(83.3f, 100)},
    };

    /**
     * Twelve cells. The top half is two rows of four 25×25 squares, at indices 0–7. In the bottom
     * half, a tall cell fills x 0–33.3 over y 50–100. A wide cell spans x 33.3–100 at y 50–75. The
     * last band, y 75–100, is split at x 66.6 into two. The count is 8 + 1 + 1 + 2 = 12.
     */
    private static PointF[][] grids12_08 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(25, 0), new PointF(50, 0), new PointF(50, 25), new PointF(25, 25)},  //2
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 25), new PointF(50, 25)},  //3
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},  //4
            new PointF[]{new PointF(0, 25), new PointF(25, 25), new PointF(25, 50), new PointF(0, 50)},  //5
            new PointF[]{new PointF(25, 25), new PointF(50, 25), new PointF(50, 50), new PointF(25, 50)},  //6
            new PointF[]{new PointF(50, 25), new PointF(75, 25), new PointF(75, 50), new PointF(50, 50)},  //7
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 50), new PointF(75, 50)},  //8
            new PointF[]{new PointF(0, 50), new PointF(33.3f, 50), new PointF(33.3f, 100), new PointF(0, 100)},//9
            new PointF[]{new PointF(33.3f, 50), new PointF(100, 50), new PointF(100, 75), new PointF(33.3f, 75)},  //10
            new PointF[]{new PointF(33.3f, 75), new PointF(66.6f, 75), new PointF(66.6f, 100), new PointF(33.3f, 100)},//11
            new PointF[]{new PointF(66.6f, 75), new PointF(100, 75), new PointF(100, 100), new PointF(66.6f, 100)},  //12
    };

    /**
     * Twelve cells, ten of them triangles. The top band y 0–33.3 is a zigzag of five triangles
     * whose points alternate between y 0 (at x 0, 50, 100) and y 33.3 (at x 25, 75). The middle
     * band y 33.3–66.6 is two rectangles split at x 50. The bottom band repeats the zigzag with
     * points on y 66.6 at x 25 and 75, and on y 100 at x 0, 50 and 100.
     */
    private static PointF[][] grids12_09 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 33.3f), new PointF(0, 33.3f)},
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(25, 33.3f)},

            new PointF[]{new PointF(50, 0), new PointF(75, 33.3f), new PointF(25, 33.3f)},
            new PointF[]{new PointF(50, 0), new PointF(100, 0), new PointF(75, 33.3f)},

            new PointF[]{new PointF(100, 0), new PointF(100, 33.3f), new PointF(75, 33.3f)},

            new PointF[]{new PointF(0, 33.3f), new PointF(50, 33.3f), new PointF(50, 66.6f), new PointF(0, 66.6f)},
            new PointF[]{new PointF(50, 33.3f), new PointF(100, 33.3f), new PointF(100, 66.6f), new PointF(50, 66.6f)},

            new PointF[]{new PointF(0, 66.6f), new PointF(25, 66.6f), new PointF(0, 100)},

            new PointF[]{new PointF(0, 100), new PointF(25, 66.6f), new PointF(50, 100)},
            new PointF[]{new PointF(25, 66.6f), new PointF(75, 66.6f), new PointF(50, 100)},

            new PointF[]{new PointF(50, 100), new PointF(75, 66.6f), new PointF(100, 100)},
            new PointF[]{new PointF(75, 66.6f), new PointF(100, 66.6f), new PointF(100, 100)},
    };

    /**
     * Thirteen cells arranged as a frame around one 50×50 centre square (x 25–75, y 25–75) at
     * index 6. Four 25×25 squares fill the top row and four the bottom row. Each side has two
     * 25×25 squares, split at y 50. The count is 4 + 2 + 1 + 2 + 4 = 13.
     */
    private static PointF[][] grids13_01 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(25, 0), new PointF(50, 0), new PointF(50, 25), new PointF(25, 25)},  //2
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 25), new PointF(50, 25)},    //3
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},  //4
            new PointF[]{new PointF(0, 25), new PointF(25, 25), new PointF(25, 50), new PointF(0, 50)},    //5
            new PointF[]{new PointF(0, 50), new PointF(25, 50), new PointF(25, 75), new PointF(0, 75)},    //6
            new PointF[]{new PointF(25, 25), new PointF(75, 25), new PointF(75, 75), new PointF(25, 75)},    //7
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 50), new PointF(75, 50)},    //8
            new PointF[]{new PointF(75, 50), new PointF(100, 50), new PointF(100, 75), new PointF(75, 75)},    //9
            new PointF[]{new PointF(0, 75), new PointF(25, 75), new PointF(25, 100), new PointF(0, 100)},  //10
            new PointF[]{new PointF(25, 75), new PointF(50, 75), new PointF(50, 100), new PointF(25, 100)},    //11
            new PointF[]{new PointF(50, 75), new PointF(75, 75), new PointF(75, 100), new PointF(50, 100)},    //12
            new PointF[]{new PointF(75, 75), new PointF(100, 75), new PointF(100, 100), new PointF(75, 100)},  //13

    };

    /**
     * Thirteen cells in four rows of 25. Rows 1 and 3 are split at x 23 and 56, giving widths 23,
     * 33 and 44. Row 2 is split into thirds. Row 4 has four cells split at x 20, 50 and 80, giving
     * widths 20, 30, 30 and 20. The count is 3 + 3 + 3 + 4 = 13.
     */
    private static PointF[][] grids13_02 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(23, 0), new PointF(23, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(23, 0), new PointF(56, 0), new PointF(56, 25), new PointF(23, 25)},  //2
            new PointF[]{new PointF(56, 0), new PointF(100, 0), new PointF(100, 25), new PointF(56, 25)},  //3
            new PointF[]{new PointF(0, 25), new PointF(33.3f, 25), new PointF(33.3f, 50), new PointF(0, 50)},  //4
            new PointF[]{new PointF(33.3f, 25), new PointF(66.6f, 25), new PointF(66.6f, 50), new PointF(33.3f, 50)},//5
            new PointF[]{new PointF(66.6f, 25), new PointF(100, 25), new PointF(100, 50), new PointF(66.6f, 50)},  //6
            new PointF[]{new PointF(0, 50), new PointF(23, 50), new PointF(23, 75), new PointF(0, 75)},  //7
            new PointF[]{new PointF(23, 50), new PointF(56, 50), new PointF(56, 75), new PointF(23, 75)},  //8
            new PointF[]{new PointF(56, 50), new PointF(100, 50), new PointF(100, 75), new PointF(56, 75)},  //9
            new PointF[]{new PointF(0, 75), new PointF(20, 75), new PointF(20, 100), new PointF(0, 100)},  //10
            new PointF[]{new PointF(20, 75), new PointF(50, 75), new PointF(50, 100), new PointF(20, 100)},  //11
            new PointF[]{new PointF(50, 75), new PointF(80, 75), new PointF(80, 100), new PointF(50, 100)},  //12
            new PointF[]{new PointF(80, 75), new PointF(100, 75), new PointF(100, 100), new PointF(80, 100)},  //13
    };

    /**
     * Thirteen cells. The top band y 0–40 has a 60-wide centre cell between two 20-wide cells.
     * Bands y 40–70 and y 70–100 each hold five 20-wide cells, listed left to right. The count is
     * 3 + 5 + 5 = 13.
     */
    private static PointF[][] grids13_03 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(20, 0), new PointF(20, 40), new PointF(0, 40)},  //1
            new PointF[]{new PointF(20, 0), new PointF(80, 0), new PointF(80, 40), new PointF(20, 40)},  //2
            new PointF[]{new PointF(80, 0), new PointF(100, 0), new PointF(100, 40), new PointF(80, 40)},  //3
            new PointF[]{new PointF(0, 40), new PointF(20, 40), new PointF(20, 70), new PointF(0, 70)},  //4
            new PointF[]{new PointF(20, 40), new PointF(40, 40), new PointF(40, 70), new PointF(20, 70)},//5
            new PointF[]{new PointF(40, 40), new PointF(60, 40), new PointF(60, 70), new PointF(40, 70)},  //6
            new PointF[]{new PointF(60, 40), new PointF(80, 40), new PointF(80, 70), new PointF(60, 70)},  //7
            new PointF[]{new PointF(80, 40), new PointF(100, 40), new PointF(100, 70), new PointF(80, 70)},  //8
            new PointF[]{new PointF(0, 70), new PointF(20, 70), new PointF(20, 100), new PointF(0, 100)},  //9
            new PointF[]{new PointF(20, 70), new PointF(40, 70), new PointF(40, 100), new PointF(20, 100)},  //10
            new PointF[]{new PointF(40, 70), new PointF(60, 70), new PointF(60, 100), new PointF(40, 100)},    //11
            new PointF[]{new PointF(60, 70), new PointF(80, 70), new PointF(80, 100), new PointF(60, 100)},    //12
            new PointF[]{new PointF(80, 70), new PointF(100, 70), new PointF(100, 100), new PointF(80, 100)},  //13
    };

    /**
     * Thirteen cells. The top row y 0–25 has four 25-wide cells. Below it are three columns of
     * thirds, listed column by column. The left column is cut at y 42.5 and 60, and its bottom
     * part (y 60–100) is split at x 16.7 into two. The centre column is cut at y 50 and 67.5. The
     * right column is cut at y 50. The count is 4 + 4 + 3 + 2 = 13.
     */
    private static PointF[][] grids13_04 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(25, 0), new PointF(50, 0), new PointF(50, 25), new PointF(25, 25)},  //2
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 25), new PointF(50, 25)},  //3
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},  //4
            new PointF[]{new PointF(0, 25), new PointF(33.3f, 25), new PointF(33.3f, 42.5f), new PointF(0, 42.5f)},  //5
            new PointF[]{new PointF(0, 42.5f), new PointF(33.3f, 42.5f), new PointF(33.3f, 60), new PointF(0, 60)},  //6
            new PointF[]{new PointF(0, 60), new PointF(16.7f, 60), new PointF(16.7f, 100), new PointF(0, 100)},  //7
            new PointF[]{new PointF(16.7f, 60), new PointF(33.3f, 60), new PointF(33.3f, 100), new PointF(16.7f, 100)},  //8
            new PointF[]{new PointF(33.3f, 25), new PointF(66.6f, 25), new PointF(66.6f, 50), new PointF(33.3f, 50)},  //9
            new PointF[]{new PointF(33.3f, 50), new PointF(66.6f, 50), new PointF(66.6f, 67.5f), new PointF(33.3f, 67.5f)},  //10
            new PointF[]{new PointF(33.3f, 67.5f), new PointF(66.6f, 67.5f), new PointF(66.6f, 100), new PointF(33.3f, 100)},  //11
            new PointF[]{new PointF(66.6f, 25), new PointF(100, 25), new PointF(100, 50), new PointF(66.6f, 50)},  //12
            new PointF[]{new PointF(66.6f, 50), new PointF(100, 50), new PointF(100, 100), new PointF(66.6f, 100)},
    };

    /**
     * Thirteen cells. A single full-width cell spans y 0–30. Two rows of thirds fill y 30–50 and y
     * 50–70. The bottom band y 70–100 holds six columns split at x 16.7, 33.3, 50, 66.6 and 83.3,
     * each about 16.7 wide. The count is 1 + 3 + 3 + 6 = 13.
     */
    private static PointF[][] grids13_05 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(100, 0), new PointF(100, 30), new PointF(0, 30)},  //1
            new PointF[]{new PointF(0, 30), new PointF(33.3f, 30), new PointF(33.3f, 50), new PointF(0, 50)},  //2
            new PointF[]{new PointF(33.3f, 30), new PointF(66.6f, 30), new PointF(66.6f, 50), new PointF(33.3f, 50)},  //3
            new PointF[]{new PointF(66.6f, 30), new PointF(100, 30), new PointF(100, 50), new PointF(66.6f, 50)},  //4
            new PointF[]{new PointF(0, 50), new PointF(33.3f, 50), new PointF(33.3f, 70), new PointF(0, 70)},  //5
            new PointF[]{new PointF(33.3f, 50), new PointF(66.6f, 50), new PointF(66.6f, 70), new PointF(33.3f, 70)},  //6
            new PointF[]{new PointF(66.6f, 50), new PointF(100, 50), new PointF(100, 70), new PointF(66.6f, 70)},  //7
            new PointF[]{new PointF(0, 70), new PointF(16.7f, 70), new PointF(16.7f, 100), new PointF(0, 100)},    //8
            new PointF[]{new PointF(16.7f, 70), new PointF(33.3f, 70), new PointF(33.3f, 100), new PointF(16.7f, 100)},  //9
            new PointF[]{new PointF(33.3f, 70), new PointF(50, 70), new PointF(50, 100), new PointF(33.3f, 100)},  //10
            new PointF[]{new PointF(50, 70), new PointF(66.6f, 70), new PointF(66.6f, 100), new PointF(50, 100)},  //11
            new PointF[]{new PointF(66.6f, 70), new PointF(83.3f, 70), new PointF(83.3f, 100), new PointF(66.6f, 100)},  //12
            new PointF[]{new PointF(83.3f, 70), new PointF(100, 70), new PointF(100, 100), new PointF(83.3f, 100)},  //13
    };

    /**
     * Thirteen cells. The top band y 0–35 is split at x 27, 46 and 73, and the x 46–73 cell is cut
     * at y 17.5 into two. Below y 35 there are three columns. The left (x 0–37) has a pair split
     * at x 18.5 for y 35–61, then one cell for y 61–100. The centre (x 37–63) is cut at y 67.5.
     * The right (x 63–100) is cut at y 50 and 75, giving heights 15, 25 and 25.
     */
    private static PointF[][] grids13_06 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(27, 0), new PointF(27, 35), new PointF(0, 35)},  //1
            new PointF[]{new PointF(27, 0), new PointF(46, 0), new PointF(46, 35), new PointF(27, 35)},  //2
            new PointF[]{new PointF(46, 0), new PointF(73, 0), new PointF(73, 17.5f), new PointF(46, 17.5f)},  //3
            new PointF[]{new PointF(46, 17.5f), new PointF(73, 17.5f), new PointF(73, 35), new PointF(46, 35)},
            new PointF[]{new PointF(73, 0), new PointF(100, 0), new PointF(100, 35), new PointF(73, 35)},
            new PointF[]{new PointF(0, 35), new PointF(18.5f, 35), new PointF(18.5f, 61), new PointF(0, 61)},
            new PointF[]{new PointF(18.5f, 35), new PointF(37, 35), new PointF(37, 61), new PointF(18.5f, 61)},
            new PointF[]{new PointF(0, 61), new PointF(37, 61), new PointF(37, 100), new PointF(0, 100)},
            new PointF[]{new PointF(37, 35), new PointF(63, 35), new PointF(63, 67.5f), new PointF(37, 67.5f)},
            new PointF[]{new PointF(37, 67.5f), new PointF(63, 67.5f), new PointF(63, 100), new PointF(37, 100)},
            new PointF[]{new PointF(63, 35), new PointF(100, 35), new PointF(100, 50), new PointF(63, 50)},
            new PointF[]{new PointF(63, 50), new PointF(100, 50), new PointF(100, 75), new PointF(63, 75)},
            new PointF[]{new PointF(63, 75), new PointF(100, 75), new PointF(100, 100), new PointF(63, 100)},
    };

    /**
     * Thirteen cells. In the left half, one tall cell spans y 0–60, followed by a 2×2 block of
     * 25×20 cells covering y 60–100. The right half is a grid of 25×25 squares in two columns and
     * four rows, listed row by row from index 5. The count is 1 + 4 + 8 = 13.
     */
    private static PointF[][] grids13_07 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 60), new PointF(0, 60)},  //1
            new PointF[]{new PointF(0, 60), new PointF(25, 60), new PointF(25, 80), new PointF(0, 80)},  //2
            new PointF[]{new PointF(25, 60), new PointF(50, 60), new PointF(50, 80), new PointF(25, 80)},  //3
            new PointF[]{new PointF(0, 80), new PointF(25, 80), new PointF(25, 100), new PointF(0, 100)},    //4
            new PointF[]{new PointF(25, 80), new PointF(50, 80), new PointF(50, 100), new PointF(25, 100)},    //5
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 25), new PointF(50, 25)},  //6
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},//7
            new PointF[]{new PointF(50, 25), new PointF(75, 25), new PointF(75, 50), new PointF(50, 50)},    //8
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 50), new PointF(75, 50)},    //9
            new PointF[]{new PointF(50, 50), new PointF(75, 50), new PointF(75, 75), new PointF(50, 75)},  //10
            new PointF[]{new PointF(75, 50), new PointF(100, 50), new PointF(100, 75), new PointF(75, 75)},    //11
            new PointF[]{new PointF(50, 75), new PointF(75, 75), new PointF(75, 100), new PointF(50, 100)},  //12
            new PointF[]{new PointF(75, 75), new PointF(100, 75), new PointF(100, 100), new PointF(75, 100)},    //13
    };

    /**
     * Thirteen cells. The top half has a cell x 0–50, y 0–25 with two 25×25 squares under it, a
     * full-height column at x 50–75, and a column at x 75–100 split at y 25. Band y 50–75 is split
     * at x 55 and 72.5. Band y 75–100 is split at x 15, 55 and 70, giving widths 15, 40, 15 and
     * 30. The count is 6 + 3 + 4 = 13.
     */
    private static PointF[][] grids13_08 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(0, 25), new PointF(25, 25), new PointF(25, 50), new PointF(0, 50)},  //2
            new PointF[]{new PointF(25, 25), new PointF(50, 25), new PointF(50, 50), new PointF(25, 50)},  //3
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 50), new PointF(50, 50)},    //4
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},    //5
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 50), new PointF(75, 50)},    //6
            new PointF[]{new PointF(0, 50), new PointF(55, 50), new PointF(55, 75), new PointF(0, 75)},  //7
            new PointF[]{new PointF(55, 50), new PointF(72.5f, 50), new PointF(72.5f, 75), new PointF(55, 75)},//8
            new PointF[]{new PointF(72.5f, 50), new PointF(100, 50), new PointF(100, 75), new PointF(72.5f, 75)},    //9
            new PointF[]{new PointF(0, 75), new PointF(15, 75), new PointF(15, 100), new PointF(0, 100)},    //10
            new PointF[]{new PointF(15, 75), new PointF(55, 75), new PointF(55, 100), new PointF(15, 100)},  //11
            new PointF[]{new PointF(55, 75), new PointF(70, 75), new PointF(70, 100), new PointF(55, 100)},    //12
            new PointF[]{new PointF(70, 75), new PointF(100, 75), new PointF(100, 100), new PointF(70, 100)},    //13
    };

    /**
     * Thirteen cells in three columns. The left column is x 0–30 above y 70, and the centre column
     * is x 30–60 there. At y 70 their shared edge moves to x 35, so the bottom cells are x 0–35
     * and x 35–60. The left column is cut at y 20, 45 and 70, and the centre at y 25, 50 and 70.
     * The right column (x 60–100) is cut at y 22, 56 and 78, and its y 22–56 part is split at x
     * 80.
     */
    private static PointF[][] grids13_09 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(30, 0), new PointF(30, 20), new PointF(0, 20)},  //1
            new PointF[]{new PointF(0, 20), new PointF(30, 20), new PointF(30, 45), new PointF(0, 45)},  //2
            new PointF[]{new PointF(0, 45), new PointF(30, 45), new PointF(30, 70), new PointF(0, 70)},  //3
            new PointF[]{new PointF(0, 70), new PointF(35, 70), new PointF(35, 100), new PointF(0, 100)},    //4
            new PointF[]{new PointF(30, 0), new PointF(60, 0), new PointF(60, 25), new PointF(30, 25)},  //5
            new PointF[]{new PointF(30, 25), new PointF(60, 25), new PointF(60, 50), new PointF(30, 50)},  //6
            new PointF[]{new PointF(30, 50), new PointF(60, 50), new PointF(60, 70), new PointF(30, 70)},  //7
            new PointF[]{new PointF(35, 70), new PointF(60, 70), new PointF(60, 100), new PointF(35, 100)},    //8
            new PointF[]{new PointF(60, 0), new PointF(100, 0), new PointF(100, 22), new PointF(60, 22)},  //9
            new PointF[]{new PointF(60, 22), new PointF(80, 22), new PointF(80, 56), new PointF(60, 56)},  //10
            new PointF[]{new PointF(80, 22), new PointF(100, 22), new PointF(100, 56), new PointF(80, 56)},    //11
            new PointF[]{new PointF(60, 56), new PointF(100, 56), new PointF(100, 78), new PointF(60, 78)},    //12
            new PointF[]{new PointF(60, 78), new PointF(100, 78), new PointF(100, 100), new PointF(60, 100)},    //13
    };
    /**
     * Thirteen cells, with the left half listed first. The left half holds a stacked pair x 0–25
     * (y 0–17 and y 17–34) next to a cell x 25–50, y 0–34. Below them come a full-width cell y
     * 34–56, a pair split at x 25 for y 56–78, and a full-width cell y 78–100. The right half has
     * full-width cells at y 0–20 and y 50–70, with pairs split at x 75 for y 20–50 and y 70–100.
     */
    private static PointF[][] grids13_10 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 17), new PointF(0, 17)},  //1
            new PointF[]{new PointF(0, 17), new PointF(25, 17), new PointF(25, 34), new PointF(0, 34)},  //2
            new PointF[]{new PointF(25, 0), new PointF(50, 0), new PointF(50, 34), new PointF(25, 34)},  //3
            new PointF[]{new PointF(0, 34), new PointF(50, 34), new PointF(50, 56), new PointF(0, 56)},
            new PointF[]{new PointF(0, 56), new PointF(25, 56), new PointF(25, 78), new PointF(0, 78)},
            new PointF[]{new PointF(25, 56), new PointF(50, 56), new PointF(50, 78), new PointF(25, 78)},
            new PointF[]{new PointF(0, 78), new PointF(50, 78), new PointF(50, 100), new PointF(0, 100)},
            new PointF[]{new PointF(50, 0), new PointF(100, 0), new PointF(100, 20), new PointF(50, 20)},
            new PointF[]{new PointF(50, 20), new PointF(75, 20), new PointF(75, 50), new PointF(50, 50)},
            new PointF[]{new PointF(75, 20), new PointF(100, 20), new PointF(100, 50), new PointF(75, 50)},
            new PointF[]{new PointF(50, 50), new PointF(100, 50), new PointF(100, 70), new PointF(50, 70)},
            new PointF[]{new PointF(50, 70), new PointF(75, 70), new PointF(75, 100), new PointF(50, 100)},
            new PointF[]{new PointF(75, 70), new PointF(100, 70), new PointF(100, 100), new PointF(75, 100)},
    };

    /**
     * Thirteen cells. The top row is split at x 26 and 63. The band y 25–75 has a left cell x 0–26
     * and a right column x 76–100 cut at y 50. Its centre x 26–76 is cut at y 45, and the two
     * parts split at different points: the upper one at x 46, the lower one at x 56. The bottom
     * row is split at x 20, 40 and 80. The count is 3 + 1 + 4 + 2 + 4 = 14.
     */
    private static PointF[][] grids14_01 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(26, 0), new PointF(26, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(26, 0), new PointF(63, 0), new PointF(63, 25), new PointF(26, 25)},  //2
            new PointF[]{new PointF(63, 0), new PointF(100, 0), new PointF(100, 25), new PointF(63, 25)},  //3
            new PointF[]{new PointF(0, 25), new PointF(26, 25), new PointF(26, 75), new PointF(0, 75)},    //4
            new PointF[]{new PointF(26, 25), new PointF(46, 25), new PointF(46, 45), new PointF(26, 45)},    //5
            new PointF[]{new PointF(46, 25), new PointF(76, 25), new PointF(76, 45), new PointF(46, 45)},    //6
            new PointF[]{new PointF(26, 45), new PointF(56, 45), new PointF(56, 75), new PointF(26, 75)},  //7
            new PointF[]{new PointF(56, 45), new PointF(76, 45), new PointF(76, 75), new PointF(56, 75)},  //8
            new PointF[]{new PointF(76, 25), new PointF(100, 25), new PointF(100, 50), new PointF(76, 50)},//9
            new PointF[]{new PointF(76, 50), new PointF(100, 50), new PointF(100, 75), new PointF(76, 75)},    //10
            new PointF[]{new PointF(0, 75), new PointF(20, 75), new PointF(20, 100), new PointF(0, 100)},  //11
            new PointF[]{new PointF(20, 75), new PointF(40, 75), new PointF(40, 100), new PointF(20, 100)},    //12
            new PointF[]{new PointF(40, 75), new PointF(80, 75), new PointF(80, 100), new PointF(40, 100)},    //13
            new PointF[]{new PointF(80, 75), new PointF(100, 75), new PointF(100, 100), new PointF(80, 100)},  //14
    };

    /**
     * Fourteen cells. The left column x 0–20 is cut at y 26, 74 and 87, giving heights 26, 48, 13
     * and 13. Across the top band y 0–26, x 20–50 is one cell, while x 50–80 and x 80–100 are each
     * cut at y 13. The middle band y 26–74 is a large cell x 20–80 plus a narrow cell x 80–100.
     * The bottom band y 74–100 is split at x 50 and 80.
     */
    private static PointF[][] grids14_02 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(20, 0), new PointF(20, 26), new PointF(0, 26)},  //1
            new PointF[]{new PointF(0, 26), new PointF(20, 26), new PointF(20, 74), new PointF(0, 74)},  //2
            new PointF[]{new PointF(0, 74), new PointF(20, 74), new PointF(20, 87), new PointF(0, 87)},  //3
            new PointF[]{new PointF(0, 87), new PointF(20, 87), new PointF(20, 100), new PointF(0, 100)},    //4
            new PointF[]{new PointF(20, 0), new PointF(50, 0), new PointF(50, 26), new PointF(20, 26)},    //5
            new PointF[]{new PointF(50, 0), new PointF(80, 0), new PointF(80, 13), new PointF(50, 13)},    //6
            new PointF[]{new PointF(50, 13), new PointF(80, 13), new PointF(80, 26), new PointF(50, 26)},    //7
            new PointF[]{new PointF(80, 0), new PointF(100, 0), new PointF(100, 13), new PointF(80, 13)},  //8
            new PointF[]{new PointF(80, 13), new PointF(100, 13), new PointF(100, 26), new PointF(80, 26)},//9
            new PointF[]{new PointF(20, 26), new PointF(80, 26), new PointF(80, 74), new PointF(20, 74)},    //10
            new PointF[]{new PointF(80, 26), new PointF(100, 26), new PointF(100, 74), new PointF(80, 74)},  //11
            new PointF[]{new PointF(20, 74), new PointF(50, 74), new PointF(50, 100), new PointF(20, 100)},    //12
            new PointF[]{new PointF(50, 74), new PointF(80, 74), new PointF(80, 100), new PointF(50, 100)},    //13
            new PointF[]{new PointF(80, 74), new PointF(100, 74), new PointF(100, 100), new PointF(80, 100)},  //14
    };

    /**
     * Fourteen cells. The top row is split at x 40 and 80. The band y 25–60 has side cells of a
     * third each. Its centre x 33.3–66.6 is cut at y 42.5, and its upper part is split at x 50. At
     * the bottom (y 60–100), the left strip x 0–20 is cut at y 75, and x 20–60 and x 60–100 are
     * each cut at y 85. The count is 3 + 5 + 6 = 14.
     */
    private static PointF[][] grids14_03 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(40, 0), new PointF(40, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(40, 0), new PointF(80, 0), new PointF(80, 25), new PointF(40, 25)},  //2
            new PointF[]{new PointF(80, 0), new PointF(100, 0), new PointF(100, 25), new PointF(80, 25)},  //3
            new PointF[]{new PointF(0, 25), new PointF(33.3f, 25), new PointF(33.3f, 60), new PointF(0, 60)},
            new PointF[]{new PointF(33.3f, 25), new PointF(50, 25), new PointF(50, 42.5f), new PointF(33.3f, 42.5f)},
            new PointF[]{new PointF(50, 25), new PointF(66.6f, 25), new PointF(66.6f, 42.5f), new PointF(50, 42.5f)},
            new PointF[]{new PointF(33.3f, 42.5f), new PointF(66.6f, 42.5f), new PointF(66.6f, 60), new PointF(33.3f, 60)},
            new PointF[]{new PointF(66.6f, 25), new PointF(100, 25), new PointF(100, 60), new PointF(66.6f, 60)},
            new PointF[]{new PointF(0, 60), new PointF(20, 60), new PointF(20, 75), new PointF(0, 75)},
            new PointF[]{new PointF(0, 75), new PointF(20, 75), new PointF(20, 100), new PointF(0, 100)},
            new PointF[]{new PointF(20, 60), new PointF(60, 60), new PointF(60, 85), new PointF(20, 85)},
            new PointF[]{new PointF(60, 60), new PointF(100, 60), new PointF(100, 85), new PointF(60, 85)},
            new PointF[]{new PointF(20, 85), new PointF(60, 85), new PointF(60, 100), new PointF(20, 100)},
            new PointF[]{new PointF(60, 85), new PointF(100, 85), new PointF(100, 100), new PointF(60, 100)},

    };

    /**
     * Fourteen cells. The band y 0–40 is split at x 22, 44 and 70, and the second and fourth of
     * those columns are cut at y 20, giving six cells. The band y 40–75 is split at x 35 and 75,
     * and its right cell is cut at y 57.5. The band y 75–100 is split at x 35, 55 and 80. The
     * count is 6 + 4 + 4 = 14.
     */
    private static PointF[][] grids14_04 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(22, 0), new PointF(22, 40), new PointF(0, 40)},  //1
            new PointF[]{new PointF(22, 0), new PointF(44, 0), new PointF(44, 20), new PointF(22, 20)},  //2
            new PointF[]{new PointF(22, 20), new PointF(44, 20), new PointF(44, 40), new PointF(22, 40)},  //3
            new PointF[]{new PointF(44, 0), new PointF(70, 0), new PointF(70, 40), new PointF(44, 40)},    //4
            new PointF[]{new PointF(70, 0), new PointF(100, 0), new PointF(100, 20), new PointF(70, 20)},    //5
            new PointF[]{new PointF(70, 20), new PointF(100, 20), new PointF(100, 40), new PointF(70, 40)},    //6
            new PointF[]{new PointF(0, 40), new PointF(35, 40), new PointF(35, 75), new PointF(0, 75)},  //7
            new PointF[]{new PointF(35, 40), new PointF(75, 40), new PointF(75, 75), new PointF(35, 75)},  //8
            new PointF[]{new PointF(75, 40), new PointF(100, 40), new PointF(100, 57.5f), new PointF(75, 57.5f)},//9
            new PointF[]{new PointF(75, 57.5f), new PointF(100, 57.5f), new PointF(100, 75), new PointF(75, 75)},    //10
            new PointF[]{new PointF(0, 75), new PointF(35, 75), new PointF(35, 100), new PointF(0, 100)},  //11
            new PointF[]{new PointF(35, 75), new PointF(55, 75), new PointF(55, 100), new PointF(35, 100)},    //12
            new PointF[]{new PointF(55, 75), new PointF(80, 75), new PointF(80, 100), new PointF(55, 100)},    //13
            new PointF[]{new PointF(80, 75), new PointF(100, 75), new PointF(100, 100), new PointF(80, 100)},  //14
    };

    /**
     * Fourteen cells. The left column x 0–30 is cut at y 25, 45 and 80. The right part x 30–100 is
     * cut at y 20, 50, 66 and 80. Its rows hold two cells (split at x 50), one full cell, two
     * cells (split at x 50), and then x 30–50 and x 50–70 at y 66–80. Next comes a cell x 30–70
     * for y 80–100. A strip x 70–100 from y 66 to y 100 is split at y 83.
     */
    private static PointF[][] grids14_05 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(30, 0), new PointF(30, 25), new PointF(0, 25)},
            new PointF[]{new PointF(0, 25), new PointF(30, 25), new PointF(30, 45), new PointF(0, 45)},  //2
            new PointF[]{new PointF(0, 45), new PointF(30, 45), new PointF(30, 80), new PointF(0, 80)},
            new PointF[]{new PointF(0, 80), new PointF(30, 80), new PointF(30, 100), new PointF(0, 100)},
            new PointF[]{new PointF(30, 0), new PointF(50, 0), new PointF(50, 20), new PointF(30, 20)},
            new PointF[]{new PointF(50, 0), new PointF(100, 0), new PointF(100, 20), new PointF(50, 20)},
            new PointF[]{new PointF(30, 20), new PointF(100, 20), new PointF(100, 50), new PointF(30, 50)},
            new PointF[]{new PointF(30, 50), new PointF(50, 50), new PointF(50, 66), new PointF(30, 66)},
            new PointF[]{new PointF(50, 50), new PointF(100, 50), new PointF(100, 66), new PointF(50, 66)},
            new PointF[]{new PointF(30, 66), new PointF(50, 66), new PointF(50, 80), new PointF(30, 80)},
            new PointF[]{new PointF(50, 66), new PointF(70, 66), new PointF(70, 80), new PointF(50, 80)},
            new PointF[]{new PointF(30, 80), new PointF(70, 80), new PointF(70, 100), new PointF(30, 100)},
            new PointF[]{new PointF(70, 66), new PointF(100, 66), new PointF(100, 83), new PointF(70, 83)},
            new PointF[]{new PointF(70, 83), new PointF(100, 83), new PointF(100, 100), new PointF(70, 100)},
    };

    /**
     * Fourteen cells. The left column x 0–30 is cut at y 20, 40 and 75. To its right, y 0–20 is
     * split at x 50. Band y 20–50 has a cell x 30–75 and a strip x 75–100 cut at y 35. Below y 50,
     * x 30–60 is cut at y 85. The cells x 60–85 and x 85–100 span y 50–70. One cell x 60–100 spans
     * y 70–100. The count is 4 + 2 + 3 + 2 + 3 = 14.
     */
    private static PointF[][] grids14_06 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(30, 0), new PointF(30, 20), new PointF(0, 20)},  //1
            new PointF[]{new PointF(0, 20), new PointF(30, 20), new PointF(30, 40), new PointF(0, 40)},  //2
            new PointF[]{new PointF(0, 40), new PointF(30, 40), new PointF(30, 75), new PointF(0, 75)},  //3
            new PointF[]{new PointF(0, 75), new PointF(30, 75), new PointF(30, 100), new PointF(0, 100)},
            new PointF[]{new PointF(30, 0), new PointF(50, 0), new PointF(50, 20), new PointF(30, 20)},
            new PointF[]{new PointF(50, 0), new PointF(100, 0), new PointF(100, 20), new PointF(50, 20)},
            new PointF[]{new PointF(30, 20), new PointF(75, 20), new PointF(75, 50), new PointF(30, 50)},
            new PointF[]{new PointF(75, 20), new PointF(100, 20), new PointF(100, 35), new PointF(75, 35)},
            new PointF[]{new PointF(75, 35), new PointF(100, 35), new PointF(100, 50), new PointF(75, 50)},
            new PointF[]{new PointF(30, 50), new PointF(60, 50), new PointF(60, 85), new PointF(30, 85)},
            new PointF[]{new PointF(30, 85), new PointF(60, 85), new PointF(60, 100), new PointF(30, 100)},
            new PointF[]{new PointF(60, 50), new PointF(85, 50), new PointF(85, 70), new PointF(60, 70)},
            new PointF[]{new PointF(85, 50), new PointF(100, 50), new PointF(100, 70), new PointF(85, 70)},
            new PointF[]{new PointF(60, 70), new PointF(100, 70), new PointF(100, 100), new PointF(60, 100)},
    };

    /**
     * Fourteen cells. The left half has full-width cells at y 0–40 and y 40–60, followed by a 2×2
     * block of 25×20 cells for y 60–100. The right half is two 25-wide columns, each cut into four
     * rows of 25. They are listed column by column, x 50–75 first (indices 6–9) and then x 75–100
     * (indices 10–13).
     */
    private static PointF[][] grids14_07 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(50, 0), new PointF(50, 40), new PointF(0, 40)},  //1
            new PointF[]{new PointF(0, 40), new PointF(50, 40), new PointF(50, 60), new PointF(0, 60)},
            new PointF[]{new PointF(0, 60), new PointF(25, 60), new PointF(25, 80), new PointF(0, 80)},
            new PointF[]{new PointF(25, 60), new PointF(50, 60), new PointF(50, 80), new PointF(25, 80)},
            new PointF[]{new PointF(0, 80), new PointF(25, 80), new PointF(25, 100), new PointF(0, 100)},
            new PointF[]{new PointF(25, 80), new PointF(50, 80), new PointF(50, 100), new PointF(25, 100)},
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 25), new PointF(50, 25)},
            new PointF[]{new PointF(50, 25), new PointF(75, 25), new PointF(75, 50), new PointF(50, 50)},
            new PointF[]{new PointF(50, 50), new PointF(75, 50), new PointF(75, 75), new PointF(50, 75)},
            new PointF[]{new PointF(50, 75), new PointF(75, 75), new PointF(75, 100), new PointF(50, 100)},
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 50), new PointF(75, 50)},
            new PointF[]{new PointF(75, 50), new PointF(100, 50), new PointF(100, 75), new PointF(75, 75)},
            new PointF[]{new PointF(75, 75), new PointF(100, 75), new PointF(100, 100), new PointF(75, 100)},
    };


    /**
     * Fourteen cells. The top row y 0–25 is split at x 20, 60 and 80. Below it, the left column x
     * 0–30 is cut at y 47.5 and 77.5, giving heights 22.5, 30 and 22.5. The centre x 30–60 is cut
     * at y 70 and 85. The right x 60–100 is cut at y 45 and 70, and its bottom part is split at x
     * 80. The count is 4 + 3 + 3 + 4 = 14.
     */
    private static PointF[][] grids14_08 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(20, 0), new PointF(20, 25), new PointF(0, 25)},
            new PointF[]{new PointF(20, 0), new PointF(60, 0), new PointF(60, 25), new PointF(20, 25)},  //2
            new PointF[]{new PointF(60, 0), new PointF(80, 0), new PointF(80, 25), new PointF(60, 25)},
            new PointF[]{new PointF(80, 0), new PointF(100, 0), new PointF(100, 25), new PointF(80, 25)},
            new PointF[]{new PointF(0, 25), new PointF(30, 25), new PointF(30, 47.5f), new PointF(0, 47.5f)},
            new PointF[]{new PointF(0, 47.5f), new PointF(30, 47.5f), new PointF(30, 77.5f), new PointF(0, 77.5f)},
            new PointF[]{new PointF(0, 77.5f), new PointF(30, 77.5f), new PointF(30, 100), new PointF(0, 100)},
            new PointF[]{new PointF(30, 25), new PointF(60, 25), new PointF(60, 70), new PointF(30, 70)},
            new PointF[]{new PointF(30, 70), new PointF(60, 70), new PointF(60, 85), new PointF(30, 85)},
            new PointF[]{new PointF(30, 85), new PointF(60, 85), new PointF(60, 100), new PointF(30, 100)},
            new PointF[]{new PointF(60, 25), new PointF(100, 25), new PointF(100, 45), new PointF(60, 45)},
            new PointF[]{new PointF(60, 45), new PointF(100, 45), new PointF(100, 70), new PointF(60, 70)},
            new PointF[]{new PointF(60, 70), new PointF(80, 70), new PointF(80, 100), new PointF(60, 100)},
            new PointF[]{new PointF(80, 70), new PointF(100, 70), new PointF(100, 100), new PointF(80, 100)},
    };

    /**
     * Fifteen cells in four 25-wide columns. The first two columns share row lines at y 18, 48 and
     * 78. Their y 48–78 band is one 50-wide cell, at index 4. The third column (x 50–75) is cut at
     * y 22, 52 and 70, giving heights 22, 30, 18 and 30. The fourth column is cut every 25. The
     * count is 7 + 4 + 4 = 15.
     */
    private static PointF[][] grids15_01 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(25, 0), new PointF(25, 18), new PointF(0, 18)},  //1
            new PointF[]{new PointF(25, 0), new PointF(50, 0), new PointF(50, 18), new PointF(25, 18)},  //2
            new PointF[]{new PointF(0, 18), new PointF(25, 18), new PointF(25, 48), new PointF(0, 48)},  //3
            new PointF[]{new PointF(25, 18), new PointF(50, 18), new PointF(50, 48), new PointF(25, 48)},  //4
            new PointF[]{new PointF(0, 48), new PointF(50, 48), new PointF(50, 78), new PointF(0, 78)},    //5
            new PointF[]{new PointF(0, 78), new PointF(25, 78), new PointF(25, 100), new PointF(0, 100)},  //6
            new PointF[]{new PointF(25, 78), new PointF(50, 78), new PointF(50, 100), new PointF(25, 100)},    //7
            new PointF[]{new PointF(50, 0), new PointF(75, 0), new PointF(75, 22), new PointF(50, 22)},    //8
            new PointF[]{new PointF(50, 22), new PointF(75, 22), new PointF(75, 52), new PointF(50, 52)},    //9
            new PointF[]{new PointF(50, 52), new PointF(75, 52), new PointF(75, 70), new PointF(50, 70)},
            new PointF[]{new PointF(50, 70), new PointF(75, 70), new PointF(75, 100), new PointF(50, 100)},
            new PointF[]{new PointF(75, 0), new PointF(100, 0), new PointF(100, 25), new PointF(75, 25)},    //12
            new PointF[]{new PointF(75, 25), new PointF(100, 25), new PointF(100, 50), new PointF(75, 50)},
            new PointF[]{new PointF(75, 50), new PointF(100, 50), new PointF(100, 75), new PointF(75, 75)},
            new PointF[]{new PointF(75, 75), new PointF(100, 75), new PointF(100, 100), new PointF(75, 100)},//15
    };

    /**
     * Fifteen cells. The upper band y 0–56 has a left strip x 0–30 cut at y 20, a large centre
     * cell x 30–80, and a right strip x 80–100 cut at y 36. Two rows of five 20-wide cells fill y
     * 56–78 and y 78–100. The count is 5 + 5 + 5 = 15.
     */
    private static PointF[][] grids15_02 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(30, 0), new PointF(30, 20), new PointF(0, 20)},  //1
            new PointF[]{new PointF(0, 20), new PointF(30, 20), new PointF(30, 56), new PointF(0, 56)},
            new PointF[]{new PointF(30, 0), new PointF(80, 0), new PointF(80, 56), new PointF(30, 56)},
            new PointF[]{new PointF(80, 0), new PointF(100, 0), new PointF(100, 36), new PointF(80, 36)},
            new PointF[]{new PointF(80, 36), new PointF(100, 36), new PointF(100, 56), new PointF(80, 56)},
            new PointF[]{new PointF(0, 56), new PointF(20, 56), new PointF(20, 78), new PointF(0, 78)},
            new PointF[]{new PointF(20, 56), new PointF(40, 56), new PointF(40, 78), new PointF(20, 78)},
            new PointF[]{new PointF(40, 56), new PointF(60, 56), new PointF(60, 78), new PointF(40, 78)},
            new PointF[]{new PointF(60, 56), new PointF(80, 56), new PointF(80, 78), new PointF(60, 78)},
            new PointF[]{new PointF(80, 56), new PointF(100, 56), new PointF(100, 78), new PointF(80, 78)},
            new PointF[]{new PointF(0, 78), new PointF(20, 78), new PointF(20, 100), new PointF(0, 100)},
            new PointF[]{new PointF(20, 78), new PointF(40, 78), new PointF(40, 100), new PointF(20, 100)},
            new PointF[]{new PointF(40, 78), new PointF(60, 78), new PointF(60, 100), new PointF(40, 100)},
            new PointF[]{new PointF(60, 78), new PointF(80, 78), new PointF(80, 100), new PointF(60, 100)},
            new PointF[]{new PointF(80, 78), new PointF(100, 78), new PointF(100, 100), new PointF(80, 100)},
    };

    /**
     * Fifteen cells in three bands of thirds. In the top band, a large cell x 0–66.6 sits next to
     * a strip cut at y 16.7. In the middle band, x 0–25 and x 50–80 are cut at y 50, while x 25–50
     * and x 80–100 stay whole. The bottom band is split at x 20, 45 and 72.5. Its first strip is
     * cut at y 81.6 and its last at y 83.3.
     */
    private static PointF[][] grids15_03 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(66.6f, 0), new PointF(66.6f, 33.3f), new PointF(0, 33.3f)},  //1
            new PointF[]{new PointF(66.6f, 0), new PointF(100, 0), new PointF(100, 16.7f), new PointF(66.6f, 16.7f)},  //2
            new PointF[]{new PointF(66.6f, 16.7f), new PointF(100, 16.7f), new PointF(100, 33.3f), new PointF(66.6f, 33.3f)},
            new PointF[]{new PointF(0, 33.3f), new PointF(25, 33.3f), new PointF(25, 50), new PointF(0, 50)},
            new PointF[]{new PointF(0, 50), new PointF(25, 50), new PointF(25, 66.6f), new PointF(0, 66.6f)},
            new PointF[]{new PointF(25, 33.3f), new PointF(50, 33.3f), new PointF(50, 66.6f), new PointF(25, 66.6f)},
            new PointF[]{new PointF(50, 33.3f), new PointF(80, 33.3f), new PointF(80, 50), new PointF(50, 50)},
            new PointF[]{new PointF(50, 50), new PointF(80, 50), new PointF(80, 66.6f), new PointF(50, 66.6f)},
            new PointF[]{new PointF(80, 33.3f), new PointF(100, 33.3f), new PointF(100, 66.6f), new PointF(80, 66.6f)},
            new PointF[]{new PointF(0, 66.6f), new PointF(20, 66.6f), new PointF(20, 81.6f), new PointF(0, 81.6f)},
            new PointF[]{new PointF(0, 81.6f), new PointF(20, 81.6f), new PointF(20, 100), new PointF(0, 100)},
            new PointF[]{new PointF(20, 66.6f), new PointF(45, 66.6f), new PointF(45, 100), new PointF(20, 100)},
            new PointF[]{new PointF(45, 66.6f), new PointF(72.5f, 66.6f), new PointF(72.5f, 100), new PointF(45, 100)},
            new PointF[]{new PointF(72.5f, 66.6f), new PointF(100, 66.6f), new PointF(100, 83.3f), new PointF(72.5f, 83.3f)},
            new PointF[]{new PointF(72.5f, 83.3f), new PointF(100, 83.3f), new PointF(100, 100), new PointF(72.5f, 100)},

    };


    /**
     * Fifteen cells. The upper band y 0–70 has three parts. The left x 0–20 is cut at y 25 and 45.
     * The x 20–48 part is cut at y 15 and 45. The right part x 48–100 is divided at y 32: above
     * it, a cell x 48–78 sits next to x 78–100, which is cut at y 15; below it is one wide cell.
     * The bottom band y 70–100 is split at x 24, 52 and 76, and the x 24–52 cell is cut at y 85.
     */
    private static PointF[][] grids15_04 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(20, 0), new PointF(20, 25), new PointF(0, 25)},  //1
            new PointF[]{new PointF(0, 25), new PointF(20, 25), new PointF(20, 45), new PointF(0, 45)},
            new PointF[]{new PointF(0, 45), new PointF(20, 45), new PointF(20, 70), new PointF(0, 70)},
            new PointF[]{new PointF(20, 0), new PointF(48, 0), new PointF(48, 15), new PointF(20, 15)},
            new PointF[]{new PointF(20, 15), new PointF(48, 15), new PointF(48, 45), new PointF(20, 45)},
            new PointF[]{new PointF(20, 45), new PointF(48, 45), new PointF(48, 70), new PointF(20, 70)},
            new PointF[]{new PointF(48, 0), new PointF(78, 0), new PointF(78, 32), new PointF(48, 32)},
            new PointF[]{new PointF(78, 0), new PointF(100, 0), new PointF(100, 15), new PointF(78, 15)},
            new PointF[]{new PointF(78, 15), new PointF(100, 15), new PointF(100, 32), new PointF(78, 32)},
            new PointF[]{new PointF(48, 32), new PointF(100, 32), new PointF(100, 70), new PointF(48, 70)},
            new PointF[]{new PointF(0, 70), new PointF(24, 70), new PointF(24, 100), new PointF(0, 100)},
            new PointF[]{new PointF(24, 70), new PointF(52, 70), new PointF(52, 85), new PointF(24, 85)},
            new PointF[]{new PointF(24, 85), new PointF(52, 85), new PointF(52, 100), new PointF(24, 100)},
            new PointF[]{new PointF(52, 70), new PointF(76, 70), new PointF(76, 100), new PointF(52, 100)},
            new PointF[]{new PointF(76, 70), new PointF(100, 70), new PointF(100, 100), new PointF(76, 100)},
    };

    /**
     * Fifteen quadrilaterals whose vertical dividers all lean left by 1 in x for every 5 in y. For
     * example, the first divider runs from x 40 at y 0 to x 36 at y 20, and from there to x 28 at
     * y 60. Rows y 0–20, 60–80 and 80–100 have four cells. Row y 20–60 has three cells. The outer
     * left and right edges stay vertical.
     */
    private static PointF[][] grids15_05 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(40, 0), new PointF(36, 20), new PointF(0, 20)},  //1
            new PointF[]{new PointF(40, 0), new PointF(60, 0), new PointF(56, 20), new PointF(36, 20)},  //2
            new PointF[]{new PointF(60, 0), new PointF(80, 0), new PointF(76, 20), new PointF(56, 20)},  //3
            new PointF[]{new PointF(80, 0), new PointF(100, 0), new PointF(100, 20), new PointF(76, 20)},  //4
            new PointF[]{new PointF(0, 20), new PointF(36, 20), new PointF(28, 60), new PointF(0, 60)},
            new PointF[]{new PointF(36, 20), new PointF(76, 20), new PointF(68, 60), new PointF(28, 60)},
            new PointF[]{new PointF(76, 20), new PointF(100, 20), new PointF(100, 60), new PointF(68, 60)},
            new PointF[]{new PointF(0, 60), new PointF(28, 60), new PointF(24, 80), new PointF(0, 80)},
            new PointF[]{new PointF(28, 60), new PointF(48, 60), new PointF(44, 80), new PointF(24, 80)},
            new PointF[]{new PointF(48, 60), new PointF(68, 60), new PointF(64, 80), new PointF(44, 80)},
            new PointF[]{new PointF(68, 60), new PointF(100, 60), new PointF(100, 80), new PointF(64, 80)},

            new PointF[]{new PointF(0, 80), new PointF(24, 80), new PointF(20, 100), new PointF(0, 100)},
            new PointF[]{new PointF(24, 80), new PointF(44, 80), new PointF(40, 100), new PointF(20, 100)},
            new PointF[]{new PointF(44, 80), new PointF(64, 80), new PointF(60, 100), new PointF(40, 100)},
            new PointF[]{new PointF(64, 80), new PointF(100, 80), new PointF(100, 100), new PointF(60, 100)},
    };

    /**
     * Fifteen cells. The top band y 0–35 has a left strip x 0–20 cut at y 17.5 and a wide cell x
     * 20–100. The middle band y 35–70 is split at x 35, 70 and 85, and all but the last column are
     * cut at y 52.5. The bottom band y 70–100 is split at x 17.5, 35, 70 and 85. The count is 3 +
     * 7 + 5 = 15.
     */
    private static PointF[][] grids15_06 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(20, 0), new PointF(20, 17.5f), new PointF(0, 17.5f)},  //1
            new PointF[]{new PointF(0, 17.5f), new PointF(20, 17.5f), new PointF(20, 35), new PointF(0, 35)},  //2
            new PointF[]{new PointF(20, 0), new PointF(100, 0), new PointF(100, 35), new PointF(20, 35)},//3
            new PointF[]{new PointF(0, 35), new PointF(35, 35), new PointF(35, 52.5f), new PointF(0, 52.5f)},
            new PointF[]{new PointF(0, 52.5f), new PointF(35, 52.5f), new PointF(35, 70), new PointF(0, 70)},
            new PointF[]{new PointF(35, 35), new PointF(70, 35), new PointF(70, 52.5f), new PointF(35, 52.5f)},
            new PointF[]{new PointF(35, 52.5f), new PointF(70, 52.5f), new PointF(70, 70), new PointF(35, 70)},
            new PointF[]{new PointF(70, 35), new PointF(85, 35), new PointF(85, 52.5f), new PointF(70, 52.5f)},
            new PointF[]{new PointF(70, 52.5f), new PointF(85, 52.5f), new PointF(85, 70), new PointF(70, 70)},
            new PointF[]{new PointF(85, 35), new PointF(100, 35), new PointF(100, 70), new PointF(85, 70)},
            new PointF[]{new PointF(0, 70), new PointF(17.5f, 70), new PointF(17.5f, 100), new PointF(0, 100)},
            new PointF[]{new PointF(17.5f, 70), new PointF(35, 70), new PointF(35, 100), new PointF(17.5f, 100)},
            new PointF[]{new PointF(35, 70), new PointF(70, 70), new PointF(70, 100), new PointF(35, 100)},
            new PointF[]{new PointF(70, 70), new PointF(85, 70), new PointF(85, 100), new PointF(70, 100)},
            new PointF[]{new PointF(85, 70), new PointF(100, 70), new PointF(100, 100), new PointF(85, 100)},
    };

    /**
     * Fifteen cells in three columns. The left column (x 0–45) starts with a 45×45 square and a
     * pair split at x 22.5 for y 45–62.5. Under that, a tall cell x 0–22.5 spans y 62.5–100, next
     * to a pair x 22.5–45 cut at y 80. The centre (x 45–72.5) is cut at y 15, 35, 55 and 70. The
     * right (x 72.5–100) is cut every 25.
     */
    private static PointF[][] grids15_07 = new PointF[][]{
            new PointF[]{new PointF(0, 0), new PointF(45, 0), new PointF(45, 45), new PointF(0, 45)},  //1
            new PointF[]{new PointF(0, 45), new PointF(22.5f, 45), new PointF(22.5f, 62.5f), new PointF(0, 62.5f)},  //2
            new PointF[]{new PointF(22.5f, 45), new PointF(45, 45), new PointF(45, 62.5f), new PointF(22.5f, 62.5f)},  //3
            new PointF[]{new PointF(0, 62.5f), new PointF(22.5f, 62.5f), new PointF(22.5f, 100), new PointF(0, 100)},  //4
            new PointF[]{new PointF(22.5f, 62.5f), new PointF(45, 62.5f), new PointF(45, 80), new PointF(22.5f, 80)},  //5
            new PointF[]{new PointF(22.5f, 80), new PointF(45, 80), new PointF(45, 100), new PointF(22.5f, 100)},  //6
            new PointF[]{new PointF(45, 0), new PointF(72.5f, 0), new PointF(72.5f, 15), new PointF(45, 15)},  //7
            new PointF[]{new PointF(45, 15), new PointF(72.5f, 15), new PointF(72.5f, 35), new PointF(45, 35)},  //8
            new PointF[]{new PointF(45, 35), new PointF(72.5f, 35), new PointF(72.5f, 55), new PointF(45, 55)},  //9
            new PointF[]{new PointF(45, 55), new PointF(72.5f, 55), new PointF(72.5f, 70), new PointF(45, 70)},  //10
            new PointF[]{new PointF(45, 70), new PointF(72.5f, 70), new PointF(72.5f, 100), new PointF(45, 100)},  //11
            new PointF[]{new PointF(72.5f, 0), new PointF(100, 0), new PointF(100, 25), new PointF(72.5f, 25)},  //12
            new PointF[]{new PointF(72.5f, 25), new PointF(100, 25), new PointF(100, 50), new PointF(72.5f, 50)},  //13
            new PointF[]{new PointF(72.5f, 50), new PointF(100, 50), new PointF(100, 75), new PointF(72.5f, 75)},  //14
            new PointF[]{new PointF(72.5f, 75), new PointF(100, 75), new PointF(100, 100), new PointF(72.5f, 100)},  //15

    };

    static {
        // Static initializers run in source order, so the arrays above are already built when this
        // block runs. Moving the block above them would register null values. Each key is an int
        // drawable id. If two ids were equal, SparseArray.put would keep only the last array
        // stored for it.
        layoutsByDrawable.put(R.drawable.icon_10grids_01, grids10_01);
        layoutsByDrawable.put(R.drawable.icon_10grids_02, grids10_02);
        layoutsByDrawable.put(R.drawable.icon_10grids_03, grids10_03);
        layoutsByDrawable.put(R.drawable.icon_10grids_04, grids10_04);
        layoutsByDrawable.put(R.drawable.icon_10grids_05, grids10_05);
        layoutsByDrawable.put(R.drawable.icon_10grids_06, grids10_06);
        layoutsByDrawable.put(R.drawable.icon_10grids_07, grids10_07);
        layoutsByDrawable.put(R.drawable.icon_10grids_08, grids10_08);

        // The eleven-cell group, with one entry for each of the nine arrays grids11_01 to
        // grids11_09.
        layoutsByDrawable.put(R.drawable.icon_11grids_01, grids11_01);
        layoutsByDrawable.put(R.drawable.icon_11grids_02, grids11_02);
        layoutsByDrawable.put(R.drawable.icon_11grids_03, grids11_03);
        layoutsByDrawable.put(R.drawable.icon_11grids_04, grids11_04);
        layoutsByDrawable.put(R.drawable.icon_11grids_05, grids11_05);
        layoutsByDrawable.put(R.drawable.icon_11grids_06, grids11_06);
        layoutsByDrawable.put(R.drawable.icon_11grids_07, grids11_07);
        layoutsByDrawable.put(R.drawable.icon_11grids_08, grids11_08);
        layoutsByDrawable.put(R.drawable.icon_11grids_09, grids11_09);

        // The twelve-cell group. It includes grids12_04, whose cells are slanted quadrilaterals,
        // and grids12_09, whose cells are mostly triangles.
        layoutsByDrawable.put(R.drawable.icon_12grids_01, grids12_01);
        layoutsByDrawable.put(R.drawable.icon_12grids_02, grids12_02);
        layoutsByDrawable.put(R.drawable.icon_12grids_03, grids12_03);
        layoutsByDrawable.put(R.drawable.icon_12grids_04, grids12_04);
        layoutsByDrawable.put(R.drawable.icon_12grids_05, grids12_05);
        layoutsByDrawable.put(R.drawable.icon_12grids_06, grids12_06);
        layoutsByDrawable.put(R.drawable.icon_12grids_07, grids12_07);
        layoutsByDrawable.put(R.drawable.icon_12grids_08, grids12_08);
        layoutsByDrawable.put(R.drawable.icon_12grids_09, grids12_09);

        // The thirteen-cell group, with ten entries from grids13_01 to grids13_10.
        layoutsByDrawable.put(R.drawable.icon_13grids_01, grids13_01);
        layoutsByDrawable.put(R.drawable.icon_13grids_02, grids13_02);
        layoutsByDrawable.put(R.drawable.icon_13grids_03, grids13_03);
        layoutsByDrawable.put(R.drawable.icon_13grids_04, grids13_04);
        layoutsByDrawable.put(R.drawable.icon_13grids_05, grids13_05);
        layoutsByDrawable.put(R.drawable.icon_13grids_06, grids13_06);
        layoutsByDrawable.put(R.drawable.icon_13grids_07, grids13_07);
        layoutsByDrawable.put(R.drawable.icon_13grids_08, grids13_08);
        layoutsByDrawable.put(R.drawable.icon_13grids_09, grids13_09);
        layoutsByDrawable.put(R.drawable.icon_13grids_10, grids13_10);

        // The fourteen-cell group, with eight entries. Every cell in these layouts is an
        // axis-aligned rectangle.
        layoutsByDrawable.put(R.drawable.icon_14grids_01, grids14_01);
        layoutsByDrawable.put(R.drawable.icon_14grids_02, grids14_02);
        layoutsByDrawable.put(R.drawable.icon_14grids_03, grids14_03);
        layoutsByDrawable.put(R.drawable.icon_14grids_04, grids14_04);
        layoutsByDrawable.put(R.drawable.icon_14grids_05, grids14_05);
        layoutsByDrawable.put(R.drawable.icon_14grids_06, grids14_06);
        layoutsByDrawable.put(R.drawable.icon_14grids_07, grids14_07);
        layoutsByDrawable.put(R.drawable.icon_14grids_08, grids14_08);

        // The fifteen-cell entries. Only the arrays named in these put calls can be reached
        // through layoutsByDrawable and getLayout.
        layoutsByDrawable.put(R.drawable.icon_15grids_01, grids15_01);
        layoutsByDrawable.put(R.drawable.icon_15grids_02, grids15_02);
        layoutsByDrawable.put(R.drawable.icon_15grids_03, grids15_03);
        layoutsByDrawable.put(R.drawable.icon_15grids_04, grids15_04);
        layoutsByDrawable.put(R.drawable.icon_15grids_06, grids15_06);
        layoutsByDrawable.put(R.drawable.icon_15grids_07, grids15_07);
    }

    /**
     * Returns the registered array for a drawable id, or null when no entry has that key, since
     * SparseArray.get returns null for a missing key. The array returned is the stored one itself,
     * so callers share it with every other lookup. For example, passing R.drawable.icon_12grids_03
     * returns grids12_03: twelve cells, the first with corners (0,0), (25,0), (25,25), (0,25).
     */
    static PointF[][] getLayout(int layoutDrawableId) {
        // indexOfKey reports the key's position among the sorted keys, or a negative number when
        // the id is not registered. A negative value in this log line therefore means the next
        // line returns null. The message string is concatenated on every call, and this search
        // runs in addition to the search inside get.
        Logger.log("GridLayouts15", "layoutDrawableId index=" + layoutsByDrawable.indexOfKey(layoutDrawableId));
        return layoutsByDrawable.get(layoutDrawableId);
    }
}
