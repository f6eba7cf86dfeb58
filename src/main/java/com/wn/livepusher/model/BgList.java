package com.wn.livepusher.model;

import java.util.List;

/**
 * 产品组的背景: its background video and the front-pager media shown over it.
 */
public class BgList {
    private String path;
    private List<Relations> relations;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<Relations> getRelations() {
        return relations;
    }

    public void setRelations(List<Relations> relations) {
        this.relations = relations;
    }
}
