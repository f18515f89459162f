/*
 * Three tracking event kinds; toString gives each one's lowercase name, so CLICK prints "click".
 */
package com.tallatix.superminecraftmod.data.model;

public enum Tracking {
    IMPRESSION("impression"),
    CLICK("click"),
    INSTALL("install");
    private final String name;

    Tracking(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
