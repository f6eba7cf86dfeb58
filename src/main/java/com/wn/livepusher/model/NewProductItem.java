package com.wn.livepusher.model;

import java.util.List;

/**
 * 产品组, one entry of the PRODUCT_SETTING JSON that the uni-app page saves.
 */
public class NewProductItem {
    private String name;
    private List<BgList> bgList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BgList> getBgList() {
        return bgList;
    }

    public void setBgList(List<BgList> bgList) {
        this.bgList = bgList;
    }
}
