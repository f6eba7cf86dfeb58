/*
 * Holds one parsed node: its tag or "text" label, text and attributes.
 */
package com.wn.doujia.module.richalert.Info;

import com.alibaba.fastjson.JSONObject;

public class Person {


    public String label;
    public String content;
    public JSONObject attribute;
}
