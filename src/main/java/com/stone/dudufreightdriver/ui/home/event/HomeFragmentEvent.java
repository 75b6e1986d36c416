/*
 * Holds an image string and a phone string, both set once by the constructor and read only through
 * the two getters, since the class has no setters.
 */
package com.stone.dudufreightdriver.ui.home.event;

public class HomeFragmentEvent {
    private String image;

    private String phone;

    public HomeFragmentEvent(String image, String phone) {
        this.image = image;
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }
}
