package com.melvevia.airpaypro.lite.DthSubscription.Adapter;

public class DthChannelAdapter {
    /**
     * View type of a section header row.
     */
    public static final int Header = 1;
}
