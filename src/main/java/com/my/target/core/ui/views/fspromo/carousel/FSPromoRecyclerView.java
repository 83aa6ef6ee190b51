/*
 * Carousel base for full-screen promo cards: a RecyclerView that holds the card list, turns a card
 * tap into either a card-click report or a smooth scroll, and reports which card positions are
 * fully visible. Visible cards are reported through checkCardChanged in two cases: when scrolling
 * returns to idle, and when the card layout manager finishes a layout. Subclasses supply the
 * layout manager through getCardLayoutManager and build the adapter in createFSPromoCardAdapter.
 * The layout manager must be installed with setCardLayoutManager so that the layout callback is
 * hooked up. The moving flag, set from the scroll state, makes taps during scrolling do nothing.
 */
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.my.target.nativeads.models.ImageData;
import com.my.target.core.models.banners.PromoCardBanner;
import com.my.target.core.net.ImageLoader;
import com.my.target.core.ui.views.fspromo.FSPromoView;
import com.my.target.nativeads.banners.NativePromoCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Base recycler view for the promo cards carousel
 */
public abstract class FSPromoRecyclerView extends RecyclerView
{
    /**
     * Shared click handler for the card views. A tap on an active card reports that card together
     * with the fully visible cards. A tap on an inactive card scrolls horizontally by the distance
     * the layout manager computes for it.
     */
    final OnClickListener cardClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            // Taps that arrive while the list is still scrolling are dropped, so a fling cannot
            // also trigger a click.
            if(moving)
            {
                return;
            }

            // The tapped view may be a child inside a card, so the enclosing item view is looked
            // up; null means the view is not part of a laid-out item.
            final View view = getCardLayoutManager().findContainingItemView(v);
            if(view == null)
            {
                return;
            }

            if(getCardLayoutManager().isViewActive(view))
            {
                if(onPromoClickListener != null && cards != null)
                {
                    // The adapter position indexes straight into cards, so cards must match the
                    // adapter's order and size.
                    final int position = getCardLayoutManager().getPosition(view);
                    onPromoClickListener.onCardClick(cards.get(position), getVisibleCards());
                }
            }
            else
            {
                final int dist = getCardLayoutManager().calculateScrollDistanceOnClick(view);
                smoothScrollBy(dist, 0);
            }
        }
    };

    /**
     * Card data in adapter order; it is null until assigned, and every reader here checks for
     * null.
     */
    List<PromoCardBanner> cards;

    FSPromoAdapter fspromoAdapter;

    FSPromoView.OnPromoClickListener onPromoClickListener;

    /**
     * True whenever the scroll state is not idle; it is updated only in onScrollStateChanged.
     */
    boolean moving;

    FSPromoRecyclerView(Context context)
    {
        this(context, null);
    }

    FSPromoRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    FSPromoRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tracks scrolling and reports the visible cards once scrolling stops
     */
    @Override
    public void onScrollStateChanged(int state)
    {
        super.onScrollStateChanged(state);
        moving = state != SCROLL_STATE_IDLE;
        if(!moving)
        {
            checkCardChanged();
        }
    }

    /**
     * Get visible cards' numbers
     */
    private int[] getVisibleCardNumbers()
    {
        // Only completely visible items count, so a card cut off at either edge is left out.
        final int start = getCardLayoutManager().findFirstCompletelyVisibleItemPosition();
        final int end = getCardLayoutManager().findLastCompletelyVisibleItemPosition();
        // Returns an empty array when there are no cards, when no item is fully visible (negative
        // position), or when positions fall outside the card list. Otherwise the range is filled
        // in, e.g. start 2 and end 4 give [2, 3, 4].
        if(cards == null || start > end || start < 0 || end >= cards.size())
        {
            return new int[0];
        }
        int[] visibleCards = new int[end - start + 1];
        for(int i = 0; i < visibleCards.length; i++)
        {
            visibleCards[i] = start + i;
        }
        return visibleCards;
    }

    /**
     * Get visible cards
     */
    public List<PromoCardBanner> getVisibleCards()
    {
        List<PromoCardBanner> currentCards = new ArrayList<PromoCardBanner>();
        if(cards == null)
        {
            return currentCards;
        }
        // Uses the same bounds as getVisibleCardNumbers but collects the card objects; an
        // out-of-range pair yields an empty list instead of throwing.
        final int start = getCardLayoutManager().findFirstCompletelyVisibleItemPosition();
        final int end = getCardLayoutManager().findLastCompletelyVisibleItemPosition();
        if(start <= end && start >= 0 && end < cards.size())
        {
            for(int i = start; i <= end; i++)
            {
                currentCards.add(cards.get(i));
            }
        }
        return currentCards;
    }

    /**
     * Loads images for cards
     */
    public void loadImages()
    {
        com.my.target.core.Logger.log("load images to cards");
        if(cards != null)
        {
            final List<ImageData> images = new ArrayList<ImageData>();
            // Cards without an image are skipped, so the loader only receives non-null entries.
            for(NativePromoCard card : cards)
            {
                if(card.getImage() == null)
                {
                    continue;
                }
                images.add(card.getImage());
            }
            ImageLoader.getInstance().load(images, getContext(), new ImageLoader.OnLoadListener()
            {
                @Override
                public void onLoad()
                {
                    com.my.target.core.Logger.log("images loaded to cards");
                    if(fspromoAdapter != null)
                    {
                        // Rebinds every card once loading finishes so the views pick up the loaded
                        // bitmaps; nothing happens if no adapter exists yet.
                        fspromoAdapter.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Reports the numbers of the currently visible cards
     */
    final void checkCardChanged()
    {
        if(onPromoClickListener != null)
        {
            onPromoClickListener.onVisibleCardsChanged(getVisibleCardNumbers());
        }
    }

    /**
     * Registers the layout callback before installing the manager, so every finished layout pass
     * reports the visible cards even without a scroll.
     */
    void setCardLayoutManager(FSPromoLayoutManager fspromoLayoutManager)
    {
        fspromoLayoutManager.setOnLayoutCompletedListener(new FSPromoLayoutManager.OnLayoutCompletedListener()
        {
            @Override
            public void onLayoutCompleted()
            {
                checkCardChanged();
            }
        });
        super.setLayoutManager(fspromoLayoutManager);
    }

    protected abstract FSPromoLayoutManager getCardLayoutManager();

    public abstract void createFSPromoCardAdapter(final List<PromoCardBanner> promoCards);

    public void setOnPromoClickListener(FSPromoView.OnPromoClickListener onPromoClickListener)
    {
        this.onPromoClickListener = onPromoClickListener;
    }

    /**
     * Passes straight through to the layout manager, so getCardLayoutManager must already return
     * non-null.
     */
    public void setSideSlidesMargins(int margin)
    {
        getCardLayoutManager().setSideSlidesMargins(margin);
    }
}
