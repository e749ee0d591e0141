/*
 * Pairs a tile's label with an int drawable resource id from R, and builds the row's tiles from
 * hard-coded entries.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile of the dashboard's top "other services" row; getList() gives the app's fixed row.
 */
public class TopOtherServiceListItem {

    private String name;
    private int icon;

    /**
     * Leaves name null and icon 0. Such an instance is enough to call getList, which never reads
     * either field.
     */
    public TopOtherServiceListItem() {
    }

    public TopOtherServiceListItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * Allocates a new list on each call, here holding only the Flights tile. Changes to a returned
     * list therefore do not carry over to later calls.
     */
    public ArrayList<TopOtherServiceListItem> getList() {
        ArrayList<TopOtherServiceListItem> list = new ArrayList<>();
        list.add(new TopOtherServiceListItem("Flights", R.drawable.ic_airplane));
        return list;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
