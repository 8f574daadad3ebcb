package com.prisarel.LandKing.entity;

/**
 * Holds agreement and faq text. Both stay null until set.
 */
public class FaqEntity {

    private String agreement;
    private String faq;

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }
}
