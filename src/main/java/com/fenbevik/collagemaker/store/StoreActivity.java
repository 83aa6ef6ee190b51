/*
 * Hosts the store. It shows StoreListFragment in the full-screen container, passing along the
 * launching intent's extras, and can return a chosen sticker to its caller. Back on the list
 * finishes the activity. Back on any other fragment in that container only removes that fragment.
 * Activity results are also offered to the inherited iabManager.
 */
package com.fenbevik.collagemaker.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.BaseActivity;

public class StoreActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        Fragment fragment = new StoreListFragment();
        if (getIntent() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        // replace discards whatever was in the container; commitAllowingStateLoss avoids an
        // exception if state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.full_screen_fragment_for_store, fragment, StoreListFragment.class.getName())
                .commitAllowingStateLoss();
    }

    public void onBackPressed() {
        Fragment findFragment = getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment_for_store);
        // With the list on top, finish() runs and then super.onBackPressed() also runs. An empty
        // container goes straight to the default behaviour.
        if (findFragment instanceof StoreListFragment) {
            finish();
        } else if (findFragment != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.bottom_out)
                    .remove(findFragment).commitAllowingStateLoss();
            return;
        }
        super.onBackPressed();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Offers the result to the billing manager; the log line is written only when
        // handleActivityResult reports it handled the result.
        if (this.iabManager != null && this.iabManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            Logger.verbose("IABManager", "onActivityResult handled by IABUtil.");
        }
    }

    public final void returnStickerResult(String stickerName, int stickerType, int subType) {
        Intent intent = new Intent();
        intent.putExtra("STORE_STICKER_NAME", stickerName);
        intent.putExtra("STORE_STICKER_TYPE", stickerType);
        intent.putExtra("STICKER_SUB_TYPE", subType);
        // -1 is Activity.RESULT_OK. The three extras give the caller the sticker name, type and
        // sub-type.
        setResult(-1, intent);
        finish();
    }
}
