/*
 * Holds a count and a colour as plain strings, each with a getter and setter; nothing parses or
 * validates either value.
 */
package com.fenvevel.Setter_Getter;

public class Indicate
{
    private String Count;
    private String Color;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }
}
