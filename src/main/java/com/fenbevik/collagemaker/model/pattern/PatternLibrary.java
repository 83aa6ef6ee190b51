/*
 * Builds the fixed catalogue of background patterns once, when the class is first initialized, and
 * hands it out through static getters. A static initializer fills eleven lists of plain drawable
 * patterns through PatternFactory.createResourcePattern. It fills one list of gradients through
 * createGradientPattern, which adds an orientation and parsed colors to each drawable id. The
 * getters return these lists themselves, so every caller shares the same objects and order.
 * getGradientPattern gives bounds-checked access to one gradient, and getThumbnailSize supplies
 * the pixel size that every ResourcePatternItem reports.
 */
package com.fenbevik.collagemaker.model.pattern;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景图拼接类
 */
public final class PatternLibrary {

    // 每套背景花纹
    private static final List<PatternItem> basicPatterns = new ArrayList<>();
    /**
     * Like every list here, the field is final but the ArrayList is not: final only fixes which
     * list the field refers to, while elements can still be added or removed, and the static block
     * below is the only place in this class that fills it.
     */
    private static final List<PatternItem> geometricPatterns = new ArrayList<>();
    /**
     * Elements keep the order in which the static block adds them, so the drawable with suffix 001
     * sits at index 0 and 012 at index 11 of the twelve entries.
     */
    private static final List<PatternItem> brushPatterns = new ArrayList<>();
    /**
     * Twelve entries, pattern_e1_01 through pattern_e1_12; a drawable's two-digit suffix minus one
     * gives its index, e.g. pattern_e1_07 is at index 6.
     */
    private static final List<PatternItem> patternsE1 = new ArrayList<>();
    /**
     * Twelve pattern_f1 entries; no item object is shared with another set, since each add builds
     * a new one.
     */
    private static final List<PatternItem> patternsF1 = new ArrayList<>();
    /**
     * Twelve pattern_h1 entries, filled after the F1 set.
     */
    private static final List<PatternItem> patternsH1 = new ArrayList<>();
    /**
     * At 22 entries this is the largest of the plain-drawable sets, so valid indices run from 0 to
     * 21; code that assumed twelve per set would never reach the last ten.
     */
    private static final List<PatternItem> emojiPatterns = new ArrayList<>();
    private static final List<PatternItem> ornamentPatterns = new ArrayList<>();
    private static final List<PatternItem> halloweenPatterns = new ArrayList<>();
    /**
     * Only eight entries, indices 0 to 7: calling get with 8 or more on this list throws
     * IndexOutOfBoundsException, unlike getGradientPattern, which returns null for an out-of-range
     * index.
     */
    private static final List<PatternItem> thanksgivingPatterns = new ArrayList<>();
    /**
     * Fifteen entries, indices 0 to 14, filled last among the plain-drawable sets, just before the
     * gradients.
     */
    private static final List<PatternItem> xmasPatterns = new ArrayList<>();
    /**
     * Declared with element type GradientPatternItem so getGradientPattern can return the subtype
     * without a cast. Because Java generics are invariant, this list is not a List<PatternItem>
     * and cannot be passed straight to PatternFactory.indexOfUri, as the other lists can.
     */
    private static final List<GradientPatternItem> gradientPatterns = new ArrayList<>();

    // 添加背景花纹
    static {
        // 基础花纹
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_001));
        // The static initializer runs once, when the class is first initialized, for example on
        // the first call to any getter here. Each createResourcePattern call builds a new
        // ResourcePatternItem whose constructor stores whatever
        // CollageMakerApplication.getContext() returns at that moment, and getUri later uses that
        // stored value. If any step here throws, class initialization fails with
        // ExceptionInInitializerError and later uses of PatternLibrary fail with
        // NoClassDefFoundError.
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_002));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_003));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_004));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_005));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_006));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_007));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_008));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_009));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_010));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_011));
        basicPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_basic_012));

        // 几何花纹
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_001));
        // Every add creates a separate item object, but ResourcePatternItem.equals compares only
        // resId, so two items built from the same drawable compare equal even as distinct
        // instances in different lists.
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_002));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_003));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_004));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_005));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_006));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_007));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_008));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_009));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_010));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_011));
        geometricPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_geometric_012));

        // 刷子
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_001));
        // Only the resource id is set on these items; name and key keep their initial values,
        // since createResourcePattern assigns nothing else.
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_002));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_003));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_004));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_005));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_006));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_007));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_008));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_009));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_010));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_011));
        brushPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_brush_012));

        // E1----------------------------------------------------------------
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_01));
        // Adding, removing or reordering lines in these blocks shifts the position of every later
        // entry in that list, and the getters expose those positions directly through the list.
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_02));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_03));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_04));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_05));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_06));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_07));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_08));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_09));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_10));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_11));
        patternsE1.add(PatternFactory.createResourcePattern(R.drawable.pattern_e1_12));

        // F1----------------------------------------------------------------
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_01));
        // The F1 set mirrors E1: suffixes 01 to 12 map to indices 0 to 11.
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_02));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_03));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_04));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_05));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_06));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_07));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_08));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_09));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_10));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_11));
        patternsF1.add(PatternFactory.createResourcePattern(R.drawable.pattern_f1_12));

        // H1------------------------------------------------------
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_01));
        // Thumbnail size is the same for all of these: each item's getThumbnailSize defers to
        // PatternLibrary.getThumbnailSize rather than measuring its drawable.
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_02));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_03));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_04));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_05));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_06));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_07));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_08));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_09));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_10));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_11));
        patternsH1.add(PatternFactory.createResourcePattern(R.drawable.pattern_h1_12));

        // emoji
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_01));
        // Emoji suffixes run from 01 to 22 with no gaps, so pattern_emoji_22 lands at index 21,
        // the last valid index.
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_02));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_03));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_04));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_05));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_06));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_07));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_08));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_09));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_10));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_11));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_12));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_13));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_14));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_15));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_16));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_17));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_18));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_19));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_20));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_21));
        emojiPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_emoji_22));

        // Ornaments
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_01));
        // No URI is stored at creation; ResourcePatternItem.getUri derives one from the saved
        // context and resId on every call, so a lookup through PatternFactory.indexOfUri rebuilds
        // URIs as it scans.
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_02));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_03));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_04));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_05));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_06));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_07));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_08));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_09));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_10));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_11));
        ornamentPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_ornaments_12));

        // Halloween
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_01));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_02));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_03));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_04));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_05));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_06));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_07));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_08));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_09));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_10));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_11));
        halloweenPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_halloween_12));
        // Thanksgiving
        thanksgivingPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_thanksgiving_01));
        // The list ends after pattern_thanksgiving_08, at index 7.
        thanksgivingPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_thanksgiving_02));
        thanksgivingPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_thanksgiving_03));
        thanksgivingPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_thanksgiving_04));
        thanksgivingPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_thanksgiving_05));
        thanksgivingPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_thanksgiving_06));
        thanksgivingPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_thanksgiving_07));
        thanksgivingPatterns
                .add(PatternFactory.createResourcePattern(R.drawable.pattern_thanksgiving_08));
        // Xmas
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_01));
        // Fifteen entries close the plain sets; pattern_xmas_15 is at index 14.
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_02));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_03));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_04));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_05));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_06));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_07));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_08));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_09));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_10));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_11));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_12));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_13));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_14));
        xmasPatterns.add(PatternFactory.createResourcePattern(R.drawable.pattern_xmas_15));


        // 渐变色列表
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_01, GradientDrawable.Orientation.BL_TR,
                new int[]{
                        Color.parseColor("#EAF599"),
                        Color.parseColor("#7BF6F5")
                }));
        // Each gradient entry pairs a thumbnail drawable with the orientation and colors stored on
        // a GradientPatternItem. createGradientPattern sets resId to the drawable, so getUri,
        // getResId and equals work on it exactly as for plain patterns, while orientation and
        // colors are only held for whoever draws the gradient. Color.parseColor turns a #RRGGBB
        // string into an opaque ARGB int: #63C1FE becomes 0xFF63C1FE. A malformed string would
        // throw IllegalArgumentException here and fail class initialization.
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_02, GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor("#63C1FE"),
                        Color.parseColor("#FBC1F2")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_03, GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor("#6FE9D3"),
                        Color.parseColor("#9082E6")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_04, GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor("#FED3FE"),
                        Color.parseColor("#FBCBBF")
                }));

        // LEFT_RIGHT puts the first color at the left edge and the last at the right, so #9DF1EC
        // runs across to #4ACBC3.
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_05, GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        Color.parseColor("#9DF1EC"),
                        Color.parseColor("#4ACBC3")
                }));
        // TL_BR runs diagonally from top-left to bottom-right; it is the most frequent orientation
        // in this list, used by ten of the twenty-three gradients.
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_06, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#FFB983"),
                        Color.parseColor("#FE6DE5")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_07, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#C9FEBE"),
                        Color.parseColor("#FEADBA")
                }));
        // Entries 05, 08 and 09 are the three gradients in this list that use LEFT_RIGHT.
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_08, GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        Color.parseColor("#FA7491"),
                        Color.parseColor("#FF9A88")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_09, GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        Color.parseColor("#FD7096"),
                        Color.parseColor("#FEE331")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_10, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#00A9C1"),
                        Color.parseColor("#E6F97E")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_11, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#19D2E5"),
                        Color.parseColor("#4326CA")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_12, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#FCAC39"),
                        Color.parseColor("#FF4A86")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_13, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#FECF08"),
                        Color.parseColor("#FE18BD")
                }));
        // This is the first of seven three-color entries; a GradientDrawable given colors without
        // positions spreads them evenly, so #F08887 falls at the vertical midpoint between #31D9FF
        // at the top and #FF5E4F at the bottom.
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_14, GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor("#31D9FF"),
                        Color.parseColor("#F08887"),
                        Color.parseColor("#FF5E4F")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_15, GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor("#42C14A"),
                        Color.parseColor("#00AB81"),
                        Color.parseColor("#003B8E")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_16, GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor("#004ABF"),
                        Color.parseColor("#CB33A5"),
                        Color.parseColor("#F76061")
                }));
        // BL_TR starts the first color at the bottom-left corner, so #9BEFE1 sits there and
        // #4925F4 at the top-right.
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_17, GradientDrawable.Orientation.BL_TR,
                new int[]{
                        Color.parseColor("#9BEFE1"),
                        Color.parseColor("#4925F4")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_18, GradientDrawable.Orientation.BL_TR,
                new int[]{
                        Color.parseColor("#FF7BF5"),
                        Color.parseColor("#5A86FF")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_19, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#FAC8FC"),
                        Color.parseColor("#D100E0")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_20, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#36D08E"),
                        Color.parseColor("#C8E077"),
                        Color.parseColor("#FF54CE")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_21, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#8977EB"),
                        Color.parseColor("#35F4FB"),
                        Color.parseColor("#F5FE7E")
                }));
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_22, GradientDrawable.Orientation.TL_BR,
                new int[]{
                        Color.parseColor("#634EF4"),
                        Color.parseColor("#EBC7FA"),
                        Color.parseColor("#5FE9C9")
                }));
        // Last gradient: it lands at index 22, making the list 23 long, which is the bound that
        // getGradientPattern checks against.
        gradientPatterns.add(PatternFactory.createGradientPattern(
                R.drawable.pattern_gradient_23, GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.parseColor("#6DCDD0"),
                        Color.parseColor("#BDD7B9"),
                        Color.parseColor("#FFA86D")
                }));

    }

    /**
     * Returns the shared static list itself, not a copy; anything a caller adds, removes or
     * reorders in it is seen by every later caller.
     */
    public static List<PatternItem> getBasicPatterns() {
        return basicPatterns;
    }

    /**
     * Like the other getters, this has no effect beyond the class initialization that the first
     * access to the class triggers.
     */
    public static List<PatternItem> getGeometricPatterns() {
        return geometricPatterns;
    }

    public static List<PatternItem> getBrushPatterns() {
        return brushPatterns;
    }

    public static List<PatternItem> getPatternsE1() {
        return patternsE1;
    }

    public static List<PatternItem> getPatternsF1() {
        return patternsF1;
    }

    public static List<PatternItem> getPatternsH1() {
        return patternsH1;
    }

    /**
     * Returns 22 items, more than the twelve that most other getters return.
     */
    public static List<PatternItem> getEmojiPatterns() {
        return emojiPatterns;
    }

    public static List<PatternItem> getOrnamentPatterns() {
        return ornamentPatterns;
    }

    public static List<PatternItem> getHalloweenPatterns() {
        return halloweenPatterns;
    }

    /**
     * Returns only eight items, fewer than any other set.
     */
    public static List<PatternItem> getThanksgivingPatterns() {
        return thanksgivingPatterns;
    }

    /**
     * Returns the fifteen Xmas items.
     */
    public static List<PatternItem> getXmasPatterns() {
        return xmasPatterns;
    }

    /**
     * Returns the live gradient list; callers can read getOrientation and getColors on its
     * elements without casting.
     */
    public static List<GradientPatternItem> getGradientPatterns() {
        return gradientPatterns;
    }

    /**
     * Bounds-checked lookup: with the 23 entries built above, index 0 returns the first gradient
     * and 22 the last, while -1 or 23 return null instead of throwing, so callers must check the
     * result for null.
     */
    public static GradientPatternItem getGradientPattern(int index) {
        if (index >= 0 && index < gradientPatterns.size()) {
            return gradientPatterns.get(index);
        } else {
            return null;
        }
    }

    /**
     * Every ResourcePatternItem, gradients included, reports this value from getThumbnailSize. It
     * asks AppUtils2.dpToPx for 73 dp against the application context on each call; nothing is
     * cached, so the result follows whatever that context reports at call time.
     */
    public static int getThumbnailSize() {
        return AppUtils2.dpToPx(CollageMakerApplication.getContext(), 73.0F);
    }
}
