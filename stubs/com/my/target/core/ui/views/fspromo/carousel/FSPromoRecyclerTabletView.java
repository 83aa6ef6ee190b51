// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.fspromo.carousel.FSPromoRecyclerTabletView:
// the tablet card carousel, one FSPromoCardTabletView per card, sized by the tablet layout manager.
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.my.target.core.models.banners.PromoCardBanner;
import com.my.target.core.models.g;

import java.util.List;

public class FSPromoRecyclerTabletView extends FSPromoRecyclerView {
    private final FSPromoLayoutManager layoutManager;

    public FSPromoRecyclerTabletView(Context context) {
        super(context);
        layoutManager = new FSPromoCarouselTabletView.CarouselLayoutManager(context);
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
        final FSPromoCardTabletView cardView;

        CardHolder(FSPromoCardTabletView cardView) {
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
            FSPromoCardTabletView cardView = new FSPromoCardTabletView(context);
            cardView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return new CardHolder(cardView);
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            PromoCardBanner card = getNativeAdCards().get(position);
            FSPromoRecyclerVerticalView.bind(card, holder.cardView.f(), holder.cardView.b(),
                    holder.cardView.a(), holder.cardView.e(), holder.cardView.d());
            holder.cardView.setOnClickListener(cardClickListener, new g(card.getClickArea().getCode()));
        }
    }
}
