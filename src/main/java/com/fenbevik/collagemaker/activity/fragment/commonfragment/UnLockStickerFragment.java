/*
 * Shows a panel that unlocks the locked stickers or doodles once the user watches an ad, and
 * writes the unlock to preferences when an ad, the fallback timer or a remove-ads purchase
 * finishes. onViewCreated collects the locked items of the requested type, registers ad and
 * preference listeners, and posts MSG_ID_DEFAULT so UiHandler draws the first panel. When
 * activeType is 1, the watch and retry buttons try a rewarded video, then an interstitial, then a
 * self card, and otherwise post MSG_ID_SUCCESS after 3 s. Ad callbacks set the shared flags
 * adShowing and unlocked, which onResume reads on return to unlock, post a ModeParams event and
 * remove the fragment. onDestroyView clears the listeners and messages set up earlier.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bodyeditor.slimbody.perfect.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.CircularProgressView;
import com.fenbevik.collagemaker.advertisement.VideoAdManager;
import com.fenbevik.collagemaker.advertisement.card.CardAdManager;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.advertisement.interstitial.AdType;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.params.ModeParams;
import com.fenbevik.collagemaker.photoproc.graphicsitems.EmojiItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.UriItem;
import com.fenbevik.collagemaker.store.RemoveAdsDetailFragment;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileProviderConfig;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 主要用于解锁贴纸的fragment
 */
public class UnLockStickerFragment extends Fragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  String logTag = "UnLockStickerFragment";

  /**
   * Codes that UiHandler.handleMessage switches on; each one redraws the panel into a single
   * state.
   */
  private static final int MSG_ID_DEFAULT = 1;
  private static final int MSG_ID_WAIT_ANIM = 2;
  private static final int MSG_ID_FAILED = 3;
  private static final int MSG_ID_SUCCESS = 4;
  private static final int MSG_ID_ANIM_CANCEL = 5;

  @BindView(R.id.tv_title) TextView mTextTitle;
  @BindView(R.id.tv_desc) TextView mTextDesc;
  @BindView(R.id.iv_icon1) AppCompatImageView mIvIcon1;
  @BindView(R.id.iv_icon2) AppCompatImageView mIvIcon2;
  @BindView(R.id.iv_icon3) AppCompatImageView mIvIcon3;
  @BindView(R.id.iv_loading) CircularProgressView mProgress;
  @BindView(R.id.iv_reload) ImageView mIvRetry;
  @BindView(R.id.tv_watch) TextView mBtnWatch;
  @BindView(R.id.tv_removeads) TextView mBtnRemoveAd;
  @BindView(R.id.tv_retry) TextView mBtnRetry;
  @BindView(R.id.layout_icon1) FrameLayout mLayoutIcon1;
  @BindView(R.id.layout_icon2) FrameLayout mLayoutIcon2;
  @BindView(R.id.layout_icon3) FrameLayout mLayoutIcon3;
  @BindView(R.id.iv_premium) AppCompatImageView mIvPremium;
  /**
   * Set by onFullAdClosed and onVideoAdCompleted while an ad covers the panel; the unlock itself
   * waits for onResume.
   */
  boolean unlocked;
  /**
   * Set only when MSG_ID_SUCCESS is handled, so the timer path unlocks in onDestroyView whenever
   * the panel goes away.
   */
  private boolean unlockOnDestroyView;
  /**
   * True once an ad was started or reported loaded; onResume inspects the ad outcome only while it
   * is set, and it survives recreation through onSaveInstanceState.
   */
  boolean adShowing;

  protected Unbinder unbinder;
  Handler handler;
  /**
   * Index of the last locked item found in onViewCreated, or the saved value after recreation;
   * watch and retry start an ad only when it equals 1.
   */
  private int activeType;
  /**
   * Only the first three entries are drawn as preview icons by MSG_ID_DEFAULT.
   */
  private List<UriItem> stickerItems = new ArrayList<>();
  /**
   * A sorted set, so two locked items with the same text yield one entry; each entry is unlocked
   * by unlockPackages.
   */
  private TreeSet<String> packageNames = new TreeSet<>();

  FrameLayout selfAdLayout;
  View fullScreenView;
  /**
   * Read from the STORE_STICKER_TYPE argument: 2 selects doodle items, 1 selects layer items, any
   * other value collects nothing; it is also the payload of every ModeParams event.
   */
  int stickerType;
  /**
   * Both listeners live in fields so the same instances registered in onViewCreated are the ones
   * cleared in onDestroyView.
   */
  private AdBannerHelper.AdListener adListener = new UnlockStickerAdListener(this);
  private VideoAdManager.VideoAdCallback adStateListener = new UnLockVideoAdCallback(this);

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_unlock_sticker_layout, container, false);
    // The returned Unbinder is unbound in onDestroyView, which nulls every bound view field.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without arguments stickerType stays 0, so no items are collected and the watch button just
    // closes the panel.
    if (getArguments() != null) {
      stickerType = getArguments().getInt("STORE_STICKER_TYPE");
    }

    // These views belong to the host activity, not this fragment's layout; fullScreenView may be
    // null, which the self-card branch checks.
    selfAdLayout = (FrameLayout) getActivity().findViewById(R.id.self_ad_layout);
    fullScreenView = getActivity().findViewById(R.id.full_screen_fragment_for_selfcard);
    getActivity().findViewById(R.id.close_button)
        .setOnClickListener(new UnlockStickerClickListener(this));

    // The collections are fields, so they are emptied before a new view of the same instance
    // refills them.
    stickerItems.clear();
    packageNames.clear();
    // The casts assume every doodle item is a MeshStrokeItem and every layer item an EmojiItem.
    // Example: locked items with indexes 3 then 1 leave activeType at 1.
    if (stickerType == 2) {
      List<GraphicsItem> sourceList = ItemUtils.getDoodleItems();
      for (GraphicsItem item : sourceList) {
        MeshStrokeItem graphicsItem = (MeshStrokeItem) item;
        if (graphicsItem.isLocked()) {
          stickerItems.add(graphicsItem);
          activeType = graphicsItem.getIndex();
          packageNames.add(graphicsItem.getText());
        }
      }
    } else if (stickerType == 1) {
      List<GraphicsItem> sourceList = ItemUtils.getLayerItems();
      for (GraphicsItem item : sourceList) {
        EmojiItem graphicsItem = (EmojiItem) item;
        if (graphicsItem.isLocked()) {
          stickerItems.add(graphicsItem);
          activeType = graphicsItem.getIndex();
          packageNames.add(graphicsItem.getText());
        }
      }
    }

    // Restored after the lists are built, so the lists always come from the argument while
    // activeType, adShowing and stickerType take the saved values.
    if(savedInstanceState != null) {
      activeType = savedInstanceState.getInt("mActiveType");
      adShowing = savedInstanceState.getBoolean("mAdShowing", false);
      stickerType = savedInstanceState.getInt("mUnlockStickerType", 2);
    }

    // The handler is created on the main thread, so MSG_ID_DEFAULT is handled after onViewCreated
    // returns and the bound views exist.
    handler = new UiHandler(this);
    handler.sendEmptyMessage(MSG_ID_DEFAULT);
    AppUtils2.setTextUpperCase(mBtnRemoveAd, getContext());

    VideoAdManager.getInstance().setListener(adStateListener);
    AdBannerHelper.setListener(adListener);
    // This preference listener catches the remove-ads purchase key in onSharedPreferenceChanged.
    AppPreferences.getIabPrefs(CollageMakerApplication.getAppContext())
        .registerOnSharedPreferenceChangeListener(this);

  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keys read back in onViewCreated; renaming one loses that value on recreation.
    if(outState != null) {
      outState.putInt("mActiveType", activeType);
      outState.putBoolean("mAdShowing", adShowing);
      outState.putInt("mUnlockStickerType", stickerType);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Restarts the loading rotation that onPause cancels.
    if (mIvIcon1 != null && mIvIcon1.getAnimation() != null) {
      mIvIcon1.getAnimation().start();
    }
    // 广告关闭回到此页面时检查解锁结果
    if (unlocked) {
      unlockPackages();
      EventBus.getDefault().post(new ModeParams(stickerType));
      FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
    } else if (adShowing) {
      if (VideoAdManager.getInstance()
          .getWatchState() == 2) {
        unlockPackages();
        EventBus.getDefault().post(new ModeParams(stickerType));
        FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
      } else if (VideoAdManager.getInstance()
          .getWatchState() == 3) {
        if (handler != null) {
          handler.sendEmptyMessage(MSG_ID_FAILED);
        }
      } else if (AdBannerHelper.consumeShownFlag()) {
        unlockPackages();
        EventBus.getDefault().post(new ModeParams(stickerType));
        FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
      }

      // Reset after reading so the same state is not acted on again on the next resume.
      VideoAdManager.getInstance()
          .resetWatchState();
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (mIvIcon1 != null && mIvIcon1.getAnimation() != null) {
      mIvIcon1.getAnimation().cancel();
    }
  }

  /**
   * Unlocks only if the self-card overlay was visible; the fragment is removed in either case.
   */
  public final void hideFullScreenAd() {
    if (ViewUtils2.isVisible(fullScreenView)) {
      ViewUtils2.setVisibleOrGone(fullScreenView, false);
      unlockPackages();
      EventBus.getDefault().post(new ModeParams(stickerType));
    }

    // auto finish
    FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
  }

  /**
   * Receives clicks from the four views wired in UnLockStickerFragment_ViewBinding and dispatches
   * on the view id.
   */
  @OnClick public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_cancel:
        FragmentFactory.removeFragment((AppCompatActivity) getActivity(), getClass());
        break;
      case R.id.tv_removeads:
        // The remove-ads screen is added to an activity container with back-stack support; a
        // purchase is caught by onSharedPreferenceChanged, not here.
        getActivity().getSupportFragmentManager()
            .beginTransaction()
            .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out)
            .add(R.id.full_screen_fragment_for_unlock, new RemoveAdsDetailFragment(),
                 RemoveAdsDetailFragment.class.getName())
            .addToBackStack(null)
            .commitAllowingStateLoss();
        break;
      case R.id.tv_retry:
      case R.id.tv_watch:
        // With no locked item names there is nothing to unlock, so the panel closes.
        if (packageNames == null || packageNames.isEmpty()) {
          Logger.log(logTag, "mPackageNames is null !!!");
          FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
          return;
        }

        // Online means at least one network reports CONNECTED.
        boolean networkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) CollageMakerApplication
            .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
          NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
          if (allNetworkInfo != null) {
            for (NetworkInfo networkInfo : allNetworkInfo) {
              if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                networkAvailable = true;
                break;
              }
            }
          }
        }

        if (!networkAvailable) {
          Toast.makeText(CollageMakerApplication.getAppContext(), R.string.network_unavailable,
              Toast.LENGTH_LONG)
              .show();
        } else {
          // Sources are tried in a fixed order and the first that starts sets adShowing; the
          // waiting panel is shown first.
          if (activeType == 1) {
            handler.sendEmptyMessage(MSG_ID_WAIT_ANIM);
            // The video is only flagged here; showing it and the completion callback come through
            // adStateListener.
            if(VideoAdManager.getInstance().isAvailable()) {
              adShowing = true;
              VideoAdManager.getInstance().isRewardReady();
            } else if(AdBannerHelper.showAd(AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS, null)) {
              adShowing = true;
            } else if (fullScreenView != null && CardAdManager
                .getInstance().show(selfAdLayout, 1)) {
              adShowing = true;
              fullScreenView.setVisibility(View.VISIBLE);
              selfAdLayout.post(new AdLoadRunnable(UnLockStickerFragment.this, AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS));
            } else {
              // No ad is ready: loads are started for later, and after 3000 ms MSG_ID_SUCCESS
              // shows the success panel and arms unlockOnDestroyView.
              VideoAdManager.getInstance().loadAd(AppState.previousActivity);
              AdBannerHelper.loadAd(getContext(), AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS);
              handler.sendEmptyMessageDelayed(MSG_ID_SUCCESS, 3000);
            }
          }
        }
        break;
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    Logger.log(logTag, "onSharedPreferenceChanged key = " + key);
    // Only the remove-ads key unlocks; other preference changes are logged and ignored.
    if (key != null && key.equals("bodyeditor.removeads")) {
      unlockPackages();
      EventBus.getDefault().post(new ModeParams(stickerType));
      FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
    }
  }

  /**
   * Every unlock path ends here, so it may run more than once per panel; each run rewrites the
   * flag to false and stamps the current time for each name in packageNames, then calls
   * ItemUtils.lockItems.
   */
  final void unlockPackages() {
    for (String packageName : packageNames.toArray(new String[0])) {
      AppPreferences.setFlag(CollageMakerApplication.getAppContext(), packageName, false);
      AppPreferences.setTimestamp(CollageMakerApplication.getAppContext(), packageName,
          System.currentTimeMillis());
    }
    ItemUtils.lockItems();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    Logger.log(logTag, "onDestroyView");
    // Completes the fallback path armed by MSG_ID_SUCCESS.
    if(unlockOnDestroyView) {
      unlockPackages();
      EventBus.getDefault().post(new ModeParams(stickerType));
    }
    // Clears shared ad state and the listeners so no callback reaches this fragment after its view
    // is gone.
    VideoAdManager.getInstance().resetWatchState();
    AppPreferences.getIabPrefs(CollageMakerApplication.getAppContext())
        .unregisterOnSharedPreferenceChangeListener(this);
    VideoAdManager.getInstance().setListener(null);
    AdBannerHelper.setListener(null);
    if (unbinder != null) {
      unbinder.unbind();
    }
    // Drops pending messages, including a delayed MSG_ID_SUCCESS; closing within the 3 s therefore
    // ends without an unlock.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (getView() != null) {
      // Fades the fragment's view out over 200 ms, holding the final transparent state.
      AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
      alphaAnimation.setDuration(200);
      alphaAnimation.setFillAfter(true);
      getView().startAnimation(alphaAnimation);
    }
    if(getContext() != null) {
      // Frees Glide's in-memory images, such as the preview icons.
      Glide.get(getContext())
              .clearMemory();
    }
  }

  /**
   * The interstitial arrived while the user waits: it is shown, and closing it unlocks.
   */
  static void unlockByAd(UnLockStickerFragment fragment) {
    // adShowing is set only if showAd reports the ad opened, so onResume checks the outcome of an
    // ad that really appeared.
    if (AdBannerHelper.showAd(AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS, null)) {
      fragment.adShowing = true;
    }
  }

  static void onFullAdClosed(UnLockStickerFragment fragment) {
    // Only records the result; onResume performs the unlock when the panel becomes visible again.
    fragment.unlocked = true;
  }

  /**
   * The rewarded video arrived while the user waits; the caller shows it.
   */
  static void onVideoAdLoaded(UnLockStickerFragment fragment) {
    fragment.adShowing = true;
  }

  static void onVideoAdCompleted(UnLockStickerFragment fragment) {
    // As with the interstitial, the unlock is deferred to onResume.
    fragment.unlocked = true;
  }

  /**
   * Holds the fragment weakly so a delayed message cannot keep it alive; messages arriving after
   * it is collected are ignored.
   */
  private static final class UiHandler extends Handler {
    private final WeakReference<UnLockStickerFragment> fragmentRef;

    UiHandler(UnLockStickerFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override public final void handleMessage(Message message) {
      final UnLockStickerFragment fragment = fragmentRef.get();
      if(fragment == null) {
        return;
      }

      switch (message.what) {
        // Initial panel: buttons, title, and up to three preview icons. Example: two locked items
        // show icons 1 and 2 plus the premium badge, leaving icon 3's layout untouched.
        case MSG_ID_DEFAULT:
          ViewUtils2.setVisibleOrGone(fragment.mBtnRemoveAd, true);
          ViewUtils2.setVisibleOrGone(fragment.mBtnRetry, false);
          ViewUtils2.setVisibleOrGone(fragment.mBtnWatch, true);
          ViewUtils2.setTextSafe(fragment.mBtnWatch, fragment.getString(R.string.unlock_btn));
          ViewUtils2.setTextSafe(fragment.mTextTitle, fragment.getString(R.string.unlock_title));
          ViewUtils2.setTextSafe(fragment.mTextDesc,
              fragment.getString(R.string.unlock_desc) + " (" + fragment.getString(R.string.unlock_in_24) + ")");
          AppUtils2.capitalizeText(fragment.mTextTitle, fragment.getContext());
          ViewUtils2.clearAnimationSafe(fragment.mIvIcon1);
          List<UriItem> items = fragment.stickerItems;
          if (items != null) {
            if (items.size() > 0) {
              ViewUtils2.setVisibleOrGone(fragment.mLayoutIcon1, true);
              Glide.with(FileProviderConfig.getContext())
                  .load(items.get(0).getUri())
                  .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                  .dontAnimate()
                  .into(fragment.mIvIcon1);
              ViewUtils2.setVisibleOrGone(fragment.mIvPremium, true);
            }
            if (items.size() > 1) {
              ViewUtils2.setVisibleOrGone(fragment.mLayoutIcon2, true);
              Glide.with(FileProviderConfig.getContext())
                  .load(items.get(1).getUri())
                  .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                  .dontAnimate()
                  .into(fragment.mIvIcon2);
            }
            if (items.size() > 2) {
              ViewUtils2.setVisibleOrGone(fragment.mLayoutIcon3, true);
              Glide.with(FileProviderConfig.getContext())
                  .load(items.get(2).getUri())
                  .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                  .dontAnimate()
                  .into(fragment.mIvIcon3);
            }
          }
          break;
        // Waiting panel: all buttons hidden and icon 1 replaced by a spinner.
        case MSG_ID_WAIT_ANIM:
          ViewUtils2.setVisibleOrGone(fragment.mBtnRetry, false);
          ViewUtils2.setVisibleOrGone(fragment.mBtnRemoveAd, false);
          ViewUtils2.setVisibleOrGone(fragment.mBtnWatch, false);
          ViewUtils2.setVisibleOrGone(fragment.mProgress, false);
          ViewUtils2.setVisibleOrGone(fragment.mLayoutIcon2, false);
          ViewUtils2.setVisibleOrGone(fragment.mLayoutIcon3, false);
          ViewUtils2.setVisibleOrGone(fragment.mIvPremium, false);
          ViewUtils2.setTextSafe(fragment.mTextTitle, fragment.getString(R.string.loading));
          ViewUtils2.setTextSafe(fragment.mTextDesc, fragment.getString(R.string.unlock_wait));
          AppUtils2.capitalizeText(fragment.mTextTitle, fragment.getContext());
          ViewUtils2.setImageResourceSafe(fragment.mIvIcon1, R.drawable.icon_unlock_loading);

          // One turn every 2000 ms around the icon's centre, repeating until cleared by
          // MSG_ID_FAILED, MSG_ID_SUCCESS, MSG_ID_DEFAULT or MSG_ID_ANIM_CANCEL.
          RotateAnimation rotateAnimation =
              new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                  Animation.RELATIVE_TO_SELF, 0.5f);
          rotateAnimation.setInterpolator(new LinearInterpolator());
          rotateAnimation.setDuration(2000);
          rotateAnimation.setRepeatCount(Animation.INFINITE);
          rotateAnimation.setFillAfter(true);
          rotateAnimation.setStartOffset(10);
          ViewUtils2.startAnimationSafe(fragment.mIvIcon1, rotateAnimation);
          break;
        // Failure panel: watch and retry are shown again, and both lead back to onClick.
        case MSG_ID_FAILED:
          ViewUtils2.setVisibleOrGone(fragment.mBtnRemoveAd, false);
          ViewUtils2.setVisibleOrGone(fragment.mBtnWatch, true);
          ViewUtils2.setVisibleOrGone(fragment.mBtnRetry, true);
          ViewUtils2.setVisibleOrGone(fragment.mProgress, false);
          ViewUtils2.setTextSafe(fragment.mTextTitle, fragment.getString(R.string.unlock_failed));
          ViewUtils2.setTextSafe(fragment.mTextDesc, fragment.getString(R.string.unlock_failed_tip));
          AppUtils2.capitalizeText(fragment.mTextTitle, fragment.getContext());
          ViewUtils2.clearAnimationSafe(fragment.mIvIcon1);
          ViewUtils2.setImageResourceSafe(fragment.mIvIcon1, R.drawable.icon_unlock_fail);
          break;
        case MSG_ID_SUCCESS:
          // Arms the unlock for onDestroyView before the success panel is drawn.
          fragment.unlockOnDestroyView = true;
          ViewUtils2.setVisibleOrGone(fragment.mBtnRemoveAd, false);
          ViewUtils2.setVisibleOrGone(fragment.mBtnWatch, false);
          ViewUtils2.setVisibleOrGone(fragment.mProgress, false);
          ViewUtils2.setVisibleOrGone(fragment.mLayoutIcon2, false);
          ViewUtils2.setVisibleOrGone(fragment.mLayoutIcon3, false);
          ViewUtils2.setVisibleOrGone(fragment.mIvPremium, false);
          ViewUtils2.setTextSafe(fragment.mTextTitle, fragment.getString(R.string.noads_dialog_title));
          ViewUtils2.setTextSafe(fragment.mTextDesc, fragment.getString(R.string.noads_dialog_desc));
          ViewUtils2.clearAnimationSafe(fragment.mIvIcon1);
          ViewUtils2.setImageResourceSafe(fragment.mIvIcon1, R.drawable.icon_lucky);
          break;
        case MSG_ID_ANIM_CANCEL:
          ViewUtils2.clearAnimationSafe(fragment.mIvIcon1);
          break;
        default:
          break;
      }
    }
  }
}
