// Stand-in for the LanSo SDK's GPU filter base class. The filters run inside the SDK's camera
// renderer, which is not rebuilt here, so a filter carries nothing of its own.
package com.lansosdk.box;

public class BaseFilter {
}
