// Stand-in for SimpleDropMenu (not served): a tab of the menu.
package com.sss.simpleDropMenu.bean;

public class TabMenuBean {
    private final String name;
    private final boolean canClick;

    public TabMenuBean(String name, boolean canClick) {
        this.name = name;
        this.canClick = canClick;
    }

    public String getName() {
        return name;
    }

    public boolean isCanClick() {
        return canClick;
    }
}
