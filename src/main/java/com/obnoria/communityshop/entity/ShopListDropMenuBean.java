/*
 * A mutable menu row: both the label and the checked flag have setters, so a menu list can be
 * built and its checks toggled in code.
 */
package com.obnoria.communityshop.entity;

/**
 * A row of a drop-down filter menu.
 */
public class ShopListDropMenuBean {
    private String menuName;
    private boolean check;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
