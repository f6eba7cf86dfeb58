/*
 * Walks every network interface that is up and not loopback, looking for an IPv4 address. It
 * returns the first one on a wlan-named interface at once, and otherwise keeps the first IPv4
 * address seen on any other interface.
 */
package com.wn.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class NetUtils {

    /**
     * This device's IPv4 address on the local network, the Wi-Fi one (wlan*) first, else the first
     * other non-loopback one; "0.0.0.0" when there is none.
     */
    public static String getIPAddress(Context context) {
        String found = "0.0.0.0";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                // getNetworkInterfaces returns null when the device has no interfaces at all.
                return found;
            }
            for (NetworkInterface ni : Collections.list(interfaces)) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        if (ni.getName().startsWith("wlan")) {
                            // A wlan address wins even when a fallback from an earlier interface
                            // was already kept; for example, eth0 and then wlan0 gives wlan0's
                            // address.
                            return address.getHostAddress();
                        }
                        // Only the first non-wlan IPv4 address is kept; later ones don't replace
                        // it.
                        if ("0.0.0.0".equals(found)) {
                            found = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // On error, any fallback address already found is still returned.
            e.printStackTrace();
        }
        return found;
    }
}
