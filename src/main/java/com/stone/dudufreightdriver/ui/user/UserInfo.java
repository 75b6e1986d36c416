/*
 * Holds, for the whole process, one set of strings for identity, bank and licence details: card
 * name, ID number, bank card number, bank, branch, and the paths of several photos. getInsert
 * creates the instance lazily and returns that same instance afterwards, so values set on one
 * screen can be read on another. Setters store whatever they are given, including null. Each
 * getter turns null into "", so callers can use the result without a null check.
 */
package com.stone.dudufreightdriver.ui.user;

public class UserInfo {

    /**
     * This is the single shared instance. It stays null until getInsert is first called.
     */
    private static UserInfo userInfo;

    //姓名
    private String CardName;

    //身份证号码
    private String CardNumber;

    //银行卡号
    private String BankCardNumber;

    //开户银行
    private String edBankAddress;

    //开户支行
    private String ed_name;

    //身份证正面照片
    private String strIdPhoto;

    //身份证反面照片
    private String strIdBackPhoto;

    //驾驶证正面
    private String strIDriverLicenseOnePhoto;

    //驾驶证反面
    private String strIDriverLicenseTwoPhoto;

    //银行照片
    private String strBankPhoto;

    //驾驶证照片
    private String certificateImage;

    /**
     * The first call creates the instance, and every later call returns that same object. Its
     * state therefore lasts until the process ends.
     */
    public static UserInfo getInsert() {

        if (userInfo == null) {
            userInfo = new UserInfo();
        }

        return userInfo;
    }

    public String getCardName() {
        // Every getter in this class follows this pattern: an unset or null field reads as "".
        return CardName == null ? "" : CardName;
    }

    /**
     * Passing null clears the field, and the getter then reports "".
     */
    public void setCardName(String cardName) {
        CardName = cardName;
    }

    public String getCardNumber() {
        return CardNumber == null ? "" : CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getBankCardNumber() {
        return BankCardNumber == null ? "" : BankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        BankCardNumber = bankCardNumber;
    }

    public String getEdBankAddress() {

        return edBankAddress == null ? "" : edBankAddress;
    }

    public void setEdBankAddress(String edBankAddress) {
        this.edBankAddress = edBankAddress;
    }

    public String getEd_name() {
        return ed_name == null ? "" : ed_name;
    }

    public void setEd_name(String ed_name) {
        this.ed_name = ed_name;
    }

    public String getStrIdPhoto() {

        return strIdPhoto == null ? "" : strIdPhoto;
    }

    public void setStrIdPhoto(String strIdPhoto) {
        this.strIdPhoto = strIdPhoto;
    }

    public String getStrIdBackPhoto() {
        return strIdBackPhoto == null ? "" : strIdBackPhoto;
    }

    public void setStrIdBackPhoto(String strIdBackPhoto) {
        this.strIdBackPhoto = strIdBackPhoto;
    }

    public String getStrIDriverLicenseOnePhoto() {
        return strIDriverLicenseOnePhoto == null ? "" : strIDriverLicenseOnePhoto;
    }

    public void setStrIDriverLicenseOnePhoto(String strIDriverLicenseOnePhoto) {
        this.strIDriverLicenseOnePhoto = strIDriverLicenseOnePhoto;
    }

    public String getStrIDriverLicenseTwoPhoto() {
        return strIDriverLicenseTwoPhoto == null ? "" : strIDriverLicenseTwoPhoto;
    }

    public void setStrIDriverLicenseTwoPhoto(String strIDriverLicenseTwoPhoto) {
        this.strIDriverLicenseTwoPhoto = strIDriverLicenseTwoPhoto;
    }

    public String getStrBankPhoto() {
        return strBankPhoto == null ? "" : strBankPhoto;
    }

    public void setStrBankPhoto(String strBankPhoto) {
        this.strBankPhoto = strBankPhoto;
    }

    public String getCertificateImage() {
        return certificateImage == null ? "" : certificateImage;
    }

    public void setCertificateImage(String certificateImage) {
        this.certificateImage = certificateImage;
    }
}
