/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager (facebook-core). No Facebook
 * activity is ever started in this build, so no result is ever Facebook's to handle.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
