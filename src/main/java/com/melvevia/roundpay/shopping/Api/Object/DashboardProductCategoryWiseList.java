/*
 * Plain holder, not parsed by Gson, grouping a section title, an id, a view-type string and the
 * products shown in that section. All four values are fixed by the constructor and have no
 * setters. The list is still the caller's object, so changes made to it elsewhere show through
 * here.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import java.util.ArrayList;

/**
 * A dashboard section the dashboard builds itself (id -2: more products than shown).
 */
public class DashboardProductCategoryWiseList {

    private String name;
    private int id;
    private String viewType;
    /**
     * Stored as given, so a null list is accepted here and fails only where a caller takes its
     * size.
     */
    private ArrayList<DashboardProductListData> mDashboardProductListItems;

    public DashboardProductCategoryWiseList(String name, int id, String viewType, ArrayList<DashboardProductListData> mDashboardProductListItems) {
        this.name = name;
        this.id = id;
        this.viewType = viewType;
        this.mDashboardProductListItems = mDashboardProductListItems;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getViewType() {
        return viewType;
    }

    public ArrayList<DashboardProductListData> getmDashboardProductListItems() {
        return mDashboardProductListItems;
    }
}
