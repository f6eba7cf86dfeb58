// Stand-in for the LanSo SDK's version constant.
package com.lansosdk.box;

public class A0Version {
    public static String version = "stand-in";
}
