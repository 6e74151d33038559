/*
 * Pairs a numeric theme id with a name; both are set only in the constructor and read back through
 * the getters.
 */
package com.pelvivex.inputkey.item;

public class ItemTheme {
    private int idTheme;
    private String name;

    public ItemTheme(int idTheme, String name){
        this.idTheme=idTheme;
        this.name=name;
    }

    public int getIdTheme() {
        return idTheme;
    }

    public String getName() {
        return name;
    }
}
