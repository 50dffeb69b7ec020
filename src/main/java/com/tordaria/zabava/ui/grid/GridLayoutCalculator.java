package com.tordaria.zabava.ui.grid;

public class GridLayoutCalculator {

    /**
     * The span count is how many cards fit with spacing between them. With screen 1920, inset 40,
     * spacing 20 and card 300: (1920 − 80 + 20) / 320 = 5 spans and paddingLeft 30. Never fewer
     * than 1.
     */
    public CardDimensions calculateLayout(int screenWidth, int cardWidth, int cardContentInset, int minimalCardSpacing) {

        int finalSpacing = minimalCardSpacing;
        int paddingLeft;
        int spanCount;
        if (cardWidth > screenWidth) {
            // a card is wider than the screen, so only a single span is used
            spanCount = 1;
            paddingLeft = cardContentInset - (finalSpacing / 2);
        } else {
            // screen packing with our desired spacing between cards
            spanCount = Math.max(1,
                    (screenWidth - (cardContentInset * 2) + finalSpacing) / (cardWidth + finalSpacing));

            // calculate positioning for proper content alignment
            paddingLeft = cardContentInset - (finalSpacing / 2);
        }
        return new CardDimensions(spanCount, paddingLeft, finalSpacing);
    }

}
