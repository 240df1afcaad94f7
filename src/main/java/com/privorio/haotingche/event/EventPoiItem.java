/*
 * Wraps one AMap PoiItem reference in a public field set by the constructor.
 */
package com.privorio.haotingche.event;

import com.amap.api.services.core.PoiItem;

public class EventPoiItem {
    public PoiItem poiItem;

    public EventPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }
}
