/*
 * Holds app-wide settings: four agreement and privacy URLs, a contact string, bank details and fee
 * figures. The URL and bank fields have getters but no setters, so their values must arrive
 * another way, for example by reflection. The fee fields and contact have both getters and
 * setters.
 */
package com.stone.dudufreightdriver.ui.home.bean;

public class CommonConfigBean {

    private String driverAgreementUrl;
    private String driverPrivacyUrl;
    private String bossAgreementUrl;
    private String bossPrivacyUrl;
    private String contact;
    private String bankAccount;
    private String bankCard;
    private String bankName;
    private String bankSaveNo;

    /**
     * loseFine and maxPertonFee are ints, so they hold only whole numbers, while minPertonFee
     * beside them is a double; an unset number reads as 0.
     */
    private int loseFine;
    private int maxPertonFee;
    private double minPertonFee;
    /**
     * priceFactor and serviceRatio are doubles, and nothing here checks their range or keeps them
     * positive.
     */
    private double priceFactor;
    private double serviceRatio;

    public String getBossPrivacyUrl() {
        return bossPrivacyUrl;
    }

    public String getBossAgreementUrl() {
        return bossAgreementUrl;
    }

    public String getDriverAgreementUrl() {
        return driverAgreementUrl;
    }

    public String getDriverPrivacyUrl() {
        return driverPrivacyUrl;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankSaveNo() {
        return bankSaveNo;
    }

    public int getLoseFine() {
        return loseFine;
    }

    public void setLoseFine(int loseFine) {
        this.loseFine = loseFine;
    }

    public int getMaxPertonFee() {
        return maxPertonFee;
    }

    public void setMaxPertonFee(int maxPertonFee) {
        this.maxPertonFee = maxPertonFee;
    }

    public double getMinPertonFee() {
        return minPertonFee;
    }

    public void setMinPertonFee(double minPertonFee) {
        this.minPertonFee = minPertonFee;
    }

    public double getPriceFactor() {
        return priceFactor;
    }

    public void setPriceFactor(double priceFactor) {
        this.priceFactor = priceFactor;
    }

    public double getServiceRatio() {
        return serviceRatio;
    }

    public void setServiceRatio(double serviceRatio) {
        this.serviceRatio = serviceRatio;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
