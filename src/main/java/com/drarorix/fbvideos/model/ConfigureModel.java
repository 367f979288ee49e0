/*
 * Holds the two tab layout choices read from the config asset; readConfigure sets both, using 1
 * for a missing key.
 */
package com.drarorix.fbvideos.model;

/**
 * The config asset: uiTab1 is the Downloaded tab's layout (2 is a grid), uiTab2 the Information
 * tab's (2 is fragment_info2).
 */
public class ConfigureModel {
    private int uiTab1;
    private int uiTab2;

    public int getUiTab1() {
        return uiTab1;
    }

    public void setUiTab1(int uiTab1) {
        this.uiTab1 = uiTab1;
    }

    public int getUiTab2() {
        return uiTab2;
    }

    public void setUiTab2(int uiTab2) {
        this.uiTab2 = uiTab2;
    }
}
