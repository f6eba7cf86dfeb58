// Stand-in for the uni-app (DCloud) native module base class, which is not served by any registry.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    /** The page this module belongs to; the host sets it after creating the module. */
    public UniSDKInstance mUniSDKInstance;

    /** The host forwards its page's activity results here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
