/*
 * Static helpers over the ItemHolder singleton and its main GridContainerItem. Most methods read
 * or change the holder's item lists (items, stickerItems, textItems, doodleItems) or forward one
 * setting to the main item, and fall back to a fixed default when there is no main item. Item
 * kinds are told apart with instanceof checks, and several scans combine these checks with
 * per-item flags. Template ratios and the background saved before a frame are kept in the collage
 * preferences. Four static flags are shared process-wide, and resetAllState clears two of them
 * together with the holder's items and lock.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.geometry.PolygonHandle;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageFrameFragment;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Final class with only static members; all its state is the four static flags plus whatever it
 * reaches through ItemHolder.getInstance().
 */
public final class ItemUtils {

    /**
     * Read by isSuspended and reset to false by resetAllState; no method here sets it to true, so
     * any other change goes through the public field directly.
     */
    public static boolean suspended = false;
    /**
     * Set on every change to the item set or an item (add, delete, move, draw) and read back by
     * hasCollageFlagSet.
     */
    private static boolean collageChanged = false;
    /**
     * Set when the collage layout (template, borders) is changed by the user.
     */
    private static boolean layoutChanged = false;
    /**
     * Set by lock() and cleared by resetAllState. While true, hasPendingStickers and
     * hasPendingOverlays return false without scanning. This flag is separate from the holder's
     * own lock used by lockItems and isItemsLocked.
     */
    public static boolean locked = false;

    public static ItemHolder getItemManager() {
        return ItemHolder.getInstance();
    }

    /**
     * Calls saveState on every entry of the holder's items list, in list order; releaseItems is
     * the matching pass that calls restoreState.
     */
    public static void refreshItems() {
        final List<GraphicsItem> items = ItemHolder.getInstance().items;
        final Iterator<GraphicsItem> it = items.iterator();
        while (it.hasNext()) {
            final GraphicsItem item = it.next();
            item.saveState();
        }
    }

    public static void releaseItems() {
        final List<GraphicsItem> items = ItemHolder.getInstance().items;
        final Iterator<GraphicsItem> it = items.iterator();
        while (it.hasNext()) {
            final GraphicsItem item = it.next();
            item.restoreState();
        }
    }

    /**
     * Clears the setLocked2 flag on each MeshStrokeItem in items; items of other types are left as
     * they are.
     */
    public static void updateStickers() {
        final List<GraphicsItem> items = ItemHolder.getInstance().items;
        final Iterator<GraphicsItem> it = items.iterator();
        while (it.hasNext()) {
            GraphicsItem item = it.next();
            if (item instanceof MeshStrokeItem) {
                ((MeshStrokeItem) item).setLocked2(false);
            }
        }
    }

    /**
     * 判断传入的GraphicsItem 是否是当前固定的GraphicsItem
     */
    public static boolean isCurrentItem(final GraphicsItem item) {
        // Compares by identity with the holder's pinned item. If either side is null the result is
        // false, so a null argument never matches an absent pin.
        final GraphicsItem baseItem = ItemHolder.getInstance().getPinnedItem();
        if (baseItem != null && item != null && baseItem == item) {
            return true;
        }
        return false;
    }

    public static void addItem(final GraphicsItem item) {
        // Makes the item the holder's pinned item, the one isCurrentItem compares against.
        ItemHolder.getInstance().setPinnedItem(item);
    }

    public static void removeItem(final GraphicsItem item) {
        // Passes the item to ItemHolder.bringToFront.
        ItemHolder.getInstance().bringToFront(item);
    }

    /**
     * 判断当前GraphicsItem 是否被选中
     */
    public static boolean hasSelection() {
        // Both checks are needed: an index of -1 means nothing is selected, and even with an index
        // set, the current item can still come back null.
        return ItemHolder.getInstance().selectedIndex != -1
                && ItemHolder.getInstance().getCurrentItem() != null;
    }

    public static void setEditMode(final boolean value) {
        // Forwards the flag to ItemHolder.setMainItemMoving.
        ItemHolder.getInstance().setMainItemMoving(value);
    }

    public static void setAllItemsEnabled(final boolean enabled) {
        // Walks only stickerItems and changes visibility, not editability; enableAllItems calls
        // this with true.
        final Iterator<GraphicsItem> it = ItemHolder.getInstance().stickerItems.iterator();
        while (it.hasNext()) {
            final GraphicsItem item = it.next();
            item.setVisible(enabled);
        }
    }


    public static void setBaseItemsEnabled(boolean enabled) {
        final List<GraphicsItem> items = ItemHolder.getInstance().items;
        final Iterator<GraphicsItem> it = items.iterator();
        while (it.hasNext()) {
            final GraphicsItem item = it.next();
            // TranslucentImageItem and ImageItem entries keep their editable state; every other
            // entry in items takes the given value.
            if (item instanceof TranslucentImageItem
                    || item instanceof ImageItem) {
                continue;
            }
            item.setEditable(enabled);
        }
    }

    public static void showTextItems() {
        final List<GraphicsItem> items = ItemHolder.getInstance().items;
        final Iterator<GraphicsItem> it = items.iterator();
        while (it.hasNext()) {
            final GraphicsItem item = it.next();
            // Only turns editing on for TextItem entries; it never turns it off, so disabling has
            // to go through one of the other setters.
            if (isTextItem(item)) {
                item.setEditable(true);
            }
        }
    }


    public static void setNonDecorEnabled(boolean flag) {
        final Iterator<GraphicsItem> it = ItemHolder.getInstance().items.iterator();
        while (it.hasNext()) {
            final GraphicsItem item = it.next();
            // The flag is inverted: passing true makes the remaining items non-editable.
            // TranslucentImageItem, ImageItem and MeshStrokeItem entries are skipped.
            if (item instanceof TranslucentImageItem
                    || item instanceof ImageItem || item instanceof MeshStrokeItem) {
                continue;
            }
            item.setEditable(!flag);
        }
    }

    public static void setNonTemplateEnabled(boolean flag) {
        final Iterator<GraphicsItem> it = ItemHolder.getInstance().items.iterator();
        while (it.hasNext()) {
            final GraphicsItem item = it.next();
            // Same inverted rule as setNonDecorEnabled, but HairColorItem is skipped instead of
            // MeshStrokeItem, so mesh strokes are affected here.
            if (item instanceof TranslucentImageItem
                    || item instanceof ImageItem || item instanceof HairColorItem) {
                continue;
            }
            item.setEditable(!flag);
        }
    }

    public static void setStickersLocked(final boolean flag) {
        final Iterator<GraphicsItem> it = ItemHolder.getInstance().items.iterator();
        while (it.hasNext()) {
            final GraphicsItem item = it.next();
            // Sets the dragging state of each MeshStrokeItem in items to the given flag.
            if (item instanceof MeshStrokeItem) {
                ((MeshStrokeItem) item).setDragging(flag);
            }
        }
    }

    /**
     * 是否有任意的有边框的graphicsItem类型
     */
    public static boolean isAnyFrame(final GraphicsItem item) {
        // Gives the same result as isFrameItem, which tests for TimedItem.
        return isFrameItem(item);
    }

    public static boolean isValidItem(GraphicsItem baseItem) {
        return (baseItem != null);
    }

    public static boolean isCollageItem(final GraphicsItem baseItem) {
        // The type predicates from here on return false for null. Because getMainItem is typed
        // GridContainerItem, calling this on the main item is the same as a null check, so the
        // mainItem != null guards used elsewhere in the class act the same way.
        return (baseItem != null && (baseItem instanceof GridContainerItem));
    }

    public static boolean isShapeItem(GraphicsItem baseItem) {
        return (baseItem != null && (baseItem instanceof DoodleItem));
    }

    public static boolean isTextItem(final GraphicsItem baseItem) {
        return (baseItem != null && (baseItem instanceof TextItem));
    }

    public static boolean isFrameItem(final GraphicsItem baseItem) {
        return (baseItem != null && (baseItem instanceof TimedItem));
    }

    public static boolean isTextItemWithStyle(final GraphicsItem baseItem) {
        // The && short-circuit means the cast to TextItem runs only after isTextItem has confirmed
        // the type.
        return isTextItem(baseItem)
                && ((TextItem) baseItem).getMode() == 1;
    }


    /**
     * 获取当前被选中的GraphicsItem
     *
     * @return GraphicsItem.class
     */
    public static GraphicsItem getSelectedItem() {
        return ItemHolder.getInstance().getCurrentItem();
    }

    public static void selectItem(GraphicsItem item) {
        ItemHolder.getInstance().addItem(item);
    }

    public static void setSelectedItem(final GraphicsItem baseItem) {
        // A null item is logged and nothing changes, so neither the holder nor the container loses
        // its current selection.
        if (baseItem == null) {
            Logger.error("ItemUtils", "setSelectedItem failed: baseItem == null");
        } else {
            // The holder's selection is updated first. Then, for a GridImageItem inside a collage
            // main item, the container's own selection is moved to the same photo, so both
            // selections point to it.
            ItemHolder.getInstance().selectItem(baseItem);
            final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
            if (isPhotoItem(baseItem)
                    && isCollageItem(mainItem)) {
                mainItem.selectItem(baseItem);
            }
        }
    }

    public static TextItem getSelectedTextItem() {
        // Returns the holder's getCurrentStickerItem, which is typed TextItem.
        return ItemHolder.getInstance().getCurrentStickerItem();
    }

    public static MeshStrokeItem getSelectedStickerItem() {
        // Returns the holder's getCurrentDoodleItem, which is typed MeshStrokeItem.
        return ItemHolder.getInstance().getCurrentDoodleItem();
    }

    public static DoodleItem getSelectedShapeItem() {
        // Returns the holder's getBackgroundItem, which is typed DoodleItem; hasShapeItem tests
        // the same value for null.
        return ItemHolder.getInstance().getBackgroundItem();
    }

    public static boolean hasSelectedImageContent() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // Without a collage main item the answer is false. Otherwise the result is whether the
        // container's background item is tiled, and that background item must be non-null.
        if (!isCollageItem(mainItem))
            return false;
        return mainItem.getBackgroundItem().isTiled();
    }

    public static boolean isLeftEdgeSnapped(final GraphicsItem baseItem) {
        // Uses the bounds of the photo's grid shape from getItemBounds, not
        // GridImageItem.getBounds. A null result (not a photo, or no shape) gives false.
        final RectF rect = getItemBounds(baseItem);
        if (rect != null) {
            // The edge is rounded and must lie strictly between 0 and 100. For example, 50.2
            // rounds to 50 and gives true, 0.4 rounds to 0 and gives false, and 99.6 rounds to 100
            // and gives false. Negative coordinates always give false.
            int flag = Math.round(rect.left);
            if (flag > 0 && flag < 100) {
                return true;
            }
        }
        return false;
    }


    public static boolean isTopEdgeSnapped(final GraphicsItem baseItem) {
        // Same test as isLeftEdgeSnapped, applied to the rounded top edge of the grid-shape
        // bounds.
        final RectF rect = getItemBounds(baseItem);
        if (rect != null) {
            int flag = Math.round(rect.top);
            if (flag > 0 && flag < 100) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRightEdgeSnapped(final GraphicsItem baseItem) {
        // Same test, applied to the rounded right edge.
        final RectF rect = getItemBounds(baseItem);
        if (rect != null) {
            int flag = Math.round(rect.right);
            if (flag > 0 && flag < 100) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBottomEdgeSnapped(final GraphicsItem baseItem) {
        // Same test, applied to the rounded bottom edge.
        final RectF rect = getItemBounds(baseItem);
        if (rect != null) {
            int flag = Math.round(rect.bottom);
            if (flag > 0 && flag < 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first handle of the photo's grid shape, in list order, that lies within a
     * tolerance of the probe point (x, y). Non-photo items, a missing shape and an empty handle
     * list all give null.
     */
    private static PolygonHandle findSnapPoint(final GraphicsItem baseItem,
                                           final float x, final float y) {
        List<PolygonHandle> snapPoints = null;
        if (isPhotoItem(baseItem)) {
            final GridImageItem photoItem = (GridImageItem) baseItem;
            final IrregularPolygonItem pickerShape = photoItem.getGridShape();
            if (pickerShape != null) {
                snapPoints = pickerShape.getHandles();
                // An empty handle list is turned into null so that the single check below covers
                // all three no-handle cases.
                if (snapPoints == null || snapPoints.size() <= 0) {
                    snapPoints = null;
                }
            }
        }
        if (snapPoints != null && snapPoints.size() > 0) {
            // A tolerance of 1 in the handle coordinate space. It is added to half the handle's
            // extent in the box test and used on its own in the single-axis tests.
            final float errX = 1.0f;
            final float errY = 1.0f;
            for (int i = 0; i < snapPoints.size(); i++) {
                final PolygonHandle snapPoint = snapPoints.get(i);
                final float px = snapPoint.getMidpoint().x;
                final float py = snapPoint.getMidpoint().y;
                final float w = snapPoint.getWidthDelta();
                final float h = snapPoint.getHeightDelta();
                // sloped, non-horizontal handles are matched by area or x, the rest by y only
                if (snapPoint.getSlope() != 0f
                        && !snapPoint.isHorizontal()) {
                    // A finite, non-vertical slope uses a box test around the midpoint. For
                    // example, a midpoint of (50, 50) with width delta 20 and height delta 10
                    // accepts (59, 54), because 9 <= 11 and 4 <= 6, but rejects (62, 50), because
                    // 12 > 11.
                    if (!(Float.isNaN(snapPoint.getSlope()))
                            && !(snapPoint.isVertical())) {
                        if (Math.abs(x - px) <= w / 2.0f + errX
                                && Math.abs(y - py) <= h / 2.0f + errY) {
                            return snapPoint;
                        }
                    } else if (Math.abs(x - px) <= errX) {
                        return snapPoint;
                    }
                } else if (Math.abs(y - py) <= errY) {
                    return snapPoint;
                }
            }
        }
        return null;
    }

    private static RectF getItemRectF(final GraphicsItem baseItem) {
        // Uses GridImageItem.getBounds, unlike getItemBounds, which uses the grid shape. A
        // non-photo item gives null, and the find*SnapPoint methods then return null before any
        // search.
        if (!isPhotoItem(baseItem))
            return null;
        RectF rect = ((GridImageItem) baseItem).getBounds();
        return rect;
    }

    public static PolygonHandle findLeftSnapPoint(final GraphicsItem baseItem) {
        final RectF rect = getItemRectF(baseItem);
        if (rect == null)
            return null;
        // Probes at the middle of the left edge. For example, bounds of (10, 20, 110, 220) probe
        // at (10, 120).
        return findSnapPoint(baseItem, rect.left, rect.centerY());
    }

    public static PolygonHandle findTopSnapPoint(final GraphicsItem baseItem) {
        final RectF rect = getItemRectF(baseItem);
        if (rect == null)
            return null;
        // Probes at the middle of the top edge; for the same bounds that point is (60, 20).
        return findSnapPoint(baseItem, rect.centerX(), rect.top);
    }

    public static PolygonHandle findRightSnapPoint(final GraphicsItem baseItem) {
        final RectF rect = getItemRectF(baseItem);
        if (rect == null)
            return null;
        // Probes at the middle of the right edge, at (right, centerY).
        return findSnapPoint(baseItem, rect.right, rect.centerY());
    }

    public static PolygonHandle findBottomSnapPoint(final GraphicsItem baseItem) {
        final RectF rect = getItemRectF(baseItem);
        if (rect == null)
            return null;
        // Probes at the middle of the bottom edge, at (centerX, bottom).
        return findSnapPoint(baseItem, rect.centerX(), rect.bottom);
    }

    public static boolean isSpecialItem(final GraphicsItem baseItem) {
        // True for EmojiItem or MeshStrokeItem.
        return isOverlayItem(baseItem) || isStickerItem(baseItem);
    }

    public static boolean isEditableItem(final GraphicsItem baseItem) {
        // A TextItem counts only when its text is not empty, while emoji and mesh-stroke items
        // count whatever their content. Unlike isResizableItem, the item's own editable flag is
        // not consulted.
        if((isTextItem(baseItem)
                && !((TextItem) baseItem).isTextEmpty())
                || isOverlayItem(baseItem)
                || isStickerItem(baseItem)){
            return true;
        }

        return false;
    }

    public static boolean isResizableItem(GraphicsItem baseItem) {
        // The type checks return false for null, so baseItem.isEditable() is reached only for a
        // non-null text, emoji or mesh-stroke item.
        return (isOverlayItem(baseItem) || isStickerItem(baseItem) || isTextItem(baseItem))
                && baseItem.isEditable();
    }

    public static boolean isTextOrOverlay(final GraphicsItem baseItem) {
        return isTextItem(baseItem) || isOverlayItem(baseItem);
    }

    public static boolean isOverlayItem(final GraphicsItem baseItem) {
        return (baseItem != null && (baseItem instanceof EmojiItem));
    }


    public static boolean isStickerItem(final GraphicsItem baseItem) {
        return (baseItem != null && (baseItem instanceof MeshStrokeItem));
    }

    public static boolean isCanvasItem(final GraphicsItem baseItem) {
        return (baseItem != null && (baseItem instanceof WaterMarkItem));
    }

    public static boolean isContentItem(final GraphicsItem baseItem) {
        return (baseItem != null && (baseItem instanceof BackgroundItem));
    }

    public static boolean isPhotoItem(final GraphicsItem baseItem) {
        return (baseItem != null && (baseItem instanceof GridImageItem));
    }

    public static boolean isPlaceholderItem(final GraphicsItem baseItem) {
        return (baseItem != null && (baseItem instanceof TranslucentImageItem));
    }

    public static TranslucentImageItem getPlaceholderItem() {
        // Returns the holder's getFrameItem, which is typed TranslucentImageItem.
        return ItemHolder.getInstance().getFrameItem();
    }

    /**
     * 非空时交给 ItemHolder.deleteItem 处理
     * @param baseItem GraphicsItem
     * @return baseItem 是否非空
     */
    public static boolean addItemIfNonNull(final GraphicsItem baseItem) {
        // The true result only reports that the item was non-null and was passed on; the outcome
        // of deleteItem is not checked.
        if (baseItem != null) {
            ItemHolder.getInstance().deleteItem(baseItem);
            return true;
        }

        return false;
    }

    public static void removeUnfinishedStickers() {
        final Iterator<GraphicsItem> it = ItemHolder.getInstance().items.iterator();
        while (it.hasNext()) {
            final GraphicsItem item = it.next();
            // Removal goes through the iterator so the live items list can be changed during the
            // walk. Only MeshStrokeItem entries whose adjustment is not committed are dropped, the
            // same test hasUnfinishedSticker uses.
            if (item instanceof MeshStrokeItem
                    && !((MeshStrokeItem) item).isAdjustCommitted()) {
                it.remove();
            }
        }
        // The doodleItems list is then emptied completely, including entries that were committed.
        ItemHolder.getInstance().doodleItems.clear();
    }

    public static void removeHairItem() {
        final HairColorItem hairItem = ItemHolder.getInstance().getHairItem();
        if (hairItem != null) {
            // Hands the holder's hair item to ItemHolder.deleteItem through addItemIfNonNull; with
            // no hair item, nothing happens.
            addItemIfNonNull(hairItem);
        }
    }

    public static void removeWaterMarkItem() {
        final WaterMarkItem canvasItem = ItemHolder.getInstance().getShapeItem();
        if (canvasItem != null) {
            // Hands the holder's WaterMarkItem to ItemHolder.deleteItem in the same way.
            addItemIfNonNull(canvasItem);
        }
    }

    /**
     * 图片的 Uri 不在已有的图片路径中时返回 true
     */
    private static boolean isUnsavedCollage(final GridContainerItem mainItem) {
        // A null image URI gives false. The URI is turned into a path with uriToPath before it is
        // looked up in the container's file path list.
        return isCollageItem(mainItem) && mainItem.getImageUri() != null
                && !mainItem.getFilePaths().contains(AppUtils2.uriToPath(mainItem.getImageUri()));
    }

    public static Uri getUnsavedImageUri() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (!isCollageItem(mainItem))
            return null;
        // The URI is read before the unsaved test, but it is returned only when that test passes;
        // otherwise the result is null.
        final Uri uri = mainItem.getImageUri();
        if (isUnsavedCollage(mainItem))
            return uri;
        return null;
    }

    public static boolean replaceImageContent(final GraphicsItem baseItem) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // Returns false when there is no collage or the collage image is unsaved. Past that point,
        // and past the type check on the background, the result is true whether or not anything
        // changed.
        if (!isCollageItem(mainItem) || isUnsavedCollage(mainItem))
            return false;
        final BackgroundItem contentItem = mainItem.getBackgroundItem();
        if (!isContentItem(contentItem))
            return false;
        // Only when the background is drawn from the given item and at least one photo remains is
        // the background pointed at the photo at index 0. In bitmap mode the blurred background is
        // then rebuilt from that new source.
        if (contentItem.getSourceItem() == baseItem
                && getCollageCount() > 0) {
            contentItem.setSourceItem(getPhotoAt(0));
            if (contentItem.isBitmapMode())
                contentItem.updateBlurBg();
        }
        return true;
    }

    public static boolean resetSelectedPhoto(final GridContainerItem collageItem) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // The mode test reads the holder's main item, but the lock and unsaved checks and the
        // reset act on the passed collageItem. That argument is dereferenced once the first two
        // checks pass, so it must be non-null then.
        if (isCollageItem(mainItem) && mainItem.getBackgroundMode() == 2
                && !collageItem.isLocked() && !isUnsavedCollage(collageItem)) {
            final GridImageItem photoItem = collageItem.getSelectedGridImageItem();
            // The photo is reset only when the container's selected item really is a
            // GridImageItem; otherwise the result is false.
            if (isPhotoItem(photoItem)) {
                return collageItem.resetPhoto(photoItem);
            }
        }
        return false;
    }

    public static GridContainerItem getCollageItem() {
        return ItemHolder.getInstance().getMainItem();
    }

    public static WaterMarkItem getWaterMarkItem() {
        return ItemHolder.getInstance().getShapeItem();
    }

    public static BackgroundItem getBackgroundItem() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // Null when there is no collage main item; otherwise the container's background item.
        return isCollageItem(mainItem) ? mainItem.getBackgroundItem() : null;
    }

    public static void clearSelection() {
        ItemHolder.getInstance().deselectAll();
    }

    public static boolean isMainItemEditable() {
        return ItemHolder.getInstance().isMainItemEditable();
    }

    public static boolean isRotated() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.hasItemRotation();
    }

    public static boolean isMirrored() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.hasMirroredItem();
    }

    public static float getBorderSize(Context context) {
        // The border is 0 while the main item is editable; otherwise it is the stored percentage
        // border.
        return ItemHolder.getInstance().isMainItemEditable() ? 0.0f
                : AppPreferences.getCollagePercentageBorder(context);
    }

    public static float getFrameBorderSize(Context context) {
        float size = 0.0f;
        final int count = getCollageCount();
        // Only photo counts from 1 to 18 are looked up. A count of 0 or 19 returns 0 without
        // reading any preference.
        if (count > 0 && count <= 18) {
            // The template drawable id stored for this photo count decides the case. A borderless
            // template, or an editable main item, keeps the size at 0. For example, 4 photos, a
            // template that is not borderless and a non-editable main item give the stored corner
            // radius.
            final boolean fixedRatio = LayoutCalculator.isBorderless(
                    AppPreferences.getTemplateDrawableId(context, count));
            if (!ItemHolder.getInstance().isMainItemEditable() && !fixedRatio) {
                size = AppPreferences.getCollagePercentageRadius(context);
            }
        }
        return size;
    }

    public static String getTemplateFileName(Context context, int index) {
        // Resolves the template drawable id stored for the index to its resource name, then
        // reduces that name to a file name.
        return AppUtils2.getFileNameFromPath(AppUtils2.getResourceNameSafe(context,
                AppPreferences.getTemplateDrawableId(context, index)));
    }

    public static String getFrameName(Context context) {
        // The checks run in order. A non-editable main item or a null context gives an empty name.
        // Position mode 7 gives "Original" before the collage check. Then the mask index must be a
        // valid index into ImageFrameFragment.frameTitles, or the result is again empty.
        if (!ItemHolder.getInstance().isMainItemEditable() || context == null) {
            return "";
        }
        if (isOriginalRatio()) {
            return "Original";
        }
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (!isCollageItem(mainItem)) {
            return "";
        }
        final int frameIndex = mainItem.getMaskShapeIndex();
        return frameIndex >= 0 && frameIndex < ImageFrameFragment.frameTitles.length
                ? context.getString(ImageFrameFragment.frameTitles[frameIndex]) : "";
    }

    public static void saveBackgroundBeforeFrame(Context context, int mode, int color) {
        // Mode and colour are written in two separate edit()/apply() transactions.
        // SharedPreferences.apply updates the in-memory values at once and writes to disk in the
        // background.
        AppPreferences.getCollagePrefs(context).edit()
                .putInt("BackgroundModeBeforeFrame", mode).apply();
        AppPreferences.getCollagePrefs(context).edit()
                .putInt("BackgroundColorBeforeFrame", color).apply();
    }

    public static int getBackgroundModeBeforeFrame(Context context) {
        return AppPreferences.getBackgroundModeBeforeFrame(context);
    }

    public static int getBackgroundColorBeforeFrame(Context context) {
        return AppPreferences.getBackgroundColorBeforeFrame(context);
    }

    public static List<GridImageItem> getPhotoItems() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // Null, not an empty list, when there is no main item.
        return mainItem != null ? mainItem.getGridImageItems() : null;
    }

    public static float getPhotoRatio(GridImageItem photoItem) {
        // Non-photo items give a neutral ratio of 1.0.
        if (!isPhotoItem(photoItem)) {
            return 1.0f;
        }
        float ratio;
        // Uses the item's own size when both sides are nonzero; for example, 400 by 300 gives
        // about 1.333. Otherwise the error is logged and the ratio is read from the image file
        // found through the URI.
        if (photoItem.getWidth() != 0 && photoItem.getHeight() != 0) {
            ratio = (float) photoItem.getWidth() / photoItem.getHeight();
        } else {
            Logger.error("ItemUtils", "item.getWidth() == 0 || item.getHeight() == 0");
            ratio = ImageUtils.getAspectRatio(
                    ImageUtils.getImageSize(AppUtils2.uriToPath(photoItem.getImageUri())));
        }
        // A rotation that is not a multiple of 180 swaps the sides. With 90 degrees, 1.333 becomes
        // 0.75. Float % keeps the sign, so -90 % 180 is -90 and also inverts, while 180 and 360
        // leave the ratio as is.
        if (photoItem.getRotation() % 180.0f != 0.0f) {
            ratio = 1.0f / ratio;
        }
        return ratio;
    }

    public static int getSelectedPhotoIndex() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // -1 when there is no collage main item, the same value used for no selection.
        return !isCollageItem(mainItem) ? -1 : mainItem.getSelectedIndex();
    }

    public static GridImageItem getPhotoAt(int index) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (isCollageItem(mainItem)) {
            final List<GridImageItem> photoItems = mainItem.getGridImageItems();
            // Any index outside 0 to size - 1, a null list or an empty list gives null instead of
            // an exception.
            if (photoItems != null && photoItems.size() > 0
                    && index >= 0 && index < photoItems.size()) {
                return photoItems.get(index);
            }
        }
        return null;
    }

    public static List<GraphicsItem> getItems() {
        // These getters return the holder's list fields themselves, so changes made by callers go
        // straight into the holder's lists. getLayerItems returns textItems.
        return ItemHolder.getInstance().items;
    }

    public static List<GraphicsItem> getStickerItems() {
        return ItemHolder.getInstance().stickerItems;
    }

    public static List<GraphicsItem> getLayerItems() {
        return ItemHolder.getInstance().textItems;
    }

    public static List<GraphicsItem> getDoodleItems() {
        return ItemHolder.getInstance().doodleItems;
    }

    public static GridImageItem getSelectedPhoto() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null ? mainItem.getSelectedGridImageItem() : null;
    }

    public static void swapPhotos(GridImageItem first, GridImageItem second) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (isCollageItem(mainItem)) {
            // Nothing happens without a collage main item; otherwise the container swaps the two
            // photos.
            mainItem.swapItems(first, second);
        }
    }

    public static boolean isBlurBackground() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // These background predicates call getBackgroundItem() on the main item without a null
        // check, so a main item must have a background item. Mode 64 is compared as a raw value.
        return mainItem != null && mainItem.getBackgroundItem().isBitmapMode();
    }

    public static boolean isColorBackground() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.getBackgroundItem().isSolidColor();
    }

    public static boolean isGradientBackground() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.getBackgroundItem().getBackgroundMode() == 64;
    }

    public static boolean isPatternBackground() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.getBackgroundItem().isTiled();
    }

    public static boolean isImageBackground() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.getBackgroundItem().getBlurBgUri() != null;
    }

    public static boolean isBackgroundTiled() {
        final BackgroundItem contentItem = getBackgroundItem();
        // Unlike isPatternBackground, this goes through getBackgroundItem() and so also returns
        // false when the background item is missing.
        return contentItem != null && contentItem.isTiled();
    }

    public static boolean hasFrame() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.isMaskShapeEnabled();
    }

    public static boolean hasBorder() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.hasBorder();
    }

    public static boolean hasShadow() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.hasShadow();
    }

    public static boolean hasRoundCorner() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // Judged only from a nonzero padding on the main item.
        return mainItem != null && mainItem.getPadding() != 0;
    }

    public static boolean hasSpacing() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // Judged only from a nonzero block width, the same value getBorderWidth truncates.
        return mainItem != null && mainItem.getBlockWidth() != 0;
    }

    public static boolean hasTemplate() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.getSelectedTemplate() != 0;
    }

    public static boolean hasDoodle() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // The main item is only a precondition; the answer comes from the holder's doodleItems
        // list.
        return mainItem != null && !ItemHolder.getInstance().doodleItems.isEmpty();
    }

    public static boolean isFirstCollageType() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // True only for position mode 1; without a main item the index would be 0.
        return mainItem != null && mainItem.getPositionMode() == 1;
    }

    public static boolean hasEmptyTextItem() {
        // Scans stickerItems, not items, and stops at the first TextItem whose text is empty.
        // hasTextContent is the matching test for non-empty text.
        final List<GraphicsItem> stickerItems = ItemHolder.getInstance().stickerItems;
        if (stickerItems != null && stickerItems.size() > 0) {
            for (GraphicsItem item : stickerItems) {
                if (item instanceof TextItem && ((TextItem) item).isTextEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasShapeItem() {
        // Tests the holder's DoodleItem, the same value getSelectedShapeItem returns.
        return ItemHolder.getInstance().getBackgroundItem() != null;
    }

    public static boolean isItemsLocked() {
        return ItemHolder.getInstance().isLocked();
    }

    public static void lockItems() {
        // Sets the holder's lock, not the static locked field that lock() sets.
        ItemHolder.getInstance().setLocked(true);
    }

    public static boolean hasCustomFontText() {
        // This scan and the three after it share one pattern: the first TextItem in stickerItems
        // that has the property ends the scan with true. Entries of other types are ignored.
        final List<GraphicsItem> stickerItems = ItemHolder.getInstance().stickerItems;
        if (stickerItems != null && stickerItems.size() > 0) {
            for (GraphicsItem item : stickerItems) {
                if (item instanceof TextItem && ((TextItem) item).hasCustomFont()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasCustomColorText() {
        final List<GraphicsItem> stickerItems = ItemHolder.getInstance().stickerItems;
        if (stickerItems != null && stickerItems.size() > 0) {
            for (GraphicsItem item : stickerItems) {
                if (item instanceof TextItem && ((TextItem) item).hasCustomColor()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasCustomBackgroundText() {
        final List<GraphicsItem> stickerItems = ItemHolder.getInstance().stickerItems;
        if (stickerItems != null && stickerItems.size() > 0) {
            for (GraphicsItem item : stickerItems) {
                if (item instanceof TextItem && ((TextItem) item).hasBackground()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasCustomShadowText() {
        final List<GraphicsItem> stickerItems = ItemHolder.getInstance().stickerItems;
        if (stickerItems != null && stickerItems.size() > 0) {
            for (GraphicsItem item : stickerItems) {
                if (item instanceof TextItem && ((TextItem) item).isShadowEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public static void lock() {
        // Only sets the static flag; resetAllState is what clears it again.
        locked = true;
    }

    public static boolean hasTattooTempImage() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (mainItem != null) {
            // Matches on the "/.tattooTemp/" segment anywhere in the URI string. The photo list
            // and each photo's URI must be non-null.
            for (GridImageItem photoItem : mainItem.getGridImageItems()) {
                if (photoItem.getImageUri().toString().contains("/.tattooTemp/")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static FilterConfig getNonDefaultFilter() {
        // Any exception in the scan is printed and swallowed, and the method then returns null,
        // the same as finding no photo with a non-default filter.
        try {
            final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
            if (mainItem != null) {
                for (GridImageItem photoItem : mainItem.getGridImageItems()) {
                    // The first photo in list order whose filter property is non-null and not
                    // default wins; later photos are not checked.
                    if (photoItem.getGpuFilter() != null) {
                        final FilterConfig property = photoItem.getGpuFilter().getProperty();
                        if (property != null && !property.isDefault()) {
                            return property;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getBackgroundColor() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // The fallback of -1 is the int value of Color.WHITE (0xFFFFFFFF), so no main item reads
        // the same as a white background.
        return mainItem != null ? mainItem.getBgColor() : -1;
    }

    public static void setBackgroundColor(int color) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (mainItem != null) {
            mainItem.setBgColor(color);
        }
    }

    public static void resetBackgroundColor() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (mainItem != null) {
            // Restores white, which matches the fallback of getBackgroundColor.
            mainItem.setBgColor(Color.WHITE);
        }
    }

    public static int getLayoutType() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // Reads the main item's background mode; 32 is returned when there is no main item.
        return mainItem != null ? mainItem.getBackgroundMode() : 32;
    }

    public static void setLayoutType(int type) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (mainItem != null) {
            mainItem.setBackgroundMode(type);
        }
    }

    public static void setBackgroundDrawable(Drawable drawable) {
        final BackgroundItem contentItem = getBackgroundItem();
        // Without a BackgroundItem on a collage, the drawable is dropped.
        if (isContentItem(contentItem)) {
            contentItem.setOverlayDrawable(drawable);
        }
    }

    public static boolean isOriginalRatio() {
        // Position mode 7 marks the original ratio. With no main item the index is 0, so the
        // result is false.
        return getCollageTypeIndex() == 7;
    }

    public static int getCollageTypeIndex() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null ? mainItem.getPositionMode() : 0;
    }

    public static void setCollageTypeIndex(int index) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (mainItem != null) {
            mainItem.setPositionMode(index);
        }
    }

    public static boolean isGridVisible() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.isGridFlag();
    }

    public static void setGridVisible(boolean visible) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (isCollageItem(mainItem)) {
            mainItem.setGridFlag(visible);
        }
    }

    public static int getFrameIndex() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // Falls back to -1, the same value getFrameName treats as out of range.
        return mainItem != null ? mainItem.getMaskShapeIndex() : -1;
    }

    public static float getFrameRatio() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null ? mainItem.getMaskScale() : 1.0f;
    }

    public static int getCollageCount() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null ? mainItem.getGridImageCount() : 0;
    }

    public static int getBorderWidth() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // The float block width is cut toward zero by the cast, so 3.9 becomes 3.
        return mainItem != null ? (int) mainItem.getBlockWidth() : 0;
    }

    public static int getLayoutId() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null ? mainItem.getSelectedTemplate() : -1;
    }

    public static ArrayList<String> getImagePaths() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null ? mainItem.getFilePaths() : null;
    }

    private static RectF getItemBounds(final GraphicsItem baseItem) {
        RectF bounds = null;
        if (isPhotoItem(baseItem)) {
            final GridImageItem photoItem = (GridImageItem) baseItem;
            // Reads the bounds of the photo's grid shape. The edge-snap tests use this, while the
            // snap-point search uses getItemRectF.
            final IrregularPolygonItem scissorsHelper = photoItem.getGridShape();
            if (scissorsHelper != null)
                bounds = scissorsHelper.getBounds();
        }
        return bounds;
    }


    public static boolean hasFlaggedSticker() {
        final Iterator<GraphicsItem> items = ItemHolder.getInstance().items.iterator();
        while (items.hasNext()) {
            final GraphicsItem baseItem = items.next();
            // True when any MeshStrokeItem in items is locked. hasPendingStickers runs the same
            // test over doodleItems instead.
            if (isStickerItem(baseItem) &&
                    ((MeshStrokeItem) baseItem).isLocked()) {
                return true;
            }
        }
        return false;
    }


    public static boolean hasVisibleFlaggedSticker() {
        final Iterator<GraphicsItem> items = ItemHolder.getInstance().items.iterator();
        while (items.hasNext()) {
            final GraphicsItem baseItem = items.next();
            // This test does not check the lock. It needs an editable MeshStrokeItem that has
            // strokes.
            if (isStickerItem(baseItem) && baseItem.isEditable() &&
                    ((MeshStrokeItem)baseItem).hasStrokes()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasUnfinishedSticker() {
        final Iterator<GraphicsItem> items = ItemHolder.getInstance().items.iterator();
        while (items.hasNext()) {
            final GraphicsItem baseItem = items.next();
            // Uses the same uncommitted test as removeUnfinishedStickers, so after that call this
            // returns false until a new uncommitted stroke is added.
            if (isStickerItem(baseItem) &&
                    !((MeshStrokeItem)baseItem).isAdjustCommitted()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasStickerItems() {
        final Iterator<GraphicsItem> items = ItemHolder.getInstance().items.iterator();
        while (items.hasNext()) {
            final GraphicsItem baseItem = items.next();
            if (isStickerItem(baseItem)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPendingStickers(Context context) {
        // The static locked flag or the ads-removed preference ends the check early with false.
        if (locked
                || AppPreferences.hasRemovedAds(context))
            return false;
        // Scans doodleItems rather than items for locked mesh strokes.
        final Iterator<GraphicsItem> items = ItemHolder.getInstance().doodleItems.iterator();
        while (items.hasNext()) {
            final GraphicsItem baseItem = items.next();
            if (isStickerItem(baseItem) &&
                    ((MeshStrokeItem) baseItem).isLocked()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPendingOverlays(Context context) {
        // Same early exit as hasPendingStickers, then looks for a locked EmojiItem in items.
        if (locked
                || AppPreferences.hasRemovedAds(context))
            return false;
        final Iterator<GraphicsItem> items = ItemHolder.getInstance().items.iterator();
        while (items.hasNext()) {
            final GraphicsItem baseItem = items.next();
            if (isOverlayItem(baseItem)
                    && ((EmojiItem)baseItem).isLocked()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isManagerQueueEmpty() {
        WaterMarkItem canvasItem = ItemHolder.getInstance().getShapeItem();
        // True only when a WaterMarkItem exists and is editable.
        return (canvasItem != null
                && canvasItem.isEditable());
    }

    public static boolean isManagerIdle() {
        // The negation of the holder's isWatermarkRemoved. updateCanvasSize needs it to be true
        // before it touches the watermark.
        return !(ItemHolder.getInstance().isWatermarkRemoved());
    }

    public static HairColorItem getBackgroundItemHair() {
        return ItemHolder.getInstance().getHairItem();
    }

    /**
     * 获取或者创建新的文本GraphicsItem
     */
    public static TextItem getOrCreateTextItem(Context context) {
        // An existing current text item is returned unchanged. Only when there is none is a new
        // item built, registered and selected.
        TextItem item = ItemHolder.getInstance().getCurrentStickerItem();
        if (item == null) {
            item = new TextItem();
            item.setText(TextItem.getDefaultText(context));
            item.setSelected2(true);
            item.setContext(context);
            // The layout size comes from the current image rect and is set, together with the mode
            // stored under "TextStyle" (default 2), before init() runs.
            final Rect rect = PhotoGridManager.getImageRect();
            item.setLayoutWidth(rect.width());
            item.setLayoutHeight(rect.height());
            item.setMode(AppPreferences.getCollagePrefs(context)
                    .getInt("TextStyle", 2));
            item.init();
            item.setTextColor(context.getResources().getColor(R.color.text_input_default_color));
            // The new item is added to the holder and then selected, so the next call returns it
            // instead of creating another.
            ItemHolder.getInstance().addItem(item);
            ItemHolder.getInstance().selectItem(item);
        }
        return item;

    }

    /**
     * 判断文本项是否被编辑过
     */
    public static boolean isTextItemChanged(final Context context, GraphicsItem item) {
        // Text equal to the default text, empty text and non-text items all give false. Only
        // user-entered, non-empty text gives true.
        return (isTextItem(item)
                && !TextUtils.equals(((TextItem) item).getText(), TextItem.getDefaultText(context)))
                && !TextUtils.isEmpty(((TextItem) item).getText());
    }

    public static boolean hasCollageSelected() {
        return isCollageItem(ItemHolder.getInstance().getMainItem());
    }


    public static float getSelectedItemScale() {
        GraphicsItem item = ItemHolder.getInstance().getCurrentItem();
        if (item == null) {
            return 1.0f;
        } else if ((isCollageItem(item) || isStickerItem(item)) && getSelectedPhoto() != null) {
            return getSelectedPhoto().getScaleRatio();
        } else {
            return item.getScaleRatio();
        }
    }

    public static RectF getCollageBounds() {
        final GridContainerItem scrapItem = ItemHolder.getInstance().getMainItem();
        if (!isCollageItem(scrapItem)) {
            return null;
        }
        // Null without a collage main item; otherwise the container's computeBounds result.
        return scrapItem.computeBounds();
    }

    /**
     * 恢复当前选中的图片的初始状态
     */
    public static void rotateSelectedPhoto() {
        GridImageItem photoItem = getSelectedPhoto();
        // Offsets are not restored for a photo in position mode 7, the value isOriginalRatio tests
        // on the container.
        if (photoItem != null && photoItem.getPositionMode() != 7) {
            photoItem.restoreOffsets();
        }
    }

    public static void releaseSelectedBitmap() {
        GridContainerItem scrapItem = ItemHolder.getInstance().getMainItem();
        if (!isCollageItem(scrapItem)) {
            return;
        }
        // Without a collage main item nothing happens. Otherwise the container is refreshed and
        // the call is logged at error level.
        scrapItem.refresh();
        Logger.error("ItemUtils", "releaseBitmap");
    }


    public static void resetAllState() {
        // Clears the holder's items, the static suspended and locked flags and the holder's lock.
        // collageChanged and layoutChanged are not touched.
        ItemHolder.getInstance().clearItems();
        suspended = false;
        locked = false;
        ItemHolder.getInstance().setLocked(false);
    }


    /**
     * 如果传入的GraphicsItem 为HairColorItem 类型返回true,否则返回false
     *
     * @param item GraphicsItem
     */
    public static boolean isHairItem(GraphicsItem item) {
        return (item != null && (item instanceof HairColorItem));
    }

    public static void saveTemplateRatio(Context context, float ratio, boolean flag) {
        // The key is chosen by the flag and ends with AppState.getSuffix(), so each suffix keeps
        // its own ratio. The key strings must match those in getTemplateRatio exactly, spelling
        // included.
        if (flag) {
            AppPreferences
                    .getCollagePrefs(context)
                    .edit()
                    .putFloat("SingelTemplateRatioXY" + AppState.getSuffix(),
                            ratio).apply();
        } else {
            AppPreferences
                    .getCollagePrefs(context)
                    .edit()
                    .putFloat("TemplateRatioXY" + AppState.getSuffix(),
                            ratio).apply();
        }
    }

    public static float getTemplateRatio(Context context, boolean flag) {
        // Reads the key chosen by the flag, as written by saveTemplateRatio; a missing key gives
        // 1.0.
        return flag ? AppPreferences.getCollagePrefs(context)
                .getFloat("SingelTemplateRatioXY" + AppState.getSuffix(),
                        1.0f) : AppPreferences
                .getCollagePrefs(context)
                .getFloat("TemplateRatioXY" + AppState.getSuffix(),
                        1.0f);
    }

    public static void updateCanvasSize(Rect rect) {
        // Runs only while the watermark has not been removed and the main item is editable;
        // otherwise the call does nothing.
        if (isManagerIdle()
                && ItemHolder.getInstance().isMainItemEditable()) {
            WaterMarkItem item = ItemHolder.getInstance().getShapeItem();
            if (item == null) {
                item = new WaterMarkItem();
                item.setLayoutWidth(rect.width());
                item.setLayoutHeight(rect.height());
                // A new watermark joins the holder only if loadWatermark reports success. An
                // existing one is resized and reloaded whatever the result.
                if (item.loadWatermark()) {
                    ItemHolder.getInstance().addItem(item);
                }
            } else {
                item.setLayoutWidth(rect.width());
                item.setLayoutHeight(rect.height());
                item.loadWatermark();
            }
        }
    }

    public static void setCollageLocked(boolean changed) {
        // Writes the collageChanged flag read by hasCollageFlagSet; resetAllState does not clear
        // it.
        collageChanged = changed;
    }

    public static boolean hasCollageFlagSet() {
        return collageChanged;
    }

    public static void setLayoutChanged(boolean changed) {
        // Stores the layout flag read back by isLayoutChanged.
        layoutChanged = changed;
    }

    public static boolean isLayoutChanged() {
        return layoutChanged;
    }

    public static boolean isHidden(GraphicsItem item) {
        // A null item counts as hidden.
        return item == null || !item.isVisible();
    }

    /**
     * Filters are applied in place only on devices whose GPU passed the start-up test; elsewhere
     * the image is reloaded and filtered while decoding.
     */
    public static boolean useGpuFilter() {
        // Gives the same result as isFilterSupported.
        return isFilterSupported();
    }

    public static boolean isFilterSupported() {
        // True when a GPU model has been stored in preferences. TextUtils.isEmpty treats both null
        // and zero length as missing.
        return !TextUtils.isEmpty(AppPreferences.getGpuModel(CollageMakerApplication.getAppContext()));
    }

    public static int getBlurLevel() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // Falls back to -1 when there is no main item.
        return mainItem != null ? mainItem.getBlurLevel() : -1;
    }

    public static void setBlurLevel(int blurLevel) {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (mainItem != null) {
            mainItem.setBlurLevel(blurLevel);
        }
    }

    /**
     * Rebuilds the collage background after its mode, colour or drawable changed.
     */
    public static void refreshBackground() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        if (mainItem != null) {
            // Without a main item nothing is rebuilt.
            mainItem.ensureBackgroundItem();
        }
    }

    public static void enableAllItems() {
        // Makes every entry in stickerItems visible.
        setAllItemsEnabled(true);
    }

    /**
     * True when a mesh stroke that can no longer be selected (an erased or committed tattoo)
     * has to be masked over the photo.
     */
    public static boolean hasEffectMask() {
        for (GraphicsItem item : ItemHolder.getInstance().items) {
            // Needs a MeshStrokeItem that is editable but can no longer be selected.
            if (item instanceof MeshStrokeItem && item.isEditable() && !((MeshStrokeItem) item).canSelect()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFlippedPhoto() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        // These three delegate to the container's own flip, crop and GPU-filter checks, and give
        // false when there is no main item.
        return mainItem != null && mainItem.hasItemFlip();
    }

    public static boolean hasCroppedPhoto() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.hasCropFilter();
    }

    public static boolean hasTransformedPhoto() {
        final GridContainerItem mainItem = ItemHolder.getInstance().getMainItem();
        return mainItem != null && mainItem.hasGpuFilter();
    }

    public static boolean hasScaledPhoto() {
        final List<GridImageItem> photoItems = getPhotoItems();
        if (photoItems != null) {
            for (GridImageItem photoItem : photoItems) {
                // The first photo whose matrix has changed is enough; a null photo list gives
                // false.
                if (photoItem.isMatrixChanged()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasTextContent() {
        // Scans stickerItems and is true for the first TextItem with non-empty text.
        for (GraphicsItem item : ItemHolder.getInstance().stickerItems) {
            if (item instanceof TextItem && !((TextItem) item).isTextEmpty()) {
                return true;
            }
        }
        return false;
    }
}
