/*
 * Pairs a group name with its contacts. The list is stored as given, not copied, so changes made
 * through the caller's reference or through the getter appear in this group.
 */
package com.fenvevel.Setter_Getter;

import java.util.ArrayList;

/**
 * A representative group: its name and the list its contacts are in.
 */
public class RepresentativeList {
    private String RepresentativeName;
    private ArrayList<Representative> RepresentativeArrayList;

    public RepresentativeList(String representativeName, ArrayList<Representative> representativeArrayList) {
        RepresentativeName = representativeName;
        RepresentativeArrayList = representativeArrayList;
    }

    public String getRepresentativeName() {
        return RepresentativeName;
    }

    public ArrayList<Representative> getRepresentativeArrayList() {
        return RepresentativeArrayList;
    }
}
