package com.fenbevik.collagemaker.appdata;

import android.content.Context;
import android.graphics.PointF;

import com.bodyeditor.slimbody.perfect.R;

/**
 * Collage layouts by photo count. Counts 10 to 18 have drawn templates whose cells come from
 * GridLayouts and GridLayouts2 (keyed by the template icon id). Smaller counts have no template
 * icons; they get an even grid of rectangles. All points are on the 0 to 100 scale.
 */
public final class LayoutCalculator {

    /**
     * Template icon ids per photo count; counts without templates have an empty list.
     */
    public static final Integer[][] TEMPLATES = new Integer[19][];

    static {
        for (int i = 0; i < TEMPLATES.length; i++) {
            TEMPLATES[i] = new Integer[0];
        }
        TEMPLATES[10] = new Integer[]{R.drawable.icon_10grids_01, R.drawable.icon_10grids_02,
                R.drawable.icon_10grids_03, R.drawable.icon_10grids_04, R.drawable.icon_10grids_05,
                R.drawable.icon_10grids_06, R.drawable.icon_10grids_07, R.drawable.icon_10grids_08};
        TEMPLATES[11] = new Integer[]{R.drawable.icon_11grids_01, R.drawable.icon_11grids_02,
                R.drawable.icon_11grids_03, R.drawable.icon_11grids_04, R.drawable.icon_11grids_05,
                R.drawable.icon_11grids_06, R.drawable.icon_11grids_07, R.drawable.icon_11grids_08,
                R.drawable.icon_11grids_09};
        TEMPLATES[12] = new Integer[]{R.drawable.icon_12grids_01, R.drawable.icon_12grids_02,
                R.drawable.icon_12grids_03, R.drawable.icon_12grids_04, R.drawable.icon_12grids_05,
                R.drawable.icon_12grids_06, R.drawable.icon_12grids_07, R.drawable.icon_12grids_08,
                R.drawable.icon_12grids_09};
        TEMPLATES[13] = new Integer[]{R.drawable.icon_13grids_01, R.drawable.icon_13grids_02,
                R.drawable.icon_13grids_03, R.drawable.icon_13grids_04, R.drawable.icon_13grids_05,
                R.drawable.icon_13grids_06, R.drawable.icon_13grids_07, R.drawable.icon_13grids_08,
                R.drawable.icon_13grids_09, R.drawable.icon_13grids_10};
        TEMPLATES[14] = new Integer[]{R.drawable.icon_14grids_01, R.drawable.icon_14grids_02,
                R.drawable.icon_14grids_03, R.drawable.icon_14grids_04, R.drawable.icon_14grids_05,
                R.drawable.icon_14grids_06, R.drawable.icon_14grids_07, R.drawable.icon_14grids_08};
        TEMPLATES[15] = new Integer[]{R.drawable.icon_15grids_01, R.drawable.icon_15grids_02,
                R.drawable.icon_15grids_03, R.drawable.icon_15grids_04, R.drawable.icon_15grids_06,
                R.drawable.icon_15grids_07};
        TEMPLATES[16] = new Integer[]{R.drawable.icon_16grids_01, R.drawable.icon_16grids_02,
                R.drawable.icon_16grids_03, R.drawable.icon_16grids_04, R.drawable.icon_16grids_05,
                R.drawable.icon_16grids_06, R.drawable.icon_16grids_07};
        TEMPLATES[17] = new Integer[]{R.drawable.icon_17grids_01, R.drawable.icon_17grids_02,
                R.drawable.icon_17grids_03, R.drawable.icon_17grids_04, R.drawable.icon_17grids_05,
                R.drawable.icon_17grids_06, R.drawable.icon_17grids_07};
        TEMPLATES[18] = new Integer[]{R.drawable.icon_18grids_01, R.drawable.icon_18grids_02,
                R.drawable.icon_18grids_03, R.drawable.icon_18grids_04, R.drawable.icon_18grids_05,
                R.drawable.icon_18grids_06, R.drawable.icon_18grids_07};
    }

    /**
     * The first template of the count, or 0 when the count has none.
     */
    public static int getDefaultTemplateDrawableId(int count) {
        if (count < 0 || count >= TEMPLATES.length || TEMPLATES[count].length == 0) {
            return 0;
        }
        return TEMPLATES[count][0];
    }

    /**
     * Cells of a template, or null for an id that is no template.
     */
    public static PointF[][] getLayoutPoints(int templateId) {
        if (templateId == 0) {
            return null;
        }
        PointF[][] points = GridLayouts.getLayout(templateId);
        if (points == null) {
            points = GridLayouts2.getLayoutsForDrawable(templateId);
        }
        return points;
    }

    /**
     * The default template's cells, else an even grid: ceil(sqrt(count)) columns, rows filled
     * left to right, the last row's cells widened to fill it. For example 5 gives 3 + 2.
     */
    public static PointF[][] getDefaultPoints(int count) {
        PointF[][] points = getLayoutPoints(getDefaultTemplateDrawableId(count));
        if (points != null || count <= 0) {
            return points;
        }
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        points = new PointF[count][];
        float cellHeight = 100.0f / rows;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int inRow = (row == rows - 1) ? count - row * columns : columns;
            float cellWidth = 100.0f / inRow;
            float left = (i % columns) * cellWidth;
            float top = row * cellHeight;
            points[i] = new PointF[]{new PointF(left, top), new PointF(left + cellWidth, top),
                    new PointF(left + cellWidth, top + cellHeight), new PointF(left, top + cellHeight)};
        }
        return points;
    }

    /**
     * Cells for the template stored for this count, else the default cells.
     */
    public static PointF[][] calculatePoints(Context context, int count) {
        PointF[][] points = getLayoutPoints(AppPreferences.getTemplateDrawableId(context, count));
        return points != null ? points : getDefaultPoints(count);
    }

    /**
     * Grids (the even default grid, id 0, and every known template) have cell borders; an id that
     * names no layout has none to size.
     */
    public static boolean isBorderless(int templateId) {
        return templateId != 0 && getLayoutPoints(templateId) == null;
    }

    /**
     * Dragging a shared edge works only when every cell is an axis-aligned rectangle, as in the
     * even default grid (id 0). An id that names no layout is unsupported.
     */
    public static boolean isAdjustDragUnsupported(int templateId) {
        if (templateId == 0) {
            return false;
        }
        PointF[][] points = getLayoutPoints(templateId);
        if (points == null) {
            return true;
        }
        for (PointF[] cell : points) {
            if (cell == null || cell.length != 4) {
                return true;
            }
            if (cell[0].y != cell[1].y || cell[1].x != cell[2].x || cell[2].y != cell[3].y
                    || cell[3].x != cell[0].x) {
                return true;
            }
        }
        return false;
    }
}
