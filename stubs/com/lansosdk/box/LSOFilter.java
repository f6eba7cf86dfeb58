// Stand-in for the LanSo camera SDK (not served by any registry): a camera filter, which the GPU
// renderer would apply to the camera image. The stand-in renders nothing; a filter is known by its name.
package com.lansosdk.box;

public class LSOFilter {
    private final String name;

    public LSOFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
