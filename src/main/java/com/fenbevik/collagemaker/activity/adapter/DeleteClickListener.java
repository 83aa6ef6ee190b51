/*
 * Forwards a delete tap on a selected-image row to the adapter's listener with the row's path and
 * adapter position; taps are ignored when no listener is set or the row's path is empty.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.text.TextUtils;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final SelectedImageAdapter.SelectedImageViewHolder holder;
    DeleteClickListener(SelectedImageAdapter.SelectedImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && !TextUtils.isEmpty(holder.path)) {
            final int position = holder.getAdapterPosition();
            holder.listener.onDelete(holder.path, position);
        }
    }
}
