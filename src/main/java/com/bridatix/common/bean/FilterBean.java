package com.bridatix.common.bean;

import com.lansosdk.box.LSOFilter;

/**
 * One entry of a camera filter list: the name shown for it and the filter that the camera applies
 * (LSOCameraLive.setFilter). A null filter means no filter.
 */
public class FilterBean {
    private final String titleName;
    private final LSOFilter filter;

    public FilterBean(String titleName, LSOFilter filter) {
        this.titleName = titleName;
        this.filter = filter;
    }

    public String getTitleName() {
        return titleName;
    }

    public LSOFilter getFilter() {
        return filter;
    }
}
