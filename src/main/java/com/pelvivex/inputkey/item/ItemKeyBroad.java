/*
 * Holds two color strings, one for small text and one for main text, both set once through the
 * constructor.
 */
package com.pelvivex.inputkey.item;

public class ItemKeyBroad {
    private String colorTextSmall,colorTextMain;

    public ItemKeyBroad(String colorTextSmall, String colorTextMain){
        this.colorTextSmall=colorTextSmall;
        this.colorTextMain=colorTextMain;
    }
}
