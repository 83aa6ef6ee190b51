// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.fspromo.carousel.FSPromoRecyclerVerticalView:
// the portrait card carousel, one FSPromoCardVerticalView per card.
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.my.target.core.models.banners.PromoCardBanner;
import com.my.target.core.models.g;
import com.my.target.nativeads.models.ImageData;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.StarsRatingView;

import java.util.List;

public class FSPromoRecyclerVerticalView extends FSPromoRecyclerView {
    private final FSPromoLayoutManager layoutManager;

    public FSPromoRecyclerVerticalView(Context context) {
        super(context);
        layoutManager = new FSPromoLayoutManager(context);
        setCardLayoutManager(layoutManager);
    }

    @Override
    protected FSPromoLayoutManager getCardLayoutManager() {
        return layoutManager;
    }

    @Override
    public void createFSPromoCardAdapter(List<PromoCardBanner> promoCards) {
        cards = promoCards;
        CardAdapter adapter = new CardAdapter(promoCards, getContext());
        adapter.setCardClickListener(cardClickListener);
        fspromoAdapter = adapter;
        setAdapter(adapter);
    }

    static final class CardHolder extends ViewHolder {
        final FSPromoCardVerticalView cardView;

        CardHolder(FSPromoCardVerticalView cardView) {
            super(cardView);
            this.cardView = cardView;
        }
    }

    static final class CardAdapter extends FSPromoAdapter<CardHolder> {
        CardAdapter(@NonNull List<PromoCardBanner> cards, Context context) {
            super(cards, context);
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FSPromoCardVerticalView cardView = new FSPromoCardVerticalView(context);
            cardView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new CardHolder(cardView);
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            PromoCardBanner card = getNativeAdCards().get(position);
            bind(card, holder.cardView.f(), holder.cardView.b(),
                    holder.cardView.a(), holder.cardView.e(), holder.cardView.d());
            holder.cardView.setOnClickListener(cardClickListener, new g(card.getClickArea().getCode()));
        }
    }

    /** Fills the parts of a card view (shared with the tablet carousel). */
    static void bind(PromoCardBanner card, TextView title, TextView description, Button button,
                     StarsRatingView stars, MediaAdView media) {
        title.setText(card.getTitle());
        description.setText(card.getDescription());
        button.setText(card.getCtaText());
        stars.setRating(card.getRating());
        ImageData image = card.getImage();
        media.getImageView().setImageBitmap(image != null ? image.getData() : null);
    }
}
