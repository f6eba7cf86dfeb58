/*
 * Asks the platform's ApplicationConfig, built from the app's manifest, whether cleartext HTTP is
 * allowed for a host. The hosts of the two material-list URLs in Constant must be allowed, and any
 * other host refused.
 */
package com.wn.doujia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.security.net.config.ApplicationConfig;
import android.security.net.config.ManifestConfigSource;

import com.bridatix.common.bean.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The manifest's network security config as the platform reads it for a plain-http request (Robolectric's
 * NetworkSecurityPolicy allows every host, so the platform's own ApplicationConfig is asked).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSecurityConfigTest {
    @Test
    public void plainHttpIsAllowedForTheMaterialListsAndRefusedElsewhere() {
        // WnApp.getInstance supplies the context whose manifest names the network security config.
        ApplicationConfig config = new ApplicationConfig(new ManifestConfigSource(WnApp.getInstance()));
        assertTrue(config.isCleartextTrafficPermitted(Uri.parse(Constant.WN_BG_URL).getHost()));
        assertTrue(config.isCleartextTrafficPermitted(Uri.parse(Constant.WN_AUDIO_URL).getHost()));
        assertFalse(config.isCleartextTrafficPermitted("cdn.example"));
    }
}
