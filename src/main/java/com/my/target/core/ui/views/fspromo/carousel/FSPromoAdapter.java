/*
 * Base RecyclerView adapter for promo cards: it keeps the card banners, a context and two click
 * listeners for subclasses to bind, and reports view types that single out the first and last
 * positions.
 */
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.my.target.core.models.banners.PromoCardBanner;

import java.util.List;

abstract class FSPromoAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final int VIEW_TYPE_COMMON = 0;
    private static final int VIEW_TYPE_FIRST = 1;
    private static final int VIEW_TYPE_LAST = 2;
    final Context context;
    @NonNull
    final List<PromoCardBanner> nativeAdCards;
    View.OnClickListener buttonClickListener;
    View.OnClickListener cardClickListener;

    @Override
    public int getItemCount() {
        return getNativeAdCards().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a one-item list reports VIEW_TYPE_FIRST; with two items
        // the types are FIRST then LAST.
        if (position == 0) {
            return VIEW_TYPE_FIRST;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_LAST;
        } else {
            return VIEW_TYPE_COMMON;
        }
    }

    @NonNull
    List<PromoCardBanner> getNativeAdCards() {
        return nativeAdCards;
    }

    public void setButtonClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    void setCardClickListener(View.OnClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    /**
     * The list is stored, not copied, so later changes to it by the caller are reflected in
     * getItemCount.
     */
    FSPromoAdapter(@NonNull List<PromoCardBanner> nativeAdCards, Context context) {
        super();
        this.nativeAdCards = nativeAdCards;
        this.context = context;
    }

    RecyclerView.Adapter getAdapter() {
        return this;
    }
}
