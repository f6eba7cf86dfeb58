// Stand-in for the LanSo video SDK's matting types (the SDK is not served by any registry).
package com.lansosdk.videoeditor;

public enum LSOMattingType {
    NONE,
    GREEN_MATTING,
    BLUE_MATTING,
    RED_MATTING,
    AI_MATTING
}
