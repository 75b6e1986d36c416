/*
 * Holds the driver's profile as plain fields; every field has a getter, and only auth_status, the
 * photo fields, icon, nick and gender have setters, so the rest cannot be changed through this
 * class.
 */
package com.stone.dudufreightdriver.ui.home.bean;

/**
 * The signed-in driver's profile; also posted on EventBus when it changes. auth_status: 0 not
 * submitted, 1 after submitting, 2 is the third state. gender: 1 unknown, 2 male, 3 female.
 * car_type: "1".."7".
 */
public class UserBean {
    /**
     * An int, so a bean that was built but never filled reads 0 here, the not-submitted state.
     */
    private int auth_status;
    /**
     * The bank fields have getters only and no setters.
     */
    private String bank_address;
    private String bank_num;
    private String bank_photo;
    private String car_num;
    /**
     * Held as a String, so it must be compared as text ("1" to "7"), not as a number.
     */
    private String car_type;
    private String certificate_no_image;
    /**
     * driver_license, vehicle_license and the id card and certificate fields are Strings with
     * setters, so one can be replaced without building a new bean.
     */
    private String driver_license;
    private String emergency_contact_mobile;
    private String emergency_contact_name;
    /**
     * An int that reads 0, which is none of the listed codes, until the bean is filled or
     * setGender is called.
     */
    private int gender;
    /**
     * icon and nick have setters, so a changed avatar or nickname can be put into this same
     * object.
     */
    private String icon;
    private String id_card_back;
    private String id_card_front;
    private String id_card_num;
    /**
     * mobile, name, id_card_num and the emergency contact fields have getters only.
     */
    private String mobile;
    private String name;
    private String nick;
    private String vehicle_license;

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getBank_address() {
        return bank_address;
    }

    public String getBank_num() {
        return bank_num;
    }

    public String getBank_photo() {
        return bank_photo;
    }

    public void setBank_photo(String bank_photo) {
        this.bank_photo = bank_photo;
    }

    public String getCar_num() {
        return car_num;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCertificate_no_image() {
        return certificate_no_image;
    }

    public void setCertificate_no_image(String certificate_no_image) {
        this.certificate_no_image = certificate_no_image;
    }

    public String getDriver_license() {
        return driver_license;
    }

    public void setDriver_license(String driver_license) {
        this.driver_license = driver_license;
    }

    public String getEmergency_contact_mobile() {
        return emergency_contact_mobile;
    }

    public String getEmergency_contact_name() {
        return emergency_contact_name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public void setId_card_back(String id_card_back) {
        this.id_card_back = id_card_back;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public void setId_card_front(String id_card_front) {
        this.id_card_front = id_card_front;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getVehicle_license() {
        return vehicle_license;
    }

    public void setVehicle_license(String vehicle_license) {
        this.vehicle_license = vehicle_license;
    }
}
