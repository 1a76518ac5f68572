/*
 * Holds one menu entry as public fields set once by the constructor; count is kept as text, icon
 * as an int.
 */
package com.fenvevel.startscreen;

public class MenuModel {
    public String menuName,count,url;
    public boolean isGroup,hasChildren;
    public int icon;
    public MenuModel(String menuName, boolean isGroup, boolean hasChildren, String url, String count, int icon) {

        this.menuName = menuName;
        this.url = url;
        this.count = count;
        this.isGroup = isGroup;
        this.hasChildren = hasChildren;
        this.icon = icon;
    }}
