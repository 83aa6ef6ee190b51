// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.fspromo.carousel.FSPromoRecyclerHorizontalView:
// the landscape card carousel, one FSPromoCardHorizontalView (image and title) per card.
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.my.target.core.models.banners.PromoCardBanner;
import com.my.target.core.models.g;
import com.my.target.nativeads.models.ImageData;

import java.util.List;

public class FSPromoRecyclerHorizontalView extends FSPromoRecyclerView {
    private final FSPromoLayoutManager layoutManager;

    public FSPromoRecyclerHorizontalView(Context context) {
        super(context);
        layoutManager = new FSPromoCarouselHorizontalView.FSPromoCarouselLayoutManager(context);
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
        final FSPromoCardHorizontalView cardView;

        CardHolder(FSPromoCardHorizontalView cardView) {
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
            FSPromoCardHorizontalView cardView = new FSPromoCardHorizontalView(context);
            cardView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            return new CardHolder(cardView);
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            PromoCardBanner card = getNativeAdCards().get(position);
            holder.cardView.a().setText(card.getTitle());
            ImageData image = card.getImage();
            holder.cardView.b().getImageView().setImageBitmap(image != null ? image.getData() : null);
            holder.cardView.setOnClickListener(cardClickListener, new g(card.getClickArea().getCode()));
        }
    }
}
