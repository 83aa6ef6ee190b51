// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.view.web.AdWebView:
// the WebView that shows an HTML ad; it reports page load, link taps and hiding to its listener and
// carries the viewability rule used for impressions.
package com.facebook.ads.internal.view.web;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

/**
 * WebView whose client hands every link to the weakly held listener instead of loading it, reports
 * each finished page, and reports hiding when window visibility leaves VISIBLE; threshold and
 * delay stay zero until setViewabilityThresholds is called.
 */
public class AdWebView extends WebView {
    public interface Listener {
        void onLoadComplete();

        void handleUrl(String url, Map<String, String> requestHeaders);

        void onViewHidden();
    }

    public abstract static class BaseListener implements Listener {
        @Override
        public void onLoadComplete() {
        }

        @Override
        public void handleUrl(String url, Map<String, String> requestHeaders) {
        }

        @Override
        public void onViewHidden() {
        }
    }

    /** A view is viewable when it is shown with at least threshold percent of its area on screen. */
    public static final class ViewabilityChecker {
        private final int checkInterval;
        private int threshold;
        private int delay;

        ViewabilityChecker(int checkInterval) {
            this.checkInterval = checkInterval;
        }

        public int getCheckInterval() {
            return checkInterval;
        }

        public int getViewabilityDelay() {
            return delay;
        }

        public boolean isViewable(View view) {
            Rect visible = new Rect();
            if (!view.isShown() || !view.getGlobalVisibleRect(visible)) {
                return false;
            }
            long area = (long) view.getWidth() * view.getHeight();
            // Example: a 100x200 view with 100x100 on screen and threshold 50 gives 1,000,000 >=
            // 1,000,000, so it counts as viewable.
            return area > 0 && visible.width() * (long) visible.height() * 100 >= area * threshold;
        }
    }

    private final WeakReference<Listener> listenerRef;
    private final ViewabilityChecker viewabilityChecker;

    public AdWebView(Context context, WeakReference<Listener> listenerRef, int checkInterval) {
        super(context);
        this.listenerRef = listenerRef;
        this.viewabilityChecker = new ViewabilityChecker(checkInterval);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Listener listener = AdWebView.this.listenerRef.get();
                if (listener != null) {
                    listener.handleUrl(url, Collections.<String, String>emptyMap());
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Listener listener = AdWebView.this.listenerRef.get();
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }
        });
    }

    public void setViewabilityThresholds(int threshold, int delay) {
        viewabilityChecker.threshold = threshold;
        viewabilityChecker.delay = delay;
    }

    public ViewabilityChecker getViewabilityChecker() {
        return viewabilityChecker;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Listener listener = listenerRef != null ? listenerRef.get() : null;
        if (visibility != View.VISIBLE && listener != null) {
            listener.onViewHidden();
        }
    }
}
