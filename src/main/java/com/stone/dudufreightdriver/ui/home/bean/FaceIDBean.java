/*
 * Parsed OCR reply: cards holds name and ID-number entries and bank_cards holds card numbers. A
 * list the reply leaves out is null, so callers check the one they expect.
 */
package com.stone.dudufreightdriver.ui.home.bean;

import java.util.List;

/**
 * Reply of the ID-card and bank-card OCR calls; each call fills one of the two lists.
 */
public class FaceIDBean {
    private List<CardsBean> cards;
    private List<BankCardsBean> bank_cards;

    public List<CardsBean> getCards() {
        return cards;
    }

    public List<BankCardsBean> getBank_cards() {
        return bank_cards;
    }

    public static class CardsBean {
        private String name;
        private String id_card_number;

        public String getName() {
            return name;
        }

        public String getId_card_number() {
            return id_card_number;
        }
    }

    /**
     * Only the card number is read from each bank card entry.
     */
    public static class BankCardsBean {
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
