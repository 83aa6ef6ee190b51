/*
 * Presenter for the filter screen. It hides the text, sticker and shape layers while filtering and
 * restores them on destroy. Thumbnails are built through a BitmapLoadTask whose
 * FilterThumbnailCallback reads this presenter's thumbnailCache and view. A chosen filter is
 * applied to the current grid container by a FilterTask on a single-thread executor. Only one
 * FilterTask is held: a new selection cancels any earlier one not already cancelled before
 * starting its own. Compare controls toggle flags on the current item.
 */
package com.fenbevik.collagemaker.presenter2;

import android.app.ActivityManager;
import android.net.Uri;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.FilterPreviewView;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.photoproc.filter.ISGPUFilter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BaseAsyncTask;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BitmapLoadTask;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.BitmapCache;

import java.util.concurrent.ExecutorService;

public final class ImageFilterPresenter extends BaseImagePresenter<FilterPreviewView>
{
    /**
     * Package-visible so FilterThumbnailCallback can pass it to the view.
     */
    BitmapCache thumbnailCache;
    private ExecutorService executor;
    private FilterTask filterTask;

    public ImageFilterPresenter()
    {
        // 缩略图缓存大小按应用内存等级计算，至少为 1
        int i = ((ActivityManager)context.getSystemService("activity")).getMemoryClass();
        // Example: a memory class of 192 gives 192 / 16 = 12. Any class under 16 gives 0, which is
        // raised to 1.
        int l = i / 16;
        if(l <= 0)
            l = 1;
        thumbnailCache = new BitmapCache(l, (byte) 0);
        // One worker thread, so filter tasks run one at a time in submission order.
        executor = BaseAsyncTask.createThreadPool(1);
    }

    @Override
    public final boolean isEnabled()
    {
        return super.isEnabled();
    }

    @Override
    public final String getTag()
    {
        return "ImageFilterPresenter";
    }

    /**
     * Mirror of destroy. The grid flag and layer visibility set here are reversed there, and
     * destroy also clears the selection.
     */
    public final void resumeFilter()
    {
        currentItem.setGridFlag(true);
        ItemHolder.getInstance().setTextsVisible(false);
        ItemHolder.getInstance().setStickersVisible(false);
        ItemHolder.getInstance().setShapesVisible(false);
        view.setEditLayoutLimit();
    }

    public final void destroy()
    {
        Logger.info("ImageFilterPresenter", "destroy filter presenter");
        currentItem.setGridFlag(false);
        ItemHolder.getInstance().setTextsVisible(true);
        ItemHolder.getInstance().setStickersVisible(true);
        ItemHolder.getInstance().setShapesVisible(true);
        ItemUtils.clearSelection();
        view.setEditLayoutLimit();
    }

    public final void processFilterSelected(int i, FilterConfig filterconfig)
    {
        String s = "\u56FE\u7247\u6EE4\u955C\u7C7B\u578B\u5E94\u7528\u5904\u7406";
        Logger.info("TesterLog-Filter", s);
        Logger.info("ImageFilterPresenter", "processFilterSelected");
        // The earlier task is cancelled and dropped so only the latest selection's task is held.
        // The new task is queued on the single-thread executor behind any work still running.
        if(filterTask != null && !filterTask.isCancelled())
        {
            StringBuilder stringbuilder = (new StringBuilder("------------ Cancel thread, thread status:")).append(filterTask.getStatus()).append("---------------");
            Logger.info("ImageFilterPresenter", stringbuilder.toString());
            filterTask.cancel();
            filterTask = null;
        }
        filterTask = new FilterTask(currentItem, view, i, filterconfig);
        ExecutorService executorservice = executor;
        Void avoid[] = new Void[0];
        filterTask.executeOnExecutor(executorservice, avoid);
    }

    public final void clearThumbnailCache()
    {
        if(thumbnailCache != null)
        {
        	thumbnailCache.clear(); 
            Logger.info("ImageFilterPresenter", "clearCache for filter thumbnail bitmap");
        }
    }

    /**
     * Mode 1 sets the item flag and mode 0 clears it. Other values are ignored, and a null current
     * item is skipped.
     */
    public final void onCompareModeChanged(int i)
    {
        switch(i)
        {
        default:
            return;
        case 0: 
            if(currentItem != null)
                currentItem.setItemFlag(false);
            break;
        case 1:
        	if(currentItem != null)
        		currentItem.setItemFlag(true);
        	break;
        }
    }

    /**
     * Has no effect when no item has a filter; otherwise flag shows the unfiltered photos (true,
     * while compare is held) or the filtered ones.
     */
    public final void showOriginal(boolean flag)
    {
        StringBuilder stringbuilder = (new StringBuilder("\u5BF9\u6BD4,\u663E\u793A:")).append(flag ? "\u539F\u56FE" : "\u6548\u679C\u56FE");
        String s = stringbuilder.toString();
        Logger.info("TesterLog-Filter", s);
        if(currentItem != null && !currentItem.allItemsFiltered())
        {
            currentItem.setAllSelectable(flag);
            view.setEditLayoutLimit();
        }
    }

    public final void loadFilterImage()
    {
        String s = "\u5F00\u59CB\u52A0\u8F7D\u6216\u66F4\u65B0\u6EE4\u955C\u754C\u9762";
        Logger.info("TesterLog-Filter", s);
        // The empty state is hidden before the null check, so it stays hidden even when no photo
        // is selected and the method returns early.
        view.hideEmpty();
        ISGPUFilter gpufilter;
        GridImageItem gridimageitem;
        
        gridimageitem = ItemUtils.getSelectedPhoto();
        if(gridimageitem == null){
        	return;
        }
        // A selected photo or the manager flag loads a bitmap for thumbnails on a separate task;
        // otherwise the list loads with no thumbnails.
        if(gridimageitem.selected || ItemUtils.isMainItemEditable())
        {
            Uri uri = ItemUtils.getSelectedPhoto().getImageUri();
            // The decoded bitmap goes to FilterThumbnailCallback, which finishes the view update.
            // The sample size comes from the container's selected grid item.
            BitmapLoadTask bitmaploadtask = new BitmapLoadTask(context, currentItem.getSelectedGridImageItem().getSampleSize(), new FilterThumbnailCallback(this, uri));
            Uri auri[] = new Uri[1];
            auri[0] = uri;
            bitmaploadtask.execute(auri);
        } else
        {
            byte byte0 = 0;
            gpufilter = gridimageitem.getGpuFilter();
            if(gpufilter != null)
                byte0 = gpufilter.getMode();
            FilterConfig filterconfig;
            if(gpufilter == null)
                filterconfig = new FilterConfig();
            else
                filterconfig = gpufilter.getProperty();
            // Passing a null cache, key and bitmap gives the view no thumbnail. Mode and config
            // still come from the photo: 0 and a default config when it has no GPU filter.
            view.applyFilter(null, null, byte0, filterconfig, null);
        }
    }
    
    /**
     * Applies one filter id and config to a grid container off the main thread, then locks the
     * collage and closes the edit layout.
     */
    private final class FilterTask extends BaseAsyncTask{

    	private GridContainerItem image;
        private FilterPreviewView view;
        private int filterId;
        private FilterConfig filter;
		
        public FilterTask(GridContainerItem gridcontaineritem, FilterPreviewView filterpreviewview, int i,
            FilterConfig filterconfig)
        {
            this.view = filterpreviewview;
            this.image = gridcontaineritem;
            this.filterId = i;
            this.filter = filterconfig;
        }
        
		@Override
		protected final void onPreExecute() {
			// The edit layout is reset only for collage items. Non-collage items skip this and
			// also the work in doInBackground.
			if (ItemUtils.isCollageItem(image)){
				view.resetEditLayout();
			}
			
		}

		@Override
		protected final Object doInBackground(Object[] aobj) {
			Void void1 = null;
			if (!ItemUtils.isCollageItem(image)) {
				return null;
			}
            // 内存不足时回收后重试，最多 3 次
            for(int i = 0; i <= 2; i++)
            {
                int j = 0;
                try{
                	image.applyFilter((byte)filterId, filter);
                    j = 1;
                    Logger.info("ImageFilterPresenter", "reloadImage in onFilterSelected, reloadImageSuccess=true");
	                  String s = "\u5BF9\u56FE\u7247\u8BBE\u7F6E\u6EE4\u955C\u540E\u91CD\u65B0\u52A0\u8F7D\u56FE\u7247";
	                  Logger.info("TesterLog-Filter", s);
                }
                catch(OutOfMemoryError outofmemoryerror){
                	String s = "BackgroundItem init in onFilterSelected, caught an oom!";
                    Logger.info("ImageFilterPresenter", s);
                    s = "\u5931\u8D25\uff1a\u5BF9\u56FE\u7247\u8BBE\u7F6E\u6EE4\u955C\u540E\u91CD\u65B0\u52A0\u8F7D\u56FE\u7247";
                    Logger.info("TesterLog-Filter", s);
                }
                if(j != 0)
                    return void1;
                // After an OutOfMemoryError the container is refreshed and GC is requested twice
                // before the next try. After three failures null is returned, the same as on
                // success.
                image.refresh();
                System.gc();
                System.gc();
                StringBuilder stringbuilder = new StringBuilder("Out of memory in onFilterSelected, retryTime=");
                stringbuilder.append(i + 1);
                Logger.info("ImageFilterPresenter", stringbuilder.toString());
            }

            return null;
		}
		
		@Override
		protected final void onPostExecute(Object obj)
		{
			// Runs whether or not the filter applied, so the collage is locked and the edit layout
			// closed and re-limited in either case.
			ItemUtils.setCollageLocked(true);
			view.getBackgroundView();
	            view.closeEditLayout();
	            view.setEditLayoutLimit();
		}
    }
}
