/*
 * Saves the edited picture and then lets the user share it. onCreate starts
 * PhotoGridManager.savePhoto with this page as both the progress listener and the provider of file
 * name and folder; progress and the result arrive through onProgress and onResult and are moved
 * onto the UI thread. A successful save sets savedPath, fills the preview, enables the share row
 * and may show the after-save interstitial, while share ignores taps until savedPath is set.
 * onDestroy's unbind nulls the bound views, and onResult reads the nulled text view as the sign
 * that the page has gone.
 */
package com.fenbevik.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bodyeditor.slimbody.perfect.R;
import com.bumptech.glide.Glide;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.util.MediaLibraryUtils;
import com.fenbevik.baseutils.util.RecyclerItemClickListener;
import com.fenbevik.collagemaker.activity.adapter.ShareAdapter;
import com.fenbevik.collagemaker.activity.widget.CircularProgressView;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.advertisement.interstitial.AdType;
import com.fenbevik.collagemaker.advertisement.interstitial.InterstitialConfig;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.io.File;
import java.util.ArrayList;

/**
 * Result page: saves the edited picture into the save folder (showing the progress), then shows
 * it and offers the share targets. Back returns to the editor with the same photos, home goes to
 * the home page.
 */
public class ImageResultActivity extends BaseResultActivity implements View.OnClickListener,
        PhotoGridManager.SaveProgressListener, PhotoGridManager.ImagePathProvider {
    @BindView(R.id.preview_image)
    ImageView mPreviewImage;
    @BindView(R.id.preview_progressbar)
    ProgressBar mPreViewProgressbar;
    @BindView(R.id.save_progressbar)
    CircularProgressView mSaveProgressBar;
    @BindView(R.id.save_complete_text)
    TextView mSaveCompleteTV;
    @BindView(R.id.share_recyclerview)
    RecyclerView mShareRecyclerView;

    private Unbinder unbinder;
    private ShareAdapter shareAdapter;
    private ArrayList<String> filePaths;
    private String savedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        unbinder = ButterKnife.bind(this);
        mSaveProgressBar.setIndeterminate(false);
        filePaths = getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
        shareAdapter = new ShareAdapter(this);
        // Share items stay disabled until a save succeeds.
        shareAdapter.setItemsEnabled(false);
        mShareRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mShareRecyclerView.setAdapter(shareAdapter);
        new ShareItemClickListener(mShareRecyclerView);
        // The save starts at once; getFileName and getDirectory below give its name prefix and
        // folder.
        PhotoGridManager.getInstance(this).savePhoto(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding nulls the bound fields, which onResult checks to detect that the page
            // closed during the save.
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        backToEdit();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            backToEdit();
        } else if (id == R.id.btn_home) {
            // Going home ends the edit, as the editor's exitToHome(activity, true) does.
            ItemUtils.resetAllState();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (id == R.id.btn_share_other) {
            share(0);
        }
    }

    private void backToEdit() {
        Intent intent = new Intent(this, ImageEditActivity.class);
        intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", filePaths);
        // Tells the editor it is being reopened from this page.
        intent.putExtra("EXTRA_KEY_FROM_RESULT_PAGE", true);
        startActivity(intent);
        finish();
    }

    /**
     * The share targets in the order of ShareAdapter: 0 other apps, 1 save, 2 Instagram,
     * 3 WhatsApp, 4 Facebook, 5 Messenger, 6 Twitter, 7 email.
     */
    final void share(int id) {
        // Before a save succeeds there is no file to share, so every target does nothing.
        if (savedPath == null) {
            return;
        }
        switch (id) {
            case 1:
                Toast.makeText(this, getString(R.string.save) + ": " + savedPath, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                AppUtils2.shareToInstagram(this, savedPath, "image/jpeg");
                break;
            case 3:
                AppUtils2.shareToPackage(this, "com.whatsapp", savedPath, "image/jpeg");
                break;
            case 4:
                AppUtils2.shareToPackage(this, "com.facebook.katana", savedPath, "image/jpeg");
                break;
            case 5:
                AppUtils2.shareToPackage(this, "com.facebook.orca", savedPath, "image/jpeg");
                break;
            case 6:
                AppUtils2.shareToPackage(this, "com.twitter.android", savedPath, "image/jpeg");
                break;
            // Target 0 (other apps), 7 (email) and any unknown id use the general share of the
            // file.
            default:
                AppUtils2.shareFile(this, savedPath, "image/jpeg");
                break;
        }
    }

    @Override
    public final String getFileName() {
        // Prefix for the saved file's name.
        return "BodyEditor_";
    }

    @Override
    public final String getDirectory() {
        return AppPreferences.getSavePath(this);
    }

    @Override
    public final void onProgress(int percent) {
        // Progress may be reported from the saving thread, and views may only be touched on the UI
        // thread.
        runOnUiThread(new ImageResultProgressRunnable(this, percent));
    }

    @Override
    public final void onResult(final int resultCode, final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info("ImageResultActivity", "save result=" + resultCode + ", path=" + path);
                if (mSaveCompleteTV == null) {
                    // The page was closed during the save; the saved file still goes to the gallery.
                    if (resultCode == 0 && path != null) {
                        MediaLibraryUtils.scanMediaFile(getApplicationContext(), path);
                    }
                    return;
                }
                runOnUiThread(new ImageResultHideProgressRunnable(ImageResultActivity.this));
                // resultCode 0 with a path is success; any other code, or a missing path, is shown
                // as a failed save.
                if (resultCode == 0 && path != null) {
                    savedPath = path;
                    // The saved file is scanned so it shows up in the gallery.
                    MediaLibraryUtils.scanMediaFile(ImageResultActivity.this, path);
                    mSaveCompleteTV.setText(R.string.save);
                    shareAdapter.setItemsEnabled(true);
                    Glide.with(ImageResultActivity.this).load(new File(path)).into(mPreviewImage);
                    showAdAfterSave();
                } else {
                    mSaveCompleteTV.setText(R.string.save_failed);
                    Toast.makeText(ImageResultActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The after-save interstitial the editor loaded, when the ad config's interval has come round;
     * the saves since the last one shown are counted for the next check.
     */
    private void showAdAfterSave() {
        // Both checks must pass; the counter restarts at 0 only when an ad actually showed,
        // otherwise it grows by one, e.g. from 2 to 3.
        if (InterstitialConfig.shouldShowAfterSave(this) && AdBannerHelper.showAd(AdType.AD_TYPE_PHOTO_AFTER_SAVE, this)) {
            AppPreferences.setFirstPhotoInterstitialFinished(this, true);
            AppPreferences.setPhotoSaveTimesSinceLastInterstitial(this, 0);
        } else {
            AppPreferences.setPhotoSaveTimesSinceLastInterstitial(this, AppPreferences.getPhotoSaveTimesSinceLastInterstitial(this) + 1);
        }
    }

    private final class ShareItemClickListener extends RecyclerItemClickListener {
        ShareItemClickListener(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public void onItemClick(int position) {
            // The adapter's item id, not the row position, picks the target, so share's numbering
            // follows ShareAdapter.
            share((int) shareAdapter.getItemId(position));
        }
    }
}
