/*
 * Holds twenty-one fixed collage layouts with sixteen, seventeen or eighteen cells, and returns
 * one when given the drawable resource id of its icon. Each layout is an array of cells. Each cell
 * is an array of PointF vertices on a 0 to 100 scale on both axes, listed in outline order. Most
 * cells are axis-aligned rectangles, but one sixteen-cell layout uses slanted quadrilaterals and
 * triangles. The static initializer first fills every cell and then registers each layout in a
 * SparseArray under its icon id, so all data is ready once the class is initialised.
 * getLayoutsForDrawable is the only read path: it reports the id's position in that map through
 * Logger and returns the stored layout, or null for an unregistered id.
 */
package com.fenbevik.collagemaker.appdata;

import android.graphics.PointF;
import android.util.SparseArray;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;

/**
 * Final and holding only static state, so every caller sees the same layouts. The class is loaded,
 * and the static block below runs, the first time any member is touched.
 */
public final class GridLayouts2 {
    /**
     * Maps an int drawable id to its layout without boxing the key. The field is written only by
     * the puts at the end of the static block. A second put with the same id would replace the
     * earlier layout, so each id used below must appear only once.
     */
    private static SparseArray<PointF[][]> drawableLayouts = new SparseArray<>();
    /**
     * The outer length fixes the cell count at sixteen, and inner arrays stay null until the
     * static block assigns them. Every index from 0 to 15 is assigned below. An index left out
     * would reach callers as a null cell rather than raising an error here.
     */
    private static PointF[][] grid16_01 = new PointF[16][];
    /**
     * These field initializers run before the static block because they appear above it in the
     * source. Moving the block above them would make it write into and register null arrays.
     */
    private static PointF[][] grid16_02 = new PointF[16][];
    private static PointF[][] grid16_03 = new PointF[16][];
    private static PointF[][] grid16_04 = new PointF[16][];
    private static PointF[][] grid16_05 = new PointF[16][];
    private static PointF[][] grid16_06 = new PointF[16][];
    private static PointF[][] grid16_07 = new PointF[16][];
    /**
     * The seventeen-cell layouts follow the same scheme: the outer length is 17 and indices 0 to
     * 16 are assigned below.
     */
    private static PointF[][] grid17_01 = new PointF[17][];
    private static PointF[][] grid17_02 = new PointF[17][];
    private static PointF[][] grid17_03 = new PointF[17][];
    private static PointF[][] grid17_04 = new PointF[17][];
    private static PointF[][] grid17_05 = new PointF[17][];
    private static PointF[][] grid17_06 = new PointF[17][];
    private static PointF[][] grid17_07 = new PointF[17][];
    /**
     * The eighteen-cell layouts have outer length 18, with indices 0 to 17 assigned below.
     */
    private static PointF[][] grid18_01 = new PointF[18][];
    private static PointF[][] grid18_02 = new PointF[18][];
    private static PointF[][] grid18_03 = new PointF[18][];
    private static PointF[][] grid18_04 = new PointF[18][];
    private static PointF[][] grid18_05 = new PointF[18][];
    private static PointF[][] grid18_06 = new PointF[18][];
    private static PointF[][] grid18_07 = new PointF[18][];

    static {
        // Cell 0 is the large top-left block, 0 to 48.7 across and 0 to 54.9 down (y grows
        // downward as on an Android canvas). That is 48.7 × 54.9 = 2673.63 of the 10000-unit
        // square, about 26.7 percent. To its right sit two narrower columns. Two full-width rows
        // fill everything below y 54.9, so the sixteen cells cover the whole square edge to edge.
        GridLayouts2.grid16_01[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(48.7f, 0.0f), new PointF(48.7f, 54.9f), new PointF(0.0f, 54.9f)};
        // Each rectangle lists its corners as (left, top), (right, top), (right, bottom), (left,
        // bottom). Cell 1, for example, runs from 48.7 to 78.6 across, a width of 29.9, and from 0
        // to 21.4 down. A consumer that computes width as point 1 x minus point 0 x relies on this
        // order.
        GridLayouts2.grid16_01[1] = new PointF[]{
                new PointF(48.7f, 0.0f), new PointF(78.6f, 0.0f), new PointF(78.6f, 21.4f), new PointF(48.7f, 21.4f)};
        // Cell 2 reuses 21.4, cell 1's bottom edge, as its top, and 54.9 as its bottom.
        // Neighbouring cells share boundaries by repeating the same literal, so moving a boundary
        // means editing it in every cell that touches it. Otherwise a gap or overlap appears.
        GridLayouts2.grid16_01[2] = new PointF[]{new PointF(48.7f, 21.4f), new PointF(78.6f, 21.4f), new PointF(78.6f, 54.9f), new PointF(48.7f, 54.9f)};
        // The 78.6 to 100 column is split at 20.4 and 37.8, independent of the 21.4 split in the
        // column beside it. Cells 3, 4 and 5 together still end at 54.9, matching cell 0 and cell
        // 2.
        GridLayouts2.grid16_01[3] = new PointF[]{new PointF(78.6f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 20.4f), new PointF(78.6f, 20.4f)};
        GridLayouts2.grid16_01[4] = new PointF[]{new PointF(78.6f, 20.4f), new PointF(100.0f, 20.4f), new PointF(100.0f, 37.8f), new PointF(78.6f, 37.8f)};
        GridLayouts2.grid16_01[5] = new PointF[]{new PointF(78.6f, 37.8f), new PointF(100.0f, 37.8f), new PointF(100.0f, 54.9f), new PointF(78.6f, 54.9f)};
        // The lower part starts at y 54.9. Its two rows, 54.9 to 77.8 and 77.8 to 100, share
        // column edges at 0, 20.5, 39.7, 58.6, 78.6 and 100. Cells 6 to 10 fill the first row left
        // to right and cells 11 to 15 the second.
        GridLayouts2.grid16_01[6] = new PointF[]{new PointF(0.0f, 54.9f), new PointF(20.5f, 54.9f), new PointF(20.5f, 77.8f), new PointF(0.0f, 77.8f)};
        GridLayouts2.grid16_01[7] = new PointF[]{new PointF(20.5f, 54.9f), new PointF(39.7f, 54.9f), new PointF(39.7f, 77.8f), new PointF(20.5f, 77.8f)};
        GridLayouts2.grid16_01[8] = new PointF[]{new PointF(39.7f, 54.9f), new PointF(58.6f, 54.9f), new PointF(58.6f, 77.8f), new PointF(39.7f, 77.8f)};
        GridLayouts2.grid16_01[9] = new PointF[]{new PointF(58.6f, 54.9f), new PointF(78.6f, 54.9f), new PointF(78.6f, 77.8f), new PointF(58.6f, 77.8f)};
        GridLayouts2.grid16_01[10] = new PointF[]{new PointF(78.6f, 54.9f), new PointF(100.0f, 54.9f), new PointF(100.0f, 77.8f), new PointF(78.6f, 77.8f)};
        // Second lower row: the same five columns, from y 77.8 down to 100.
        GridLayouts2.grid16_01[11] = new PointF[]{new PointF(0.0f, 77.8f), new PointF(20.5f, 77.8f), new PointF(20.5f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid16_01[12] = new PointF[]{new PointF(20.5f, 77.8f), new PointF(39.7f, 77.8f), new PointF(39.7f, 100.0f), new PointF(20.5f, 100.0f)};
        GridLayouts2.grid16_01[13] = new PointF[]{new PointF(39.7f, 77.8f), new PointF(58.6f, 77.8f), new PointF(58.6f, 100.0f), new PointF(39.7f, 100.0f)};
        GridLayouts2.grid16_01[14] = new PointF[]{new PointF(58.6f, 77.8f), new PointF(78.6f, 77.8f), new PointF(78.6f, 100.0f), new PointF(58.6f, 100.0f)};
        GridLayouts2.grid16_01[15] = new PointF[]{new PointF(78.6f, 77.8f), new PointF(100.0f, 77.8f), new PointF(100.0f, 100.0f), new PointF(78.6f, 100.0f)};

        // Cell 0 is a tall strip, 0 to 23 across and 0 to 45 down. Beside it, 23 to 100 is cut
        // into two rows at y 23 and three columns at 47.8 and 72.4: cells 1 to 3 on top, 4 to 6
        // below. Together the strip and this 3 × 2 block fill the band down to y 45.
        GridLayouts2.grid16_02[0] = new PointF[]{new PointF(0.0f, 0.0f), new PointF(23.0f, 0.0f), new PointF(23.0f, 45.0f), new PointF(0.0f, 45.0f)};
        GridLayouts2.grid16_02[1] = new PointF[]{new PointF(23.0f, 0.0f), new PointF(47.8f, 0.0f), new PointF(47.8f, 23.0f), new PointF(23.0f, 23.0f)};
        GridLayouts2.grid16_02[2] = new PointF[]{new PointF(47.8f, 0.0f), new PointF(72.4f, 0.0f), new PointF(72.4f, 23.0f), new PointF(47.8f, 23.0f)};
        GridLayouts2.grid16_02[3] = new PointF[]{new PointF(72.4f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 23.0f), new PointF(72.4f, 23.0f)};
        // Second row of the block beside the strip. Its bottom, 45.0, must match cell 0's bottom
        // so the next band starts flush.
        GridLayouts2.grid16_02[4] = new PointF[]{new PointF(23.0f, 23.0f), new PointF(47.8f, 23.0f), new PointF(47.8f, 45.0f), new PointF(23.0f, 45.0f)};
        GridLayouts2.grid16_02[5] = new PointF[]{new PointF(47.8f, 23.0f), new PointF(72.4f, 23.0f), new PointF(72.4f, 45.0f), new PointF(47.8f, 45.0f)};
        GridLayouts2.grid16_02[6] = new PointF[]{new PointF(72.4f, 23.0f), new PointF(100.0f, 23.0f), new PointF(100.0f, 45.0f), new PointF(72.4f, 45.0f)};
        // Middle band, 45 to 77: cell 7 runs 0 to 32.3 and cell 8 is wide, 32.3 to 76.1, a width
        // of 43.8. The remaining 76.1 to 100 is split at y 61.5 into cells 9 and 10.
        GridLayouts2.grid16_02[7] = new PointF[]{new PointF(0.0f, 45.0f), new PointF(32.3f, 45.0f), new PointF(32.3f, 77.0f), new PointF(0.0f, 77.0f)};
        GridLayouts2.grid16_02[8] = new PointF[]{new PointF(32.3f, 45.0f), new PointF(76.1f, 45.0f), new PointF(76.1f, 77.0f), new PointF(32.3f, 77.0f)};
        GridLayouts2.grid16_02[9] = new PointF[]{new PointF(76.1f, 45.0f), new PointF(100.0f, 45.0f), new PointF(100.0f, 61.5f), new PointF(76.1f, 61.5f)};
        GridLayouts2.grid16_02[10] = new PointF[]{new PointF(76.1f, 61.5f), new PointF(100.0f, 61.5f), new PointF(100.0f, 77.0f), new PointF(76.1f, 77.0f)};
        // Bottom band, 77 to 100, has five columns at 0, 15.9, 32.3, 54.2, 78.7 and 100. Only 32.3
        // lines up with the band above. The other edges are free because the two bands meet only
        // along y 77.
        GridLayouts2.grid16_02[11] = new PointF[]{new PointF(0.0f, 77.0f), new PointF(15.9f, 77.0f), new PointF(15.9f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid16_02[12] = new PointF[]{new PointF(15.9f, 77.0f), new PointF(32.3f, 77.0f), new PointF(32.3f, 100.0f), new PointF(15.9f, 100.0f)};
        GridLayouts2.grid16_02[13] = new PointF[]{new PointF(32.3f, 77.0f), new PointF(54.2f, 77.0f), new PointF(54.2f, 100.0f), new PointF(32.3f, 100.0f)};
        GridLayouts2.grid16_02[14] = new PointF[]{new PointF(54.2f, 77.0f), new PointF(78.7f, 77.0f), new PointF(78.7f, 100.0f), new PointF(54.2f, 100.0f)};
        GridLayouts2.grid16_02[15] = new PointF[]{new PointF(78.7f, 77.0f), new PointF(100.0f, 77.0f), new PointF(100.0f, 100.0f), new PointF(78.7f, 100.0f)};

        // The top band runs 0 to 25. Cell 0 spans 0 to 21.5. The 21.5 to 49.6 column is split at y
        // 13.2 into cells 1 and 2, followed by cell 3 (49.6 to 69.6) and cell 4 (69.6 to 100). The
        // middle band runs 25 to 70.4 and the bottom band 70.4 to 100.
        GridLayouts2.grid16_03[0] = new PointF[]{new PointF(0.0f, 0.0f), new PointF(21.5f, 0.0f), new PointF(21.5f, 25.0f), new PointF(0.0f, 25.0f)};
        // Cells 1 and 2 share y 13.2. Their heights, 13.2 and 11.8, add up to the band's 25.
        GridLayouts2.grid16_03[1] = new PointF[]{new PointF(21.5f, 0.0f), new PointF(49.6f, 0.0f), new PointF(49.6f, 13.2f), new PointF(21.5f, 13.2f)};
        GridLayouts2.grid16_03[2] = new PointF[]{new PointF(21.5f, 13.2f), new PointF(49.6f, 13.2f), new PointF(49.6f, 25.0f), new PointF(21.5f, 25.0f)};
        GridLayouts2.grid16_03[3] = new PointF[]{new PointF(49.6f, 0.0f), new PointF(69.6f, 0.0f), new PointF(69.6f, 25.0f), new PointF(49.6f, 25.0f)};
        GridLayouts2.grid16_03[4] = new PointF[]{new PointF(69.6f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 25.0f), new PointF(69.6f, 25.0f)};
        // The left column of the middle band is split at y 43.2. Cells 8 and 9 on the right use
        // the same split, so the band is symmetric apart from its widths (21.5 on the left, 30.4
        // on the right).
        GridLayouts2.grid16_03[5] = new PointF[]{new PointF(0.0f, 25.0f), new PointF(21.5f, 25.0f), new PointF(21.5f, 43.2f), new PointF(0.0f, 43.2f)};
        GridLayouts2.grid16_03[6] = new PointF[]{new PointF(0.0f, 43.2f), new PointF(21.5f, 43.2f), new PointF(21.5f, 70.4f), new PointF(0.0f, 70.4f)};
        // Cell 7 is the largest cell: (69.6 − 21.5) × (70.4 − 25.0) = 48.1 × 45.4 = 2183.74, about
        // 21.8 percent of the square.
        GridLayouts2.grid16_03[7] = new PointF[]{new PointF(21.5f, 25.0f), new PointF(69.6f, 25.0f), new PointF(69.6f, 70.4f), new PointF(21.5f, 70.4f)};
        GridLayouts2.grid16_03[8] = new PointF[]{new PointF(69.6f, 25.0f), new PointF(100.0f, 25.0f), new PointF(100.0f, 43.2f), new PointF(69.6f, 43.2f)};
        GridLayouts2.grid16_03[9] = new PointF[]{new PointF(69.6f, 43.2f), new PointF(100.0f, 43.2f), new PointF(100.0f, 70.4f), new PointF(69.6f, 70.4f)};
        // Bottom band: the left column is split at y 84.8 into cells 10 and 11, and the 49.5 to
        // 69.6 column uses the same split for cells 13 and 14.
        GridLayouts2.grid16_03[10] = new PointF[]{new PointF(0.0f, 70.4f), new PointF(21.5f, 70.4f), new PointF(21.5f, 84.8f), new PointF(0.0f, 84.8f)};
        GridLayouts2.grid16_03[11] = new PointF[]{new PointF(0.0f, 84.8f), new PointF(21.5f, 84.8f), new PointF(21.5f, 100.0f), new PointF(0.0f, 100.0f)};
        // Cell 12 ends at x 49.5, while the top band's matching edge is 49.6. The two bands touch
        // only along y 25 and y 70.4 through other cells, so this difference leaves no gap. Cells
        // 12, 13 and 14 all agree on 49.5 among themselves.
        GridLayouts2.grid16_03[12] = new PointF[]{new PointF(21.5f, 70.4f), new PointF(49.5f, 70.4f), new PointF(49.5f, 100.0f), new PointF(21.5f, 100.0f)};
        GridLayouts2.grid16_03[13] = new PointF[]{new PointF(49.5f, 70.4f), new PointF(69.6f, 70.4f), new PointF(69.6f, 84.8f), new PointF(49.5f, 84.8f)};
        GridLayouts2.grid16_03[14] = new PointF[]{new PointF(49.5f, 84.8f), new PointF(69.6f, 84.8f), new PointF(69.6f, 100.0f), new PointF(49.5f, 100.0f)};
        // Cell 15 takes the whole right column of the bottom band, 69.6 to 100 by 70.4 to 100.
        GridLayouts2.grid16_03[15] = new PointF[]{new PointF(69.6f, 70.4f), new PointF(100.0f, 70.4f), new PointF(100.0f, 100.0f), new PointF(69.6f, 100.0f)};

        // The top row of four cells, 0 to 26.7, uses columns 0, 24.5, 49.1, 75.5 and 100. The
        // middle band, 26.7 to 72, has two stacked cells at each side around one centre cell. The
        // bottom band, 72 to 100, reuses the top row's columns.
        GridLayouts2.grid16_04[0] = new PointF[]{new PointF(0.0f, 0.0f), new PointF(24.5f, 0.0f), new PointF(24.5f, 26.7f), new PointF(0.0f, 26.7f)};
        GridLayouts2.grid16_04[1] = new PointF[]{new PointF(24.5f, 0.0f), new PointF(49.1f, 0.0f), new PointF(49.1f, 26.7f), new PointF(24.5f, 26.7f)};
        GridLayouts2.grid16_04[2] = new PointF[]{new PointF(49.1f, 0.0f), new PointF(75.5f, 0.0f), new PointF(75.5f, 26.7f), new PointF(49.1f, 26.7f)};
        GridLayouts2.grid16_04[3] = new PointF[]{new PointF(75.5f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 26.7f), new PointF(75.5f, 26.7f)};
        // Left side of the middle band: cells 4 and 5 split at y 50.8. Cells 7 and 8 on the right
        // use the same split.
        GridLayouts2.grid16_04[4] = new PointF[]{new PointF(0.0f, 26.7f), new PointF(24.5f, 26.7f), new PointF(24.5f, 50.8f), new PointF(0.0f, 50.8f)};
        GridLayouts2.grid16_04[5] = new PointF[]{new PointF(0.0f, 50.8f), new PointF(24.5f, 50.8f), new PointF(24.5f, 72.0f), new PointF(0.0f, 72.0f)};
        // Cell 6 spans the two middle columns, 24.5 to 75.5: 51 × 45.3 = 2310.3 units, the largest
        // cell here.
        GridLayouts2.grid16_04[6] = new PointF[]{new PointF(24.5f, 26.7f), new PointF(75.5f, 26.7f), new PointF(75.5f, 72.0f), new PointF(24.5f, 72.0f)};
        GridLayouts2.grid16_04[7] = new PointF[]{new PointF(75.5f, 26.7f), new PointF(100.0f, 26.7f), new PointF(100.0f, 50.8f), new PointF(75.5f, 50.8f)};
        GridLayouts2.grid16_04[8] = new PointF[]{new PointF(75.5f, 50.8f), new PointF(100.0f, 50.8f), new PointF(100.0f, 72.0f), new PointF(75.5f, 72.0f)};
        // In the bottom band the first three columns are each split at y 85.2, giving pairs 9/10,
        // 11/12 and 13/14 with the upper cell first. Cell 15 keeps the full 72 to 100 height.
        GridLayouts2.grid16_04[9] = new PointF[]{new PointF(0.0f, 72.0f), new PointF(24.5f, 72.0f), new PointF(24.5f, 85.2f), new PointF(0.0f, 85.2f)};
        GridLayouts2.grid16_04[10] = new PointF[]{new PointF(0.0f, 85.2f), new PointF(24.5f, 85.2f), new PointF(24.5f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid16_04[11] = new PointF[]{new PointF(24.5f, 72.0f), new PointF(49.1f, 72.0f), new PointF(49.1f, 85.2f), new PointF(24.5f, 85.2f)};
        GridLayouts2.grid16_04[12] = new PointF[]{new PointF(24.5f, 85.2f), new PointF(49.1f, 85.2f), new PointF(49.1f, 100.0f), new PointF(24.5f, 100.0f)};
        GridLayouts2.grid16_04[13] = new PointF[]{new PointF(49.1f, 72.0f), new PointF(75.5f, 72.0f), new PointF(75.5f, 85.2f), new PointF(49.1f, 85.2f)};
        GridLayouts2.grid16_04[14] = new PointF[]{new PointF(49.1f, 85.2f), new PointF(75.5f, 85.2f), new PointF(75.5f, 100.0f), new PointF(49.1f, 100.0f)};
        // Last column of the bottom band, left unsplit.
        GridLayouts2.grid16_04[15] = new PointF[]{new PointF(75.5f, 72.0f), new PointF(100.0f, 72.0f), new PointF(100.0f, 100.0f), new PointF(75.5f, 100.0f)};

        // A regular 4 × 4 grid with column edges 0, 26.2, 50, 73.7, 100 and row edges 0, 27, 50.5,
        // 74.5, 100, filled row by row. So index = row × 4 + column. For example, index 9 is row
        // 2, column 1, covering 26.2 to 50 across and 50.5 to 74.5 down.
        GridLayouts2.grid16_05[0] = new PointF[]{new PointF(0.0f, 0.0f), new PointF(26.2f, 0.0f), new PointF(26.2f, 27.0f), new PointF(0.0f, 27.0f)};
        GridLayouts2.grid16_05[1] = new PointF[]{new PointF(26.2f, 0.0f), new PointF(50.0f, 0.0f), new PointF(50.0f, 27.0f), new PointF(26.2f, 27.0f)};
        GridLayouts2.grid16_05[2] = new PointF[]{new PointF(50.0f, 0.0f), new PointF(73.7f, 0.0f), new PointF(73.7f, 27.0f), new PointF(50.0f, 27.0f)};
        GridLayouts2.grid16_05[3] = new PointF[]{new PointF(73.7f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 27.0f), new PointF(73.7f, 27.0f)};
        // Row 1, indices 4 to 7, starts at y 27. This is the same value as row 0's bottom edge.
        GridLayouts2.grid16_05[4] = new PointF[]{new PointF(0.0f, 27.0f), new PointF(26.2f, 27.0f), new PointF(26.2f, 50.5f), new PointF(0.0f, 50.5f)};
        GridLayouts2.grid16_05[5] = new PointF[]{new PointF(26.2f, 27.0f), new PointF(50.0f, 27.0f), new PointF(50.0f, 50.5f), new PointF(26.2f, 50.5f)};
        GridLayouts2.grid16_05[6] = new PointF[]{new PointF(50.0f, 27.0f), new PointF(73.7f, 27.0f), new PointF(73.7f, 50.5f), new PointF(50.0f, 50.5f)};
        GridLayouts2.grid16_05[7] = new PointF[]{new PointF(73.7f, 27.0f), new PointF(100.0f, 27.0f), new PointF(100.0f, 50.5f), new PointF(73.7f, 50.5f)};
        // Row 2, indices 8 to 11, spans y 50.5 to 74.5.
        GridLayouts2.grid16_05[8] = new PointF[]{new PointF(0.0f, 50.5f), new PointF(26.2f, 50.5f), new PointF(26.2f, 74.5f), new PointF(0.0f, 74.5f)};
        GridLayouts2.grid16_05[9] = new PointF[]{new PointF(26.2f, 50.5f), new PointF(50.0f, 50.5f), new PointF(50.0f, 74.5f), new PointF(26.2f, 74.5f)};
        GridLayouts2.grid16_05[10] = new PointF[]{new PointF(50.0f, 50.5f), new PointF(73.7f, 50.5f), new PointF(73.7f, 74.5f), new PointF(50.0f, 74.5f)};
        GridLayouts2.grid16_05[11] = new PointF[]{new PointF(73.7f, 50.5f), new PointF(100.0f, 50.5f), new PointF(100.0f, 74.5f), new PointF(73.7f, 74.5f)};
        // Row 3, indices 12 to 15, reaches the bottom edge at 100.
        GridLayouts2.grid16_05[12] = new PointF[]{new PointF(0.0f, 74.5f), new PointF(26.2f, 74.5f), new PointF(26.2f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid16_05[13] = new PointF[]{new PointF(26.2f, 74.5f), new PointF(50.0f, 74.5f), new PointF(50.0f, 100.0f), new PointF(26.2f, 100.0f)};
        GridLayouts2.grid16_05[14] = new PointF[]{new PointF(50.0f, 74.5f), new PointF(73.7f, 74.5f), new PointF(73.7f, 100.0f), new PointF(50.0f, 100.0f)};
        GridLayouts2.grid16_05[15] = new PointF[]{new PointF(73.7f, 74.5f), new PointF(100.0f, 74.5f), new PointF(100.0f, 100.0f), new PointF(73.7f, 100.0f)};

        // Four horizontal rows (0 to 25.7, 25.7 to 50, 50 to 74, 74 to 100) hold 3, 4, 5 and 4
        // cells, giving 16. Each row has its own column edges, so vertical lines are offset like
        // brickwork. This row's edges are 0, 28, 60 and 100.
        GridLayouts2.grid16_06[0] = new PointF[]{new PointF(0.0f, 0.0f), new PointF(28.0f, 0.0f), new PointF(28.0f, 25.7f), new PointF(0.0f, 25.7f)};
        GridLayouts2.grid16_06[1] = new PointF[]{new PointF(28.0f, 0.0f), new PointF(60.0f, 0.0f), new PointF(60.0f, 25.7f), new PointF(28.0f, 25.7f)};
        GridLayouts2.grid16_06[2] = new PointF[]{new PointF(60.0f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 25.7f), new PointF(60.0f, 25.7f)};
        // Second row, four cells with edges 0, 34.5, 66.4, 81.9 and 100.
        GridLayouts2.grid16_06[3] = new PointF[]{new PointF(0.0f, 25.7f), new PointF(34.5f, 25.7f), new PointF(34.5f, 50.0f), new PointF(0.0f, 50.0f)};
        GridLayouts2.grid16_06[4] = new PointF[]{new PointF(34.5f, 25.7f), new PointF(66.4f, 25.7f), new PointF(66.4f, 50.0f), new PointF(34.5f, 50.0f)};
        GridLayouts2.grid16_06[5] = new PointF[]{new PointF(66.4f, 25.7f), new PointF(81.9f, 25.7f), new PointF(81.9f, 50.0f), new PointF(66.4f, 50.0f)};
        GridLayouts2.grid16_06[6] = new PointF[]{new PointF(81.9f, 25.7f), new PointF(100.0f, 25.7f), new PointF(100.0f, 50.0f), new PointF(81.9f, 50.0f)};
        // Third row, five cells with edges 0, 15.5, 29.1, 60, 77.4 and 100. Its 60 happens to
        // match the first row but does not touch it.
        GridLayouts2.grid16_06[7] = new PointF[]{new PointF(0.0f, 50.0f), new PointF(15.5f, 50.0f), new PointF(15.5f, 74.0f), new PointF(0.0f, 74.0f)};
        GridLayouts2.grid16_06[8] = new PointF[]{new PointF(15.5f, 50.0f), new PointF(29.1f, 50.0f), new PointF(29.1f, 74.0f), new PointF(15.5f, 74.0f)};
        GridLayouts2.grid16_06[9] = new PointF[]{new PointF(29.1f, 50.0f), new PointF(60.0f, 50.0f), new PointF(60.0f, 74.0f), new PointF(29.1f, 74.0f)};
        GridLayouts2.grid16_06[10] = new PointF[]{new PointF(60.0f, 50.0f), new PointF(77.4f, 50.0f), new PointF(77.4f, 74.0f), new PointF(60.0f, 74.0f)};
        GridLayouts2.grid16_06[11] = new PointF[]{new PointF(77.4f, 50.0f), new PointF(100.0f, 50.0f), new PointF(100.0f, 74.0f), new PointF(77.4f, 74.0f)};
        // Fourth row, four cells with edges 0, 20.7, 50, 79.3 and 100. The middle two cells are
        // each 29.3 wide.
        GridLayouts2.grid16_06[12] = new PointF[]{new PointF(0.0f, 74.0f), new PointF(20.7f, 74.0f), new PointF(20.7f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid16_06[13] = new PointF[]{new PointF(20.7f, 74.0f), new PointF(50.0f, 74.0f), new PointF(50.0f, 100.0f), new PointF(20.7f, 100.0f)};
        GridLayouts2.grid16_06[14] = new PointF[]{new PointF(50.0f, 74.0f), new PointF(79.3f, 74.0f), new PointF(79.3f, 100.0f), new PointF(50.0f, 100.0f)};
        GridLayouts2.grid16_06[15] = new PointF[]{new PointF(79.3f, 74.0f), new PointF(100.0f, 74.0f), new PointF(100.0f, 100.0f), new PointF(79.3f, 100.0f)};

        // The first six cells form two plain rows (0 to 19.8 and 19.8 to 37) over columns at 38.1
        // and 62.7. The band from 37 to 63.5 holds three quadrilaterals with slanted sides. The
        // bottom band, 63.5 to 100, has two rectangles cut diagonally into triangle pairs at each
        // side, with three rectangles between them. Cells here have three or four vertices, so
        // consumers must read each cell's length.
        GridLayouts2.grid16_07[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(38.1f, 0.0f), new PointF(38.1f, 19.8f), new PointF(0.0f, 19.8f)};
        GridLayouts2.grid16_07[1] = new PointF[]{new PointF(38.1f, 0.0f), new PointF(62.7f, 0.0f), new PointF(62.7f, 19.8f), new PointF(38.1f, 19.8f)};
        GridLayouts2.grid16_07[2] = new PointF[]{new PointF(62.7f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 19.8f), new PointF(62.7f, 19.8f)};
        // Second plain row, reusing column edges 38.1 and 62.7 so the slanted band below can start
        // from them.
        GridLayouts2.grid16_07[3] = new PointF[]{new PointF(0.0f, 19.8f), new PointF(38.1f, 19.8f), new PointF(38.1f, 37.0f), new PointF(0.0f, 37.0f)};
        GridLayouts2.grid16_07[4] = new PointF[]{new PointF(38.1f, 19.8f), new PointF(62.7f, 19.8f), new PointF(62.7f, 37.0f), new PointF(38.1f, 37.0f)};
        GridLayouts2.grid16_07[5] = new PointF[]{new PointF(62.7f, 19.8f), new PointF(100.0f, 19.8f), new PointF(100.0f, 37.0f), new PointF(62.7f, 37.0f)};
        // Cell 6 is a right trapezoid. Its top edge ends at x 38.1 but its bottom edge ends at x
        // 26.5, so the right side slants inward from (38.1, 37) to (26.5, 63.5). Vertices are
        // still listed top-left, top-right, bottom-right, bottom-left.
        GridLayouts2.grid16_07[6] = new PointF[]{new PointF(0.0f, 37.0f), new PointF(38.1f, 37.0f), new PointF(26.5f, 63.5f), new PointF(0.0f, 63.5f)};
        // Cell 7 widens going down: the top runs 38.1 to 62.7 (24.6 wide) and the bottom runs 26.5
        // to 74.8 (48.3 wide). Its slanted sides are exactly the edges shared with cells 6 and 8,
        // so the three cells meet without gaps.
        GridLayouts2.grid16_07[7] = new PointF[]{new PointF(38.1f, 37.0f), new PointF(62.7f, 37.0f), new PointF(74.8f, 63.5f), new PointF(26.5f, 63.5f)};
        // Cell 8 mirrors cell 6: its left side slants from (62.7, 37) to (74.8, 63.5).
        GridLayouts2.grid16_07[8] = new PointF[]{new PointF(62.7f, 37.0f), new PointF(100.0f, 37.0f), new PointF(100.0f, 63.5f), new PointF(74.8f, 63.5f)};
        // A three-point cell. Cells 9 and 10 split the rectangle 0 to 26.5 by 63.5 to 100 along
        // the diagonal from (0, 63.5) to (26.5, 100). Cell 9 is the lower-left half, with area
        // 26.5 × 36.5 / 2 = 483.625.
        GridLayouts2.grid16_07[9] = new PointF[]{new PointF(0.0f, 63.5f), new PointF(26.5f, 100.0f), new PointF(0.0f, 100.0f)};
        // The upper-right half of the same rectangle, sharing the diagonal with cell 9. Together
        // the two cells fill the rectangle exactly.
        GridLayouts2.grid16_07[10] = new PointF[]{new PointF(0.0f, 63.5f), new PointF(26.5f, 63.5f), new PointF(26.5f, 100.0f)};
        // Cells 11 to 13 are ordinary rectangles with column edges 26.5, 42.8, 59.1 and 74.8. The
        // outer edges 26.5 and 74.8 match the bottoms of the slanted band's sides.
        GridLayouts2.grid16_07[11] = new PointF[]{new PointF(26.5f, 63.5f), new PointF(42.8f, 63.5f), new PointF(42.8f, 100.0f), new PointF(26.5f, 100.0f)};
        GridLayouts2.grid16_07[12] = new PointF[]{new PointF(42.8f, 63.5f), new PointF(59.1f, 63.5f), new PointF(59.1f, 100.0f), new PointF(42.8f, 100.0f)};
        GridLayouts2.grid16_07[13] = new PointF[]{new PointF(59.1f, 63.5f), new PointF(74.8f, 63.5f), new PointF(74.8f, 100.0f), new PointF(59.1f, 100.0f)};
        // Cells 14 and 15 split the rectangle 74.8 to 100 by 63.5 to 100 along the opposite
        // diagonal, from (100, 63.5) to (74.8, 100), mirroring 9 and 10. Cell 14 is the upper-left
        // half.
        GridLayouts2.grid16_07[14] = new PointF[]{new PointF(74.8f, 63.5f), new PointF(100.0f, 63.5f), new PointF(74.8f, 100.0f)};
        // Cell 15's first vertex is the top-right corner (100, 63.5), not a left-hand corner. Code
        // that reads corner positions from fixed vertex indices gets the wrong answer for this
        // cell.
        GridLayouts2.grid16_07[15] = new PointF[]{new PointF(100.0f, 63.5f), new PointF(100.0f, 100.0f), new PointF(74.8f, 100.0f)};

        // A frame of sixteen cells around one large centre cell. The left column (0 to 25.8) runs
        // down to y 76, the top row (from 25.8) runs right to 100, the right column (from 71.4)
        // runs from y 24 to 100, and the bottom row runs from 0 to 71.4. This layout lists the
        // frame first, one side at a time, and the centre last.
        GridLayouts2.grid17_01[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(25.8f, 0.0f), new PointF(25.8f, 19.5f), new PointF(0.0f, 19.5f)};
        // Cells 0 to 3 stack down the left column at y 19.5, 38.5, 57.8 and 76.
        GridLayouts2.grid17_01[1] = new PointF[]{new PointF(0.0f, 19.5f), new PointF(25.8f, 19.5f), new PointF(25.8f, 38.5f), new PointF(0.0f, 38.5f)};
        GridLayouts2.grid17_01[2] = new PointF[]{new PointF(0.0f, 38.5f), new PointF(25.8f, 38.5f), new PointF(25.8f, 57.8f), new PointF(0.0f, 57.8f)};
        GridLayouts2.grid17_01[3] = new PointF[]{new PointF(0.0f, 57.8f), new PointF(25.8f, 57.8f), new PointF(25.8f, 76.0f), new PointF(0.0f, 76.0f)};
        // The bottom row, cells 4 to 7, stops at x 71.4, where the right column begins, with edges
        // at 18.5, 35 and 53.
        GridLayouts2.grid17_01[4] = new PointF[]{new PointF(0.0f, 76.0f), new PointF(18.5f, 76.0f), new PointF(18.5f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid17_01[5] = new PointF[]{new PointF(18.5f, 76.0f), new PointF(35.0f, 76.0f), new PointF(35.0f, 100.0f), new PointF(18.5f, 100.0f)};
        GridLayouts2.grid17_01[6] = new PointF[]{new PointF(35.0f, 76.0f), new PointF(53.0f, 76.0f), new PointF(53.0f, 100.0f), new PointF(35.0f, 100.0f)};
        GridLayouts2.grid17_01[7] = new PointF[]{new PointF(53.0f, 76.0f), new PointF(71.4f, 76.0f), new PointF(71.4f, 100.0f), new PointF(53.0f, 100.0f)};
        // The top row, cells 8 to 11, starts at x 25.8 beside the left column and stops at y 24,
        // with edges at 44, 61.4, 79.5 and 100.
        GridLayouts2.grid17_01[8] = new PointF[]{new PointF(25.8f, 0.0f), new PointF(44.0f, 0.0f), new PointF(44.0f, 24.0f), new PointF(25.8f, 24.0f)};
        GridLayouts2.grid17_01[9] = new PointF[]{new PointF(44.0f, 0.0f), new PointF(61.4f, 0.0f), new PointF(61.4f, 24.0f), new PointF(44.0f, 24.0f)};
        GridLayouts2.grid17_01[10] = new PointF[]{new PointF(61.4f, 0.0f), new PointF(79.5f, 0.0f), new PointF(79.5f, 24.0f), new PointF(61.4f, 24.0f)};
        GridLayouts2.grid17_01[11] = new PointF[]{new PointF(79.5f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 24.0f), new PointF(79.5f, 24.0f)};
        // The right column, cells 12 to 15, runs from y 24 to 100 with splits at 43.2, 62.3 and
        // 80.5.
        GridLayouts2.grid17_01[12] = new PointF[]{new PointF(71.4f, 24.0f), new PointF(100.0f, 24.0f), new PointF(100.0f, 43.2f), new PointF(71.4f, 43.2f)};
        GridLayouts2.grid17_01[13] = new PointF[]{new PointF(71.4f, 43.2f), new PointF(100.0f, 43.2f), new PointF(100.0f, 62.3f), new PointF(71.4f, 62.3f)};
        GridLayouts2.grid17_01[14] = new PointF[]{new PointF(71.4f, 62.3f), new PointF(100.0f, 62.3f), new PointF(100.0f, 80.5f), new PointF(71.4f, 80.5f)};
        GridLayouts2.grid17_01[15] = new PointF[]{new PointF(71.4f, 80.5f), new PointF(100.0f, 80.5f), new PointF(100.0f, 100.0f), new PointF(71.4f, 100.0f)};
        // The centre cell sits at index 16 even though it is surrounded by cells 0 to 15, so index
        // order here does not follow screen position. It covers 45.6 × 52 = 2371.2 units, about
        // 23.7 percent.
        GridLayouts2.grid17_01[16] = new PointF[]{new PointF(25.8f, 24.0f), new PointF(71.4f, 24.0f), new PointF(71.4f, 76.0f), new PointF(25.8f, 76.0f)};

        // Cell 0 is a full-width top band, 0 to 34, which is 34 percent of the area. Below it is a
        // 4 × 4 grid with column edges 0, 25.6, 48.5, 73, 100 and row edges 34, 50.5, 66.8, 83.3,
        // 100.
        GridLayouts2.grid17_02[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 34.0f), new PointF(0.0f, 34.0f)};
        // The grid is filled row by row after the band, so index = 1 + row × 4 + column. For
        // example, row 2, column 3 gives 12, which covers 73 to 100 across and 66.8 to 83.3 down.
        GridLayouts2.grid17_02[1] = new PointF[]{new PointF(0.0f, 34.0f), new PointF(25.6f, 34.0f), new PointF(25.6f, 50.5f), new PointF(0.0f, 50.5f)};
        GridLayouts2.grid17_02[2] = new PointF[]{new PointF(25.6f, 34.0f), new PointF(48.5f, 34.0f), new PointF(48.5f, 50.5f), new PointF(25.6f, 50.5f)};
        GridLayouts2.grid17_02[3] = new PointF[]{new PointF(48.5f, 34.0f), new PointF(73.0f, 34.0f), new PointF(73.0f, 50.5f), new PointF(48.5f, 50.5f)};
        GridLayouts2.grid17_02[4] = new PointF[]{new PointF(73.0f, 34.0f), new PointF(100.0f, 34.0f), new PointF(100.0f, 50.5f), new PointF(73.0f, 50.5f)};
        GridLayouts2.grid17_02[5] = new PointF[]{new PointF(0.0f, 50.5f), new PointF(25.6f, 50.5f), new PointF(25.6f, 66.8f), new PointF(0.0f, 66.8f)};
        GridLayouts2.grid17_02[6] = new PointF[]{new PointF(25.6f, 50.5f), new PointF(48.5f, 50.5f), new PointF(48.5f, 66.8f), new PointF(25.6f, 66.8f)};
        GridLayouts2.grid17_02[7] = new PointF[]{new PointF(48.5f, 50.5f), new PointF(73.0f, 50.5f), new PointF(73.0f, 66.8f), new PointF(48.5f, 66.8f)};
        GridLayouts2.grid17_02[8] = new PointF[]{new PointF(73.0f, 50.5f), new PointF(100.0f, 50.5f), new PointF(100.0f, 66.8f), new PointF(73.0f, 66.8f)};
        // Row 2 of the grid, indices 9 to 12.
        GridLayouts2.grid17_02[9] = new PointF[]{new PointF(0.0f, 66.8f), new PointF(25.6f, 66.8f), new PointF(25.6f, 83.3f), new PointF(0.0f, 83.3f)};
        GridLayouts2.grid17_02[10] = new PointF[]{new PointF(25.6f, 66.8f), new PointF(48.5f, 66.8f), new PointF(48.5f, 83.3f), new PointF(25.6f, 83.3f)};
        GridLayouts2.grid17_02[11] = new PointF[]{new PointF(48.5f, 66.8f), new PointF(73.0f, 66.8f), new PointF(73.0f, 83.3f), new PointF(48.5f, 83.3f)};
        GridLayouts2.grid17_02[12] = new PointF[]{new PointF(73.0f, 66.8f), new PointF(100.0f, 66.8f), new PointF(100.0f, 83.3f), new PointF(73.0f, 83.3f)};
        // Row 3, indices 13 to 16, reaches the bottom edge.
        GridLayouts2.grid17_02[13] = new PointF[]{new PointF(0.0f, 83.3f), new PointF(25.6f, 83.3f), new PointF(25.6f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid17_02[14] = new PointF[]{new PointF(25.6f, 83.3f), new PointF(48.5f, 83.3f), new PointF(48.5f, 100.0f), new PointF(25.6f, 100.0f)};
        GridLayouts2.grid17_02[15] = new PointF[]{new PointF(48.5f, 83.3f), new PointF(73.0f, 83.3f), new PointF(73.0f, 100.0f), new PointF(48.5f, 100.0f)};
        GridLayouts2.grid17_02[16] = new PointF[]{new PointF(73.0f, 83.3f), new PointF(100.0f, 83.3f), new PointF(100.0f, 100.0f), new PointF(73.0f, 100.0f)};

        // The square is split at x 50 into two halves, each filled independently. The left half
        // uses indices 0 to 7: cell 0 on top, 0 to 41.7 down. The right half uses indices 8 to 16.
        GridLayouts2.grid17_03[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(50.0f, 0.0f), new PointF(50.0f, 41.7f), new PointF(0.0f, 41.7f)};
        // Left half, row 41.7 to 59.9: three cells with edges 18 and 35.5.
        GridLayouts2.grid17_03[1] = new PointF[]{new PointF(0.0f, 41.7f), new PointF(18.0f, 41.7f), new PointF(18.0f, 59.9f), new PointF(0.0f, 59.9f)};
        GridLayouts2.grid17_03[2] = new PointF[]{new PointF(18.0f, 41.7f), new PointF(35.5f, 41.7f), new PointF(35.5f, 59.9f), new PointF(18.0f, 59.9f)};
        GridLayouts2.grid17_03[3] = new PointF[]{new PointF(35.5f, 41.7f), new PointF(50.0f, 41.7f), new PointF(50.0f, 59.9f), new PointF(35.5f, 59.9f)};
        // Left half, rows 59.9 to 79 and 79 to 100: two cells each, split at x 26.2.
        GridLayouts2.grid17_03[4] = new PointF[]{new PointF(0.0f, 59.9f), new PointF(26.2f, 59.9f), new PointF(26.2f, 79.0f), new PointF(0.0f, 79.0f)};
        GridLayouts2.grid17_03[5] = new PointF[]{new PointF(26.2f, 59.9f), new PointF(50.0f, 59.9f), new PointF(50.0f, 79.0f), new PointF(26.2f, 79.0f)};
        GridLayouts2.grid17_03[6] = new PointF[]{new PointF(0.0f, 79.0f), new PointF(26.2f, 79.0f), new PointF(26.2f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid17_03[7] = new PointF[]{new PointF(26.2f, 79.0f), new PointF(50.0f, 79.0f), new PointF(50.0f, 100.0f), new PointF(26.2f, 100.0f)};
        // The right half starts at index 8. Its four rows (0 to 27, 27 to 50.7, 50.7 to 74.3, 74.3
        // to 100) hold 2, 2, 2 and 3 cells. No row edge matches the left half's, which is allowed
        // because the halves meet only along x 50.
        GridLayouts2.grid17_03[8] = new PointF[]{new PointF(50.0f, 0.0f), new PointF(65.4f, 0.0f), new PointF(65.4f, 27.0f), new PointF(50.0f, 27.0f)};
        GridLayouts2.grid17_03[9] = new PointF[]{new PointF(65.4f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 27.0f), new PointF(65.4f, 27.0f)};
        // Second right-hand row, split at x 82.5.
        GridLayouts2.grid17_03[10] = new PointF[]{new PointF(50.0f, 27.0f), new PointF(82.5f, 27.0f), new PointF(82.5f, 50.7f), new PointF(50.0f, 50.7f)};
        GridLayouts2.grid17_03[11] = new PointF[]{new PointF(82.5f, 27.0f), new PointF(100.0f, 27.0f), new PointF(100.0f, 50.7f), new PointF(82.5f, 50.7f)};
        // Third right-hand row, split at x 66.5.
        GridLayouts2.grid17_03[12] = new PointF[]{new PointF(50.0f, 50.7f), new PointF(66.5f, 50.7f), new PointF(66.5f, 74.3f), new PointF(50.0f, 74.3f)};
        GridLayouts2.grid17_03[13] = new PointF[]{new PointF(66.5f, 50.7f), new PointF(100.0f, 50.7f), new PointF(100.0f, 74.3f), new PointF(66.5f, 74.3f)};
        // Last right-hand row, three cells with edges 66.5 and 82.5, reusing the splits from the
        // two rows above.
        GridLayouts2.grid17_03[14] = new PointF[]{new PointF(50.0f, 74.3f), new PointF(66.5f, 74.3f), new PointF(66.5f, 100.0f), new PointF(50.0f, 100.0f)};
        GridLayouts2.grid17_03[15] = new PointF[]{new PointF(66.5f, 74.3f), new PointF(82.5f, 74.3f), new PointF(82.5f, 100.0f), new PointF(66.5f, 100.0f)};
        GridLayouts2.grid17_03[16] = new PointF[]{new PointF(82.5f, 74.3f), new PointF(100.0f, 74.3f), new PointF(100.0f, 100.0f), new PointF(82.5f, 100.0f)};

        // The top row has five cells, 0 to 26.6, with edges 21.5, 40.8, 59.1 and 78.2. The middle
        // band, 26.6 to 72.2, has stacked pairs at each side and two tall cells between them. The
        // bottom band, 72.2 to 100, has a stacked pair on the left and four full-height cells.
        GridLayouts2.grid17_04[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(21.5f, 0.0f), new PointF(21.5f, 26.6f), new PointF(0.0f, 26.6f)};
        GridLayouts2.grid17_04[1] = new PointF[]{new PointF(21.5f, 0.0f), new PointF(40.8f, 0.0f), new PointF(40.8f, 26.6f), new PointF(21.5f, 26.6f)};
        GridLayouts2.grid17_04[2] = new PointF[]{new PointF(40.8f, 0.0f), new PointF(59.1f, 0.0f), new PointF(59.1f, 26.6f), new PointF(40.8f, 26.6f)};
        GridLayouts2.grid17_04[3] = new PointF[]{new PointF(59.1f, 0.0f), new PointF(78.2f, 0.0f), new PointF(78.2f, 26.6f), new PointF(59.1f, 26.6f)};
        GridLayouts2.grid17_04[4] = new PointF[]{new PointF(78.2f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 26.6f), new PointF(78.2f, 26.6f)};
        // Left side of the middle band: cells 5 and 6 split at y 49. Cells 9 and 10 on the right
        // use the same split.
        GridLayouts2.grid17_04[5] = new PointF[]{new PointF(0.0f, 26.6f), new PointF(21.5f, 26.6f), new PointF(21.5f, 49.0f), new PointF(0.0f, 49.0f)};
        GridLayouts2.grid17_04[6] = new PointF[]{new PointF(0.0f, 49.0f), new PointF(21.5f, 49.0f), new PointF(21.5f, 72.2f), new PointF(0.0f, 72.2f)};
        // Cell 7 (21.5 to 59.1) and cell 8 (59.1 to 78.2) each take the full middle-band height of
        // 45.6. Both reuse top-row edges: cell 7 spans two top columns and cell 8 one.
        GridLayouts2.grid17_04[7] = new PointF[]{new PointF(21.5f, 26.6f), new PointF(59.1f, 26.6f), new PointF(59.1f, 72.2f), new PointF(21.5f, 72.2f)};
        GridLayouts2.grid17_04[8] = new PointF[]{new PointF(59.1f, 26.6f), new PointF(78.2f, 26.6f), new PointF(78.2f, 72.2f), new PointF(59.1f, 72.2f)};
        GridLayouts2.grid17_04[9] = new PointF[]{new PointF(78.2f, 26.6f), new PointF(100.0f, 26.6f), new PointF(100.0f, 49.0f), new PointF(78.2f, 49.0f)};
        GridLayouts2.grid17_04[10] = new PointF[]{new PointF(78.2f, 49.0f), new PointF(100.0f, 49.0f), new PointF(100.0f, 72.2f), new PointF(78.2f, 72.2f)};
        // Bottom-left pair, cells 11 and 12, split at y 85.3. The rest of the bottom band is full
        // height, with edges 41.6, 59.1 and 78.2. The 41.6 does not match the top row's 40.8,
        // since the two rows never touch.
        GridLayouts2.grid17_04[11] = new PointF[]{new PointF(0.0f, 72.2f), new PointF(21.5f, 72.2f), new PointF(21.5f, 85.3f), new PointF(0.0f, 85.3f)};
        GridLayouts2.grid17_04[12] = new PointF[]{new PointF(0.0f, 85.3f), new PointF(21.5f, 85.3f), new PointF(21.5f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid17_04[13] = new PointF[]{new PointF(21.5f, 72.2f), new PointF(41.6f, 72.2f), new PointF(41.6f, 100.0f), new PointF(21.5f, 100.0f)};
        GridLayouts2.grid17_04[14] = new PointF[]{new PointF(41.6f, 72.2f), new PointF(59.1f, 72.2f), new PointF(59.1f, 100.0f), new PointF(41.6f, 100.0f)};
        GridLayouts2.grid17_04[15] = new PointF[]{new PointF(59.1f, 72.2f), new PointF(78.2f, 72.2f), new PointF(78.2f, 100.0f), new PointF(59.1f, 100.0f)};
        GridLayouts2.grid17_04[16] = new PointF[]{new PointF(78.2f, 72.2f), new PointF(100.0f, 72.2f), new PointF(100.0f, 100.0f), new PointF(78.2f, 100.0f)};

        // The top band, 0 to 38.7, has stacked pairs at x 0 to 20.2, 57.7 to 78.5 and 78.5 to 100,
        // each split at y 21.5, with one full-height cell at 20.2 to 57.7. The middle band runs
        // 38.7 to 66. The bottom band is five cells from 66 to 100.
        GridLayouts2.grid17_05[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(20.2f, 0.0f), new PointF(20.2f, 21.5f), new PointF(0.0f, 21.5f)};
        GridLayouts2.grid17_05[1] = new PointF[]{new PointF(0.0f, 21.5f), new PointF(20.2f, 21.5f), new PointF(20.2f, 38.7f), new PointF(0.0f, 38.7f)};
        // Cell 2 is listed between the left pair and the middle pair, and spans the whole top
        // band: 37.5 × 38.7 = 1451.25 units.
        GridLayouts2.grid17_05[2] = new PointF[]{new PointF(20.2f, 0.0f), new PointF(57.7f, 0.0f), new PointF(57.7f, 38.7f), new PointF(20.2f, 38.7f)};
        GridLayouts2.grid17_05[3] = new PointF[]{new PointF(57.7f, 0.0f), new PointF(78.5f, 0.0f), new PointF(78.5f, 21.5f), new PointF(57.7f, 21.5f)};
        GridLayouts2.grid17_05[4] = new PointF[]{new PointF(57.7f, 21.5f), new PointF(78.5f, 21.5f), new PointF(78.5f, 38.7f), new PointF(57.7f, 38.7f)};
        GridLayouts2.grid17_05[5] = new PointF[]{new PointF(78.5f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 21.5f), new PointF(78.5f, 21.5f)};
        GridLayouts2.grid17_05[6] = new PointF[]{new PointF(78.5f, 21.5f), new PointF(100.0f, 21.5f), new PointF(100.0f, 38.7f), new PointF(78.5f, 38.7f)};
        // Middle band: cell 7 on the left, then cells 8 and 9 split at y 52.6 in the 20.2 to 39.6
        // column.
        GridLayouts2.grid17_05[7] = new PointF[]{new PointF(0.0f, 38.7f), new PointF(20.2f, 38.7f), new PointF(20.2f, 66.0f), new PointF(0.0f, 66.0f)};
        GridLayouts2.grid17_05[8] = new PointF[]{new PointF(20.2f, 38.7f), new PointF(39.6f, 38.7f), new PointF(39.6f, 52.6f), new PointF(20.2f, 52.6f)};
        GridLayouts2.grid17_05[9] = new PointF[]{new PointF(20.2f, 52.6f), new PointF(39.6f, 52.6f), new PointF(39.6f, 66.0f), new PointF(20.2f, 66.0f)};
        // Cell 10 is wide, 39.6 to 78.5. Cell 11 fills the rest of the band, 78.5 to 100.
        GridLayouts2.grid17_05[10] = new PointF[]{new PointF(39.6f, 38.7f), new PointF(78.5f, 38.7f), new PointF(78.5f, 66.0f), new PointF(39.6f, 66.0f)};
        GridLayouts2.grid17_05[11] = new PointF[]{new PointF(78.5f, 38.7f), new PointF(100.0f, 38.7f), new PointF(100.0f, 66.0f), new PointF(78.5f, 66.0f)};
        // Bottom band, five cells with edges 20.2, 39.6, 58.6 and 78.5. Three of these edges
        // continue the columns from above.
        GridLayouts2.grid17_05[12] = new PointF[]{new PointF(0.0f, 66.0f), new PointF(20.2f, 66.0f), new PointF(20.2f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid17_05[13] = new PointF[]{new PointF(20.2f, 66.0f), new PointF(39.6f, 66.0f), new PointF(39.6f, 100.0f), new PointF(20.2f, 100.0f)};
        GridLayouts2.grid17_05[14] = new PointF[]{new PointF(39.6f, 66.0f), new PointF(58.6f, 66.0f), new PointF(58.6f, 100.0f), new PointF(39.6f, 100.0f)};
        GridLayouts2.grid17_05[15] = new PointF[]{new PointF(58.6f, 66.0f), new PointF(78.5f, 66.0f), new PointF(78.5f, 100.0f), new PointF(58.6f, 100.0f)};
        GridLayouts2.grid17_05[16] = new PointF[]{new PointF(78.5f, 66.0f), new PointF(100.0f, 66.0f), new PointF(100.0f, 100.0f), new PointF(78.5f, 100.0f)};

        // The left column, 0 to 32.5, holds cells 0 to 4: cell 0, a pair split at x 17.1 (cells 1
        // and 2), then cells 3 and 4 below. The remaining 32.5 to 100 region holds cells 5 to 16,
        // arranged in horizontal layers that each divide the width differently.
        GridLayouts2.grid17_06[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(32.5f, 0.0f), new PointF(32.5f, 25.2f), new PointF(0.0f, 25.2f)};
        // Row 25.2 to 42.5 of the left column, split at x 17.1 into cells 1 and 2.
        GridLayouts2.grid17_06[1] = new PointF[]{new PointF(0.0f, 25.2f), new PointF(17.1f, 25.2f), new PointF(17.1f, 42.5f), new PointF(0.0f, 42.5f)};
        GridLayouts2.grid17_06[2] = new PointF[]{new PointF(17.1f, 25.2f), new PointF(32.5f, 25.2f), new PointF(32.5f, 42.5f), new PointF(17.1f, 42.5f)};
        GridLayouts2.grid17_06[3] = new PointF[]{new PointF(0.0f, 42.5f), new PointF(32.5f, 42.5f), new PointF(32.5f, 78.0f), new PointF(0.0f, 78.0f)};
        GridLayouts2.grid17_06[4] = new PointF[]{new PointF(0.0f, 78.0f), new PointF(32.5f, 78.0f), new PointF(32.5f, 100.0f), new PointF(0.0f, 100.0f)};
        // The right region's top row, 0 to 20.7, has three cells with edges 51.5 and 70.9.
        GridLayouts2.grid17_06[5] = new PointF[]{new PointF(32.5f, 0.0f), new PointF(51.5f, 0.0f), new PointF(51.5f, 20.7f), new PointF(32.5f, 20.7f)};
        GridLayouts2.grid17_06[6] = new PointF[]{new PointF(51.5f, 0.0f), new PointF(70.9f, 0.0f), new PointF(70.9f, 20.7f), new PointF(51.5f, 20.7f)};
        GridLayouts2.grid17_06[7] = new PointF[]{new PointF(70.9f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 20.7f), new PointF(70.9f, 20.7f)};
        // Cell 8 is a single band across the whole right region: 67.5 × 28.3 = 1910.25 units.
        GridLayouts2.grid17_06[8] = new PointF[]{new PointF(32.5f, 20.7f), new PointF(100.0f, 20.7f), new PointF(100.0f, 49.0f), new PointF(32.5f, 49.0f)};
        // Row 49 to 63.5, three cells with edges 51.5 and 83.
        GridLayouts2.grid17_06[9] = new PointF[]{new PointF(32.5f, 49.0f), new PointF(51.5f, 49.0f), new PointF(51.5f, 63.5f), new PointF(32.5f, 63.5f)};
        GridLayouts2.grid17_06[10] = new PointF[]{new PointF(51.5f, 49.0f), new PointF(83.0f, 49.0f), new PointF(83.0f, 63.5f), new PointF(51.5f, 63.5f)};
        GridLayouts2.grid17_06[11] = new PointF[]{new PointF(83.0f, 49.0f), new PointF(100.0f, 49.0f), new PointF(100.0f, 63.5f), new PointF(83.0f, 63.5f)};
        // Row 63.5 to 78, cells 12 and 13, split at x 51.5. Cell 13 ends at x 71, which is where
        // cells 15 and 16 begin.
        GridLayouts2.grid17_06[12] = new PointF[]{new PointF(32.5f, 63.5f), new PointF(51.5f, 63.5f), new PointF(51.5f, 78.0f), new PointF(32.5f, 78.0f)};
        // This right edge of 71.0 differs from the top row's 70.9. The two are separated by cell
        // 8's band, so they never meet.
        GridLayouts2.grid17_06[13] = new PointF[]{new PointF(51.5f, 63.5f), new PointF(71.0f, 63.5f), new PointF(71.0f, 78.0f), new PointF(51.5f, 78.0f)};
        // Cell 14 spans 32.5 to 71 below cells 12 and 13, down to the bottom edge.
        GridLayouts2.grid17_06[14] = new PointF[]{new PointF(32.5f, 78.0f), new PointF(71.0f, 78.0f), new PointF(71.0f, 100.0f), new PointF(32.5f, 100.0f)};
        // The right strip, 71 to 100, runs from y 63.5 to the bottom and is split at y 81.8 into
        // cells 15 and 16.
        GridLayouts2.grid17_06[15] = new PointF[]{new PointF(71.0f, 63.5f), new PointF(100.0f, 63.5f), new PointF(100.0f, 81.8f), new PointF(71.0f, 81.8f)};
        GridLayouts2.grid17_06[16] = new PointF[]{new PointF(71.0f, 81.8f), new PointF(100.0f, 81.8f), new PointF(100.0f, 100.0f), new PointF(71.0f, 100.0f)};

        // The top band, 0 to 45.2, is made of two stacked pairs (0 to 23.4 and 23.4 to 44.5, each
        // split at y 23.4), one tall cell (44.5 to 69), and another stacked pair (69 to 100). Each
        // pair is listed upper cell first. The middle band runs 45.2 to 77 and the bottom band 77
        // to 100.
        GridLayouts2.grid17_07[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(23.4f, 0.0f), new PointF(23.4f, 23.4f), new PointF(0.0f, 23.4f)};
        GridLayouts2.grid17_07[1] = new PointF[]{new PointF(0.0f, 23.4f), new PointF(23.4f, 23.4f), new PointF(23.4f, 45.2f), new PointF(0.0f, 45.2f)};
        GridLayouts2.grid17_07[2] = new PointF[]{new PointF(23.4f, 0.0f), new PointF(44.5f, 0.0f), new PointF(44.5f, 23.4f), new PointF(23.4f, 23.4f)};
        GridLayouts2.grid17_07[3] = new PointF[]{new PointF(23.4f, 23.4f), new PointF(44.5f, 23.4f), new PointF(44.5f, 45.2f), new PointF(23.4f, 45.2f)};
        // Cell 4 takes the full top-band height between the pairs, 24.5 wide.
        GridLayouts2.grid17_07[4] = new PointF[]{new PointF(44.5f, 0.0f), new PointF(69.0f, 0.0f), new PointF(69.0f, 45.2f), new PointF(44.5f, 45.2f)};
        GridLayouts2.grid17_07[5] = new PointF[]{new PointF(69.0f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 23.4f), new PointF(69.0f, 23.4f)};
        GridLayouts2.grid17_07[6] = new PointF[]{new PointF(69.0f, 23.4f), new PointF(100.0f, 23.4f), new PointF(100.0f, 45.2f), new PointF(69.0f, 45.2f)};
        // Middle band: cells 7 and 8 are narrow, 17.9 and 15.4 wide, and cell 9 is wide, 33.3 to
        // 76.2. The 76.2 to 100 column is split at y 61.5 into cells 10 and 11.
        GridLayouts2.grid17_07[7] = new PointF[]{new PointF(0.0f, 45.2f), new PointF(17.9f, 45.2f), new PointF(17.9f, 77.0f), new PointF(0.0f, 77.0f)};
        GridLayouts2.grid17_07[8] = new PointF[]{new PointF(17.9f, 45.2f), new PointF(33.3f, 45.2f), new PointF(33.3f, 77.0f), new PointF(17.9f, 77.0f)};
        GridLayouts2.grid17_07[9] = new PointF[]{new PointF(33.3f, 45.2f), new PointF(76.2f, 45.2f), new PointF(76.2f, 77.0f), new PointF(33.3f, 77.0f)};
        GridLayouts2.grid17_07[10] = new PointF[]{new PointF(76.2f, 45.2f), new PointF(100.0f, 45.2f), new PointF(100.0f, 61.5f), new PointF(76.2f, 61.5f)};
        GridLayouts2.grid17_07[11] = new PointF[]{new PointF(76.2f, 61.5f), new PointF(100.0f, 61.5f), new PointF(100.0f, 77.0f), new PointF(76.2f, 77.0f)};
        // Bottom band, five cells with edges 17.9, 33.3, 54.4 and 76.2. Three of these continue
        // the middle band's columns.
        GridLayouts2.grid17_07[12] = new PointF[]{new PointF(0.0f, 77.0f), new PointF(17.9f, 77.0f), new PointF(17.9f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid17_07[13] = new PointF[]{new PointF(17.9f, 77.0f), new PointF(33.3f, 77.0f), new PointF(33.3f, 100.0f), new PointF(17.9f, 100.0f)};
        GridLayouts2.grid17_07[14] = new PointF[]{new PointF(33.3f, 77.0f), new PointF(54.4f, 77.0f), new PointF(54.4f, 100.0f), new PointF(33.3f, 100.0f)};
        GridLayouts2.grid17_07[15] = new PointF[]{new PointF(54.4f, 77.0f), new PointF(76.2f, 77.0f), new PointF(76.2f, 100.0f), new PointF(54.4f, 100.0f)};
        GridLayouts2.grid17_07[16] = new PointF[]{new PointF(76.2f, 77.0f), new PointF(100.0f, 77.0f), new PointF(100.0f, 100.0f), new PointF(76.2f, 100.0f)};

        // The top row, 0 to 29.6, has three cells with edges 20.3 and 79.5. Below it is a 5 × 3
        // grid with column edges 0, 20.3, 39.6, 59.5, 79.5, 100 and row edges 29.6, 52.3, 74.1,
        // 100.
        GridLayouts2.grid18_01[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(20.3f, 0.0f), new PointF(20.3f, 29.6f), new PointF(0.0f, 29.6f)};
        // Cell 1 spans the three middle grid columns, 20.3 to 79.5, a width of 59.2. It shares
        // both outer edges with the grid below.
        GridLayouts2.grid18_01[1] = new PointF[]{new PointF(20.3f, 0.0f), new PointF(79.5f, 0.0f), new PointF(79.5f, 29.6f), new PointF(20.3f, 29.6f)};
        GridLayouts2.grid18_01[2] = new PointF[]{new PointF(79.5f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 29.6f), new PointF(79.5f, 29.6f)};
        // The grid is filled row by row after the top row, so index = 3 + row × 5 + column. For
        // example, row 1, column 2 gives 10, which covers 39.6 to 59.5 across and 52.3 to 74.1
        // down.
        GridLayouts2.grid18_01[3] = new PointF[]{new PointF(0.0f, 29.6f), new PointF(20.3f, 29.6f), new PointF(20.3f, 52.3f), new PointF(0.0f, 52.3f)};
        GridLayouts2.grid18_01[4] = new PointF[]{new PointF(20.3f, 29.6f), new PointF(39.6f, 29.6f), new PointF(39.6f, 52.3f), new PointF(20.3f, 52.3f)};
        GridLayouts2.grid18_01[5] = new PointF[]{new PointF(39.6f, 29.6f), new PointF(59.5f, 29.6f), new PointF(59.5f, 52.3f), new PointF(39.6f, 52.3f)};
        GridLayouts2.grid18_01[6] = new PointF[]{new PointF(59.5f, 29.6f), new PointF(79.5f, 29.6f), new PointF(79.5f, 52.3f), new PointF(59.5f, 52.3f)};
        GridLayouts2.grid18_01[7] = new PointF[]{new PointF(79.5f, 29.6f), new PointF(100.0f, 29.6f), new PointF(100.0f, 52.3f), new PointF(79.5f, 52.3f)};
        GridLayouts2.grid18_01[8] = new PointF[]{new PointF(0.0f, 52.3f), new PointF(20.3f, 52.3f), new PointF(20.3f, 74.1f), new PointF(0.0f, 74.1f)};
        GridLayouts2.grid18_01[9] = new PointF[]{new PointF(20.3f, 52.3f), new PointF(39.6f, 52.3f), new PointF(39.6f, 74.1f), new PointF(20.3f, 74.1f)};
        GridLayouts2.grid18_01[10] = new PointF[]{new PointF(39.6f, 52.3f), new PointF(59.5f, 52.3f), new PointF(59.5f, 74.1f), new PointF(39.6f, 74.1f)};
        GridLayouts2.grid18_01[11] = new PointF[]{new PointF(59.5f, 52.3f), new PointF(79.5f, 52.3f), new PointF(79.5f, 74.1f), new PointF(59.5f, 74.1f)};
        GridLayouts2.grid18_01[12] = new PointF[]{new PointF(79.5f, 52.3f), new PointF(100.0f, 52.3f), new PointF(100.0f, 74.1f), new PointF(79.5f, 74.1f)};
        // The grid's last row, indices 13 to 17, reaches y 100.
        GridLayouts2.grid18_01[13] = new PointF[]{new PointF(0.0f, 74.1f), new PointF(20.3f, 74.1f), new PointF(20.3f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid18_01[14] = new PointF[]{new PointF(20.3f, 74.1f), new PointF(39.6f, 74.1f), new PointF(39.6f, 100.0f), new PointF(20.3f, 100.0f)};
        GridLayouts2.grid18_01[15] = new PointF[]{new PointF(39.6f, 74.1f), new PointF(59.5f, 74.1f), new PointF(59.5f, 100.0f), new PointF(39.6f, 100.0f)};
        GridLayouts2.grid18_01[16] = new PointF[]{new PointF(59.5f, 74.1f), new PointF(79.5f, 74.1f), new PointF(79.5f, 100.0f), new PointF(59.5f, 100.0f)};
        GridLayouts2.grid18_01[17] = new PointF[]{new PointF(79.5f, 74.1f), new PointF(100.0f, 74.1f), new PointF(100.0f, 100.0f), new PointF(79.5f, 100.0f)};

        // Three full rows of five cells with column edges 0, 20.2, 40.3, 59.6, 78.5, 100 and row
        // edges 0, 23.5, 44.5, 67.3. These are filled row by row as indices 0 to 14, followed by a
        // bottom row of three cells.
        GridLayouts2.grid18_02[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(20.2f, 0.0f), new PointF(20.2f, 23.5f), new PointF(0.0f, 23.5f)};
        GridLayouts2.grid18_02[1] = new PointF[]{new PointF(20.2f, 0.0f), new PointF(40.3f, 0.0f), new PointF(40.3f, 23.5f), new PointF(20.2f, 23.5f)};
        GridLayouts2.grid18_02[2] = new PointF[]{new PointF(40.3f, 0.0f), new PointF(59.6f, 0.0f), new PointF(59.6f, 23.5f), new PointF(40.3f, 23.5f)};
        GridLayouts2.grid18_02[3] = new PointF[]{new PointF(59.6f, 0.0f), new PointF(78.5f, 0.0f), new PointF(78.5f, 23.5f), new PointF(59.6f, 23.5f)};
        GridLayouts2.grid18_02[4] = new PointF[]{new PointF(78.5f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 23.5f), new PointF(78.5f, 23.5f)};
        GridLayouts2.grid18_02[5] = new PointF[]{new PointF(0.0f, 23.5f), new PointF(20.2f, 23.5f), new PointF(20.2f, 44.5f), new PointF(0.0f, 44.5f)};
        GridLayouts2.grid18_02[6] = new PointF[]{new PointF(20.2f, 23.5f), new PointF(40.3f, 23.5f), new PointF(40.3f, 44.5f), new PointF(20.2f, 44.5f)};
        GridLayouts2.grid18_02[7] = new PointF[]{new PointF(40.3f, 23.5f), new PointF(59.6f, 23.5f), new PointF(59.6f, 44.5f), new PointF(40.3f, 44.5f)};
        GridLayouts2.grid18_02[8] = new PointF[]{new PointF(59.6f, 23.5f), new PointF(78.5f, 23.5f), new PointF(78.5f, 44.5f), new PointF(59.6f, 44.5f)};
        GridLayouts2.grid18_02[9] = new PointF[]{new PointF(78.5f, 23.5f), new PointF(100.0f, 23.5f), new PointF(100.0f, 44.5f), new PointF(78.5f, 44.5f)};
        // Third row, indices 10 to 14, from y 44.5 to 67.3.
        GridLayouts2.grid18_02[10] = new PointF[]{new PointF(0.0f, 44.5f), new PointF(20.2f, 44.5f), new PointF(20.2f, 67.3f), new PointF(0.0f, 67.3f)};
        GridLayouts2.grid18_02[11] = new PointF[]{new PointF(20.2f, 44.5f), new PointF(40.3f, 44.5f), new PointF(40.3f, 67.3f), new PointF(20.2f, 67.3f)};
        GridLayouts2.grid18_02[12] = new PointF[]{new PointF(40.3f, 44.5f), new PointF(59.6f, 44.5f), new PointF(59.6f, 67.3f), new PointF(40.3f, 67.3f)};
        GridLayouts2.grid18_02[13] = new PointF[]{new PointF(59.6f, 44.5f), new PointF(78.5f, 44.5f), new PointF(78.5f, 67.3f), new PointF(59.6f, 67.3f)};
        GridLayouts2.grid18_02[14] = new PointF[]{new PointF(78.5f, 44.5f), new PointF(100.0f, 44.5f), new PointF(100.0f, 67.3f), new PointF(78.5f, 67.3f)};
        // Bottom row: cells 15 and 16 keep the first two columns and reach down to y 100, giving
        // them the tallest height of any row, 32.7.
        GridLayouts2.grid18_02[15] = new PointF[]{new PointF(0.0f, 67.3f), new PointF(20.2f, 67.3f), new PointF(20.2f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid18_02[16] = new PointF[]{new PointF(20.2f, 67.3f), new PointF(40.3f, 67.3f), new PointF(40.3f, 100.0f), new PointF(20.2f, 100.0f)};
        // Cell 17 merges the last three columns, 40.3 to 100: 59.7 × 32.7 = 1952.19 units.
        GridLayouts2.grid18_02[17] = new PointF[]{new PointF(40.3f, 67.3f), new PointF(100.0f, 67.3f), new PointF(100.0f, 100.0f), new PointF(40.3f, 100.0f)};

        // The left column, 0 to 21.4, holds cells 0 to 4, split at y 18.7, 35.9, 52.1 and 68.6.
        // The rest of the square is a top row (0 to 24.1), a middle band (24.1 to 68.6) and a
        // bottom band (68.6 to 100), all starting at x 21.4.
        GridLayouts2.grid18_03[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(21.4f, 0.0f), new PointF(21.4f, 18.7f), new PointF(0.0f, 18.7f)};
        GridLayouts2.grid18_03[1] = new PointF[]{new PointF(0.0f, 18.7f), new PointF(21.4f, 18.7f), new PointF(21.4f, 35.9f), new PointF(0.0f, 35.9f)};
        GridLayouts2.grid18_03[2] = new PointF[]{new PointF(0.0f, 35.9f), new PointF(21.4f, 35.9f), new PointF(21.4f, 52.1f), new PointF(0.0f, 52.1f)};
        GridLayouts2.grid18_03[3] = new PointF[]{new PointF(0.0f, 52.1f), new PointF(21.4f, 52.1f), new PointF(21.4f, 68.6f), new PointF(0.0f, 68.6f)};
        // Cell 4 is the tallest in the left column, 68.6 to 100. Its top matches the bottom band's
        // top edge.
        GridLayouts2.grid18_03[4] = new PointF[]{new PointF(0.0f, 68.6f), new PointF(21.4f, 68.6f), new PointF(21.4f, 100.0f), new PointF(0.0f, 100.0f)};
        // Top row, cells 5 to 8, with edges 40.4, 59.5 and 79.6.
        GridLayouts2.grid18_03[5] = new PointF[]{new PointF(21.4f, 0.0f), new PointF(40.4f, 0.0f), new PointF(40.4f, 24.1f), new PointF(21.4f, 24.1f)};
        GridLayouts2.grid18_03[6] = new PointF[]{new PointF(40.4f, 0.0f), new PointF(59.5f, 0.0f), new PointF(59.5f, 24.1f), new PointF(40.4f, 24.1f)};
        GridLayouts2.grid18_03[7] = new PointF[]{new PointF(59.5f, 0.0f), new PointF(79.6f, 0.0f), new PointF(79.6f, 24.1f), new PointF(59.5f, 24.1f)};
        GridLayouts2.grid18_03[8] = new PointF[]{new PointF(79.6f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 24.1f), new PointF(79.6f, 24.1f)};
        // Middle band: cell 9 (21.4 to 40.4) and cell 11 (79.6 to 100) are narrow and tall.
        GridLayouts2.grid18_03[9] = new PointF[]{new PointF(21.4f, 24.1f), new PointF(40.4f, 24.1f), new PointF(40.4f, 68.6f), new PointF(21.4f, 68.6f)};
        // Cell 10 merges two top-row columns, 40.4 to 79.6: 39.2 × 44.5 = 1744.4 units.
        GridLayouts2.grid18_03[10] = new PointF[]{new PointF(40.4f, 24.1f), new PointF(79.6f, 24.1f), new PointF(79.6f, 68.6f), new PointF(40.4f, 68.6f)};
        GridLayouts2.grid18_03[11] = new PointF[]{new PointF(79.6f, 24.1f), new PointF(100.0f, 24.1f), new PointF(100.0f, 68.6f), new PointF(79.6f, 68.6f)};
        // Bottom band: cells 12 and 13 are full height, using the top row's 40.4 and 59.5.
        GridLayouts2.grid18_03[12] = new PointF[]{new PointF(21.4f, 68.6f), new PointF(40.4f, 68.6f), new PointF(40.4f, 100.0f), new PointF(21.4f, 100.0f)};
        GridLayouts2.grid18_03[13] = new PointF[]{new PointF(40.4f, 68.6f), new PointF(59.5f, 68.6f), new PointF(59.5f, 100.0f), new PointF(40.4f, 100.0f)};
        // The last two columns of the bottom band are each split at y 84.2, giving pairs 14/15 and
        // 16/17 with the upper cell first.
        GridLayouts2.grid18_03[14] = new PointF[]{new PointF(59.5f, 68.6f), new PointF(79.6f, 68.6f), new PointF(79.6f, 84.2f), new PointF(59.5f, 84.2f)};
        GridLayouts2.grid18_03[15] = new PointF[]{new PointF(59.5f, 84.2f), new PointF(79.6f, 84.2f), new PointF(79.6f, 100.0f), new PointF(59.5f, 100.0f)};
        GridLayouts2.grid18_03[16] = new PointF[]{new PointF(79.6f, 68.6f), new PointF(100.0f, 68.6f), new PointF(100.0f, 84.2f), new PointF(79.6f, 84.2f)};
        GridLayouts2.grid18_03[17] = new PointF[]{new PointF(79.6f, 84.2f), new PointF(100.0f, 84.2f), new PointF(100.0f, 100.0f), new PointF(79.6f, 100.0f)};

        // Columns at 0, 25, 49, 73.5 and 100 run through the whole layout. Three full rows (edges
        // 0, 23.5, 44.5, 64.4) are filled row by row as indices 0 to 11. The bottom band, 64.4 to
        // 100, holds six cells.
        GridLayouts2.grid18_04[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(25.0f, 0.0f), new PointF(25.0f, 23.5f), new PointF(0.0f, 23.5f)};
        GridLayouts2.grid18_04[1] = new PointF[]{new PointF(25.0f, 0.0f), new PointF(49.0f, 0.0f), new PointF(49.0f, 23.5f), new PointF(25.0f, 23.5f)};
        GridLayouts2.grid18_04[2] = new PointF[]{new PointF(49.0f, 0.0f), new PointF(73.5f, 0.0f), new PointF(73.5f, 23.5f), new PointF(49.0f, 23.5f)};
        GridLayouts2.grid18_04[3] = new PointF[]{new PointF(73.5f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 23.5f), new PointF(73.5f, 23.5f)};
        GridLayouts2.grid18_04[4] = new PointF[]{new PointF(0.0f, 23.5f), new PointF(25.0f, 23.5f), new PointF(25.0f, 44.5f), new PointF(0.0f, 44.5f)};
        GridLayouts2.grid18_04[5] = new PointF[]{new PointF(25.0f, 23.5f), new PointF(49.0f, 23.5f), new PointF(49.0f, 44.5f), new PointF(25.0f, 44.5f)};
        GridLayouts2.grid18_04[6] = new PointF[]{new PointF(49.0f, 23.5f), new PointF(73.5f, 23.5f), new PointF(73.5f, 44.5f), new PointF(49.0f, 44.5f)};
        GridLayouts2.grid18_04[7] = new PointF[]{new PointF(73.5f, 23.5f), new PointF(100.0f, 23.5f), new PointF(100.0f, 44.5f), new PointF(73.5f, 44.5f)};
        // Third full row, indices 8 to 11, ends at y 64.4.
        GridLayouts2.grid18_04[8] = new PointF[]{new PointF(0.0f, 44.5f), new PointF(25.0f, 44.5f), new PointF(25.0f, 64.4f), new PointF(0.0f, 64.4f)};
        GridLayouts2.grid18_04[9] = new PointF[]{new PointF(25.0f, 44.5f), new PointF(49.0f, 44.5f), new PointF(49.0f, 64.4f), new PointF(25.0f, 64.4f)};
        GridLayouts2.grid18_04[10] = new PointF[]{new PointF(49.0f, 44.5f), new PointF(73.5f, 44.5f), new PointF(73.5f, 64.4f), new PointF(49.0f, 64.4f)};
        GridLayouts2.grid18_04[11] = new PointF[]{new PointF(73.5f, 44.5f), new PointF(100.0f, 44.5f), new PointF(100.0f, 64.4f), new PointF(73.5f, 64.4f)};
        // The first two columns of the bottom band are split at y 81.8 into a 2 × 2 block, filled
        // row by row: 12 and 13 on top, 14 and 15 below.
        GridLayouts2.grid18_04[12] = new PointF[]{new PointF(0.0f, 64.4f), new PointF(25.0f, 64.4f), new PointF(25.0f, 81.8f), new PointF(0.0f, 81.8f)};
        GridLayouts2.grid18_04[13] = new PointF[]{new PointF(25.0f, 64.4f), new PointF(49.0f, 64.4f), new PointF(49.0f, 81.8f), new PointF(25.0f, 81.8f)};
        GridLayouts2.grid18_04[14] = new PointF[]{new PointF(0.0f, 81.8f), new PointF(25.0f, 81.8f), new PointF(25.0f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid18_04[15] = new PointF[]{new PointF(25.0f, 81.8f), new PointF(49.0f, 81.8f), new PointF(49.0f, 100.0f), new PointF(25.0f, 100.0f)};
        // Cells 16 and 17 keep the full bottom-band height, 35.6, in the last two columns.
        GridLayouts2.grid18_04[16] = new PointF[]{new PointF(49.0f, 64.4f), new PointF(73.5f, 64.4f), new PointF(73.5f, 100.0f), new PointF(49.0f, 100.0f)};
        GridLayouts2.grid18_04[17] = new PointF[]{new PointF(73.5f, 64.4f), new PointF(100.0f, 64.4f), new PointF(100.0f, 100.0f), new PointF(73.5f, 100.0f)};

        // The square is divided into three columns at 34.4 and 66.4. The left column has cell 0 on
        // top (to y 28.9) and two sub-columns below it, split at x 18. The middle column stacks
        // cells 7 to 10. The right column has cell 11 on top (also to y 28.9) and two sub-columns
        // below it, split at x 82.
        GridLayouts2.grid18_05[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(34.4f, 0.0f), new PointF(34.4f, 28.9f), new PointF(0.0f, 28.9f)};
        // Below cell 0, the left sub-columns are filled column by column: cells 1 to 3 for 0 to
        // 18, then cells 4 to 6 for 18 to 34.4. Both use row edges 28.9, 44.1, 70.6 and 100.
        GridLayouts2.grid18_05[1] = new PointF[]{new PointF(0.0f, 28.9f), new PointF(18.0f, 28.9f), new PointF(18.0f, 44.1f), new PointF(0.0f, 44.1f)};
        GridLayouts2.grid18_05[2] = new PointF[]{new PointF(0.0f, 44.1f), new PointF(18.0f, 44.1f), new PointF(18.0f, 70.6f), new PointF(0.0f, 70.6f)};
        GridLayouts2.grid18_05[3] = new PointF[]{new PointF(0.0f, 70.6f), new PointF(18.0f, 70.6f), new PointF(18.0f, 100.0f), new PointF(0.0f, 100.0f)};
        // The second left sub-column repeats the first one's row edges, so its cells line up side
        // by side with cells 1 to 3.
        GridLayouts2.grid18_05[4] = new PointF[]{new PointF(18.0f, 28.9f), new PointF(34.4f, 28.9f), new PointF(34.4f, 44.1f), new PointF(18.0f, 44.1f)};
        GridLayouts2.grid18_05[5] = new PointF[]{new PointF(18.0f, 44.1f), new PointF(34.4f, 44.1f), new PointF(34.4f, 70.6f), new PointF(18.0f, 70.6f)};
        GridLayouts2.grid18_05[6] = new PointF[]{new PointF(18.0f, 70.6f), new PointF(34.4f, 70.6f), new PointF(34.4f, 100.0f), new PointF(18.0f, 100.0f)};
        // The middle column's cells 7 to 10 stack at y 19.6, 50.6 and 79, and share none of the
        // side columns' row edges.
        GridLayouts2.grid18_05[7] = new PointF[]{new PointF(34.4f, 0.0f), new PointF(66.4f, 0.0f), new PointF(66.4f, 19.6f), new PointF(34.4f, 19.6f)};
        GridLayouts2.grid18_05[8] = new PointF[]{new PointF(34.4f, 19.6f), new PointF(66.4f, 19.6f), new PointF(66.4f, 50.6f), new PointF(34.4f, 50.6f)};
        GridLayouts2.grid18_05[9] = new PointF[]{new PointF(34.4f, 50.6f), new PointF(66.4f, 50.6f), new PointF(66.4f, 79.0f), new PointF(34.4f, 79.0f)};
        GridLayouts2.grid18_05[10] = new PointF[]{new PointF(34.4f, 79.0f), new PointF(66.4f, 79.0f), new PointF(66.4f, 100.0f), new PointF(34.4f, 100.0f)};
        // Cell 11 mirrors cell 0 at the top of the right column, down to the same y 28.9.
        GridLayouts2.grid18_05[11] = new PointF[]{new PointF(66.4f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 28.9f), new PointF(66.4f, 28.9f)};
        // The right sub-columns are filled column by column like the left ones. Their row edges
        // are 28.9, 55, 70.6 and 100, so the right block differs from the left block only at 55
        // versus 44.1.
        GridLayouts2.grid18_05[12] = new PointF[]{new PointF(66.4f, 28.9f), new PointF(82.0f, 28.9f), new PointF(82.0f, 55.0f), new PointF(66.4f, 55.0f)};
        GridLayouts2.grid18_05[13] = new PointF[]{new PointF(66.4f, 55.0f), new PointF(82.0f, 55.0f), new PointF(82.0f, 70.6f), new PointF(66.4f, 70.6f)};
        GridLayouts2.grid18_05[14] = new PointF[]{new PointF(66.4f, 70.6f), new PointF(82.0f, 70.6f), new PointF(82.0f, 100.0f), new PointF(66.4f, 100.0f)};
        GridLayouts2.grid18_05[15] = new PointF[]{new PointF(82.0f, 28.9f), new PointF(100.0f, 28.9f), new PointF(100.0f, 55.0f), new PointF(82.0f, 55.0f)};
        GridLayouts2.grid18_05[16] = new PointF[]{new PointF(82.0f, 55.0f), new PointF(100.0f, 55.0f), new PointF(100.0f, 70.6f), new PointF(82.0f, 70.6f)};
        GridLayouts2.grid18_05[17] = new PointF[]{new PointF(82.0f, 70.6f), new PointF(100.0f, 70.6f), new PointF(100.0f, 100.0f), new PointF(82.0f, 100.0f)};

        // The top band, 0 to 42, holds a pair at 0 to 17.7 split at y 22.2, one tall cell at 17.7
        // to 33.1, and two pairs at 33.1 to 53.3 and 53.3 to 73.5, both split at y 25.5. The
        // middle band runs 42 to 75.2 and the bottom band 75.2 to 100, both ending at x 73.5. A
        // full-height right column starts at x 73.5.
        GridLayouts2.grid18_06[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(17.7f, 0.0f), new PointF(17.7f, 22.2f), new PointF(0.0f, 22.2f)};
        GridLayouts2.grid18_06[1] = new PointF[]{new PointF(0.0f, 22.2f), new PointF(17.7f, 22.2f), new PointF(17.7f, 42.0f), new PointF(0.0f, 42.0f)};
        // Cell 2 takes the whole top-band height, 42, in a 15.4-wide column.
        GridLayouts2.grid18_06[2] = new PointF[]{new PointF(17.7f, 0.0f), new PointF(33.1f, 0.0f), new PointF(33.1f, 42.0f), new PointF(17.7f, 42.0f)};
        GridLayouts2.grid18_06[3] = new PointF[]{new PointF(33.1f, 0.0f), new PointF(53.3f, 0.0f), new PointF(53.3f, 25.5f), new PointF(33.1f, 25.5f)};
        GridLayouts2.grid18_06[4] = new PointF[]{new PointF(33.1f, 25.5f), new PointF(53.3f, 25.5f), new PointF(53.3f, 42.0f), new PointF(33.1f, 42.0f)};
        GridLayouts2.grid18_06[5] = new PointF[]{new PointF(53.3f, 0.0f), new PointF(73.5f, 0.0f), new PointF(73.5f, 25.5f), new PointF(53.3f, 25.5f)};
        GridLayouts2.grid18_06[6] = new PointF[]{new PointF(53.3f, 25.5f), new PointF(73.5f, 25.5f), new PointF(73.5f, 42.0f), new PointF(53.3f, 42.0f)};
        // The middle band has two cells split at x 33.1: cell 7 covers 33.1 × 33.2 = 1098.92 units
        // and cell 8 covers 40.4 × 33.2 = 1341.28.
        GridLayouts2.grid18_06[7] = new PointF[]{new PointF(0.0f, 42.0f), new PointF(33.1f, 42.0f), new PointF(33.1f, 75.2f), new PointF(0.0f, 75.2f)};
        GridLayouts2.grid18_06[8] = new PointF[]{new PointF(33.1f, 42.0f), new PointF(73.5f, 42.0f), new PointF(73.5f, 75.2f), new PointF(33.1f, 75.2f)};
        // Bottom band, four cells with edges 17.7, 33.1 and 52. The 52 has no counterpart in the
        // top band's 53.3.
        GridLayouts2.grid18_06[9] = new PointF[]{new PointF(0.0f, 75.2f), new PointF(17.7f, 75.2f), new PointF(17.7f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid18_06[10] = new PointF[]{new PointF(17.7f, 75.2f), new PointF(33.1f, 75.2f), new PointF(33.1f, 100.0f), new PointF(17.7f, 100.0f)};
        GridLayouts2.grid18_06[11] = new PointF[]{new PointF(33.1f, 75.2f), new PointF(52.0f, 75.2f), new PointF(52.0f, 100.0f), new PointF(33.1f, 100.0f)};
        GridLayouts2.grid18_06[12] = new PointF[]{new PointF(52.0f, 75.2f), new PointF(73.5f, 75.2f), new PointF(73.5f, 100.0f), new PointF(52.0f, 100.0f)};
        // The right column, 73.5 to 100 and full height, is listed last as cells 13 to 17, split
        // at y 21, 40.4, 59.5 and 78.7. None of these match the splits on the left because only
        // the vertical edge at 73.5 is shared.
        GridLayouts2.grid18_06[13] = new PointF[]{new PointF(73.5f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 21.0f), new PointF(73.5f, 21.0f)};
        GridLayouts2.grid18_06[14] = new PointF[]{new PointF(73.5f, 21.0f), new PointF(100.0f, 21.0f), new PointF(100.0f, 40.4f), new PointF(73.5f, 40.4f)};
        GridLayouts2.grid18_06[15] = new PointF[]{new PointF(73.5f, 40.4f), new PointF(100.0f, 40.4f), new PointF(100.0f, 59.5f), new PointF(73.5f, 59.5f)};
        GridLayouts2.grid18_06[16] = new PointF[]{new PointF(73.5f, 59.5f), new PointF(100.0f, 59.5f), new PointF(100.0f, 78.7f), new PointF(73.5f, 78.7f)};
        GridLayouts2.grid18_06[17] = new PointF[]{new PointF(73.5f, 78.7f), new PointF(100.0f, 78.7f), new PointF(100.0f, 100.0f), new PointF(73.5f, 100.0f)};

        // The top row, 0 to 27.4, has five cells with edges 20.5, 41.3, 67.4 and 83.8. The middle
        // band, 27.4 to 58.7, holds stacked pairs at both sides with one large centre cell. Two
        // bottom rows of four cells fill 58.7 to 100.
        GridLayouts2.grid18_07[0] = new PointF[]{
                new PointF(0.0f, 0.0f), new PointF(20.5f, 0.0f), new PointF(20.5f, 27.4f), new PointF(0.0f, 27.4f)};
        GridLayouts2.grid18_07[1] = new PointF[]{new PointF(20.5f, 0.0f), new PointF(41.3f, 0.0f), new PointF(41.3f, 27.4f), new PointF(20.5f, 27.4f)};
        GridLayouts2.grid18_07[2] = new PointF[]{new PointF(41.3f, 0.0f), new PointF(67.4f, 0.0f), new PointF(67.4f, 27.4f), new PointF(41.3f, 27.4f)};
        GridLayouts2.grid18_07[3] = new PointF[]{new PointF(67.4f, 0.0f), new PointF(83.8f, 0.0f), new PointF(83.8f, 27.4f), new PointF(67.4f, 27.4f)};
        GridLayouts2.grid18_07[4] = new PointF[]{new PointF(83.8f, 0.0f), new PointF(100.0f, 0.0f), new PointF(100.0f, 27.4f), new PointF(83.8f, 27.4f)};
        // Left pair of the middle band, 0 to 30.4, split at y 43.4. The right pair, cells 8 and 9,
        // uses the same split.
        GridLayouts2.grid18_07[5] = new PointF[]{new PointF(0.0f, 27.4f), new PointF(30.4f, 27.4f), new PointF(30.4f, 43.4f), new PointF(0.0f, 43.4f)};
        GridLayouts2.grid18_07[6] = new PointF[]{new PointF(0.0f, 43.4f), new PointF(30.4f, 43.4f), new PointF(30.4f, 58.7f), new PointF(0.0f, 58.7f)};
        // The centre cell spans 30.4 to 67.4. Its right edge reuses the top row's 67.4, while its
        // left edge of 30.4 matches nothing above it.
        GridLayouts2.grid18_07[7] = new PointF[]{new PointF(30.4f, 27.4f), new PointF(67.4f, 27.4f), new PointF(67.4f, 58.7f), new PointF(30.4f, 58.7f)};
        GridLayouts2.grid18_07[8] = new PointF[]{new PointF(67.4f, 27.4f), new PointF(100.0f, 27.4f), new PointF(100.0f, 43.4f), new PointF(67.4f, 43.4f)};
        GridLayouts2.grid18_07[9] = new PointF[]{new PointF(67.4f, 43.4f), new PointF(100.0f, 43.4f), new PointF(100.0f, 58.7f), new PointF(67.4f, 58.7f)};
        // Two bottom rows, 58.7 to 78.7 and 78.7 to 100, share column edges 24.1, 48.7 and 73.3.
        // They are filled row by row as cells 10 to 13, then 14 to 17.
        GridLayouts2.grid18_07[10] = new PointF[]{new PointF(0.0f, 58.7f), new PointF(24.1f, 58.7f), new PointF(24.1f, 78.7f), new PointF(0.0f, 78.7f)};
        GridLayouts2.grid18_07[11] = new PointF[]{new PointF(24.1f, 58.7f), new PointF(48.7f, 58.7f), new PointF(48.7f, 78.7f), new PointF(24.1f, 78.7f)};
        GridLayouts2.grid18_07[12] = new PointF[]{new PointF(48.7f, 58.7f), new PointF(73.3f, 58.7f), new PointF(73.3f, 78.7f), new PointF(48.7f, 78.7f)};
        GridLayouts2.grid18_07[13] = new PointF[]{new PointF(73.3f, 58.7f), new PointF(100.0f, 58.7f), new PointF(100.0f, 78.7f), new PointF(73.3f, 78.7f)};
        GridLayouts2.grid18_07[14] = new PointF[]{new PointF(0.0f, 78.7f), new PointF(24.1f, 78.7f), new PointF(24.1f, 100.0f), new PointF(0.0f, 100.0f)};
        GridLayouts2.grid18_07[15] = new PointF[]{new PointF(24.1f, 78.7f), new PointF(48.7f, 78.7f), new PointF(48.7f, 100.0f), new PointF(24.1f, 100.0f)};
        GridLayouts2.grid18_07[16] = new PointF[]{new PointF(48.7f, 78.7f), new PointF(73.3f, 78.7f), new PointF(73.3f, 100.0f), new PointF(48.7f, 100.0f)};
        GridLayouts2.grid18_07[17] = new PointF[]{new PointF(73.3f, 78.7f), new PointF(100.0f, 78.7f), new PointF(100.0f, 100.0f), new PointF(73.3f, 100.0f)};

        // Each layout is stored under the drawable id of its icon. The stored value is the field's
        // array itself, filled above, so the cell data must be complete before a caller asks for
        // it. The order of these puts does not matter, because SparseArray keeps its keys sorted
        // whatever order they arrive in.
        drawableLayouts.put(R.drawable.icon_16grids_01, grid16_01);
        drawableLayouts.put(R.drawable.icon_16grids_02, grid16_02);
        drawableLayouts.put(R.drawable.icon_16grids_03, grid16_03);
        drawableLayouts.put(R.drawable.icon_16grids_04, grid16_04);
        drawableLayouts.put(R.drawable.icon_16grids_05, grid16_05);
        drawableLayouts.put(R.drawable.icon_16grids_06, grid16_06);
        drawableLayouts.put(R.drawable.icon_16grids_07, grid16_07);
        // The seventeen-cell layouts, registered under their own icon ids.
        drawableLayouts.put(R.drawable.icon_17grids_01, grid17_01);
        drawableLayouts.put(R.drawable.icon_17grids_02, grid17_02);
        drawableLayouts.put(R.drawable.icon_17grids_03, grid17_03);
        drawableLayouts.put(R.drawable.icon_17grids_04, grid17_04);
        drawableLayouts.put(R.drawable.icon_17grids_05, grid17_05);
        drawableLayouts.put(R.drawable.icon_17grids_06, grid17_06);
        drawableLayouts.put(R.drawable.icon_17grids_07, grid17_07);
        // The eighteen-cell layouts. This final put makes twenty-one entries in all, one per
        // field.
        drawableLayouts.put(R.drawable.icon_18grids_01, grid18_01);
        drawableLayouts.put(R.drawable.icon_18grids_02, grid18_02);
        drawableLayouts.put(R.drawable.icon_18grids_03, grid18_03);
        drawableLayouts.put(R.drawable.icon_18grids_04, grid18_04);
        drawableLayouts.put(R.drawable.icon_18grids_05, grid18_05);
        drawableLayouts.put(R.drawable.icon_18grids_06, grid18_06);
        drawableLayouts.put(R.drawable.icon_18grids_07, grid18_07);
    }

    /**
     * Looks up the layout for a drawable id and returns the same shared array stored by the static
     * block. Every caller receives the same PointF objects, so any change a caller makes to a cell
     * or point is seen by all later callers. The method has no access modifier, so only code in
     * this package can call it.
     */
    static PointF[][] getLayoutsForDrawable(int layoutDrawableId) {
        // Sends Logger.f a tag and a message containing indexOfKey for the id. This is the key's
        // position in the sorted key set, or a negative number when the id is not registered, so
        // the message shows whether the lookup below will succeed. This is a second binary search,
        // separate from the one done by get.
        Logger.info("GridLayouts18", "layoutDrawableId index=" + drawableLayouts.indexOfKey(layoutDrawableId));
        // Returns null for any id not registered above. Callers must check for null before reading
        // the cells or their vertex arrays.
        return drawableLayouts.get(layoutDrawableId);
    }
}
