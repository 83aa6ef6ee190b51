/*
 * Forwards a SeekBar's events to the SeekBarWithTextView that owns it. Each callback notifies the
 * view's optional seekBarListener and refreshes its text. When showsPopup is set, it also shows,
 * updates or hides the popup across one touch.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final SeekBarWithTextView view;

    SeekBarChangeListener(SeekBarWithTextView seekBarView) {
        super();
        this.view = seekBarView;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if(this.view.seekBarListener != null) {
            this.view.seekBarListener.onStopTrackingTouch();
        }

        // The text is refreshed on release as well, after the listener has been told that tracking
        // stopped.
        this.view.updateText();
        if(this.view.showsPopup) {
            this.view.hidePopup();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if(this.view.seekBarListener != null) {
            this.view.seekBarListener.onStartTrackingTouch(this.view);
        }

        if(this.view.showsPopup) {
            this.view.showPopup();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, so text, listener and popup update only during user
        // drags.
        if(fromUser) {
            this.view.updateText();
            if(this.view.seekBarListener != null) {
                // Reports the wrapper's own getProgress, not the raw progress value this callback
                // received.
                this.view.seekBarListener.onProgressChanged(this.view, this.view.getProgress(), fromUser);
            }

            if(this.view.showsPopup) {
                this.view.updatePopup();
            }
        }
    }
}
