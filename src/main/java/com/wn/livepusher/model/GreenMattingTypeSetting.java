/*
 * Holds one LSOMattingType, which is null until setMattingType is called; the class has no other
 * logic.
 */
package com.wn.livepusher.model;

import com.lansosdk.videoeditor.LSOMattingType;

/**
 * 抠像类型的set
 *
 */
public class GreenMattingTypeSetting {
    /**
     * 抠像类型
     */
    private LSOMattingType mattingType;

    public LSOMattingType getMattingType() {
        return mattingType;
    }

    public void setMattingType(LSOMattingType mattingType) {
        this.mattingType = mattingType;
    }
}
