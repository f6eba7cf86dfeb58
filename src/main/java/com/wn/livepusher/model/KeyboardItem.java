/*
 * Pairs a text label with an integer action code, and builds fixed lists of these pairs for
 * separate keypads. The codes are grouped by hundreds: 1 and 2 for connection, 101–109 for the
 * host, 201–209 for the background, 301–309 for the foreground, 501 and 503–507 for the menu,
 * 601–610 for products, 701–709 for sounds and 801 for an empty slot. No two constants share a
 * value, so a key alone identifies the action. Each list method returns a new ArrayList in a fixed
 * order, and some codes, such as the menu and background-slide codes, appear in more than one
 * list.
 */
package com.wn.livepusher.model;

import java.util.ArrayList;

/**
 * 键盘item
 */
public class KeyboardItem {
    /**
     * Text label, which nothing in this class checks for uniqueness; "菜单栏" and "背景上滑" each appear
     * in two lists.
     */
    private String name;
    /**
     * Action code, normally one of the KEYBOARD_ constants; the constructor and setKey accept any
     * int without checking it.
     */
    private int key;

    //连接度
    public static final int KEYBOARD_CONNECT = 1;
    /**
     * Neither connection code appears in any of the list methods below.
     */
    public static final int KEYBOARD_DIS_CONNECT = 2;

    //主播操作
    public static final int KEYBOARD_PERSON_UP = 101;
    public static final int KEYBOARD_PERSON_RIGHT = 102;
    public static final int KEYBOARD_PERSON_DOWN = 103;
    public static final int KEYBOARD_PERSON_LEFT = 104;
    public static final int KEYBOARD_PERSON_ENLARGE = 105;
    public static final int KEYBOARD_PERSON_SHRINK = 106;
    public static final int KEYBOARD_PERSON_RESET = 107;
    public static final int KEYBOARD_PERSON_HIDDEN = 108;
    public static final int KEYBOARD_CAMERA_SWITCH = 109;

    //前景操作
    public static final int KEYBOARD_PRE_LEFT = 301;
    public static final int KEYBOARD_PRE_RIGHT = 302;
    public static final int KEYBOARD_PRE_HIDDEN = 303;
    public static final int KEYBOARD_PRE_UP = 304;
    public static final int KEYBOARD_PRE_DOWN = 305;
    public static final int KEYBOARD_PRE_ENLARGE = 306;
    public static final int KEYBOARD_PRE_SHRINK = 307;
    public static final int KEYBOARD_SHOW_DECORATE = 308;
    public static final int KEYBOARD_HIDE_DECORATE = 309;

    //背景
    public static final int KEYBOARD_BG_UP = 201;
    public static final int KEYBOARD_BG_DOWN = 202;
    public static final int KEYBOARD_BG_PRODUCT_UP = 203;
    public static final int KEYBOARD_BG_PRODUCT_DOWN = 204;
    public static final int KEYBOARD_BG_GREEN_ON = 205;
    public static final int KEYBOARD_BG_SOUND_ON = 206;
    public static final int KEYBOARD_BG_VIDEO_PAUSE = 207;
    public static final int KEYBOARD_CAMERA_1 = 208;
    public static final int KEYBOARD_CAMERA_2 = 209;


    //空
    public static final int KEYBOARD_EMPTY = 801;

    //菜单
    public static final int KEYBOARD_MENU_HIDDEN = 501;

    /**
     * The codes 503–507 appear only in getSimpleKeyboardList, where they follow the menu entry in
     * the order person, background, foreground, product, sound.
     */
    public static final int KEYBOARD_OPRATE_PERSON = 503;

    public static final int KEYBOARD_OPRATE_BG = 504;

    public static final int KEYBOARD_OPRATE_PRE = 505;

    public static final int KEYBOARD_OPRATE_PRODUCT = 506;

    public static final int KEYBOARD_OPRATE_SOUND = 507;



    //商品组
    public static final int KEYBOARD_PRODUCT_1 = 601;
    public static final int KEYBOARD_PRODUCT_2 = 602;
    public static final int KEYBOARD_PRODUCT_3 = 603;
    public static final int KEYBOARD_PRODUCT_4 = 604;
    public static final int KEYBOARD_PRODUCT_5 = 605;
    public static final int KEYBOARD_PRODUCT_6 = 606;
    public static final int KEYBOARD_PRODUCT_7 = 607;
    public static final int KEYBOARD_PRODUCT_8 = 608;
    public static final int KEYBOARD_PRODUCT_9 = 609;
    public static final int KEYBOARD_PRODUCT_10 = 610;

    //声音模块
    public static final int KEYBOARD_SOUND_1 = 701;
    public static final int KEYBOARD_SOUND_2 = 702;
    public static final int KEYBOARD_SOUND_3 = 703;
    public static final int KEYBOARD_SOUND_4 = 704;
    public static final int KEYBOARD_SOUND_5 = 705;
    public static final int KEYBOARD_SOUND_6 = 706;
    public static final int KEYBOARD_SOUND_7 = 707;
    public static final int KEYBOARD_SOUND_8 = 708;
    public static final int KEYBOARD_SOUND_9 = 709;

    public KeyboardItem(String name, int key) {
        this.name = name;
        this.key = key;
    }

    /**
     * Ten entries: the background-slide and product-group codes first, then the menu code and the
     * five area codes 503–507. Each call builds a fresh list, so changing one does not affect
     * later calls.
     */
    public static ArrayList<KeyboardItem> getSimpleKeyboardList() {
        ArrayList<KeyboardItem> list = new ArrayList<>();
        list.add(new KeyboardItem("背景上滑", KEYBOARD_BG_UP));
        list.add(new KeyboardItem("背景下滑", KEYBOARD_BG_DOWN));
        list.add(new KeyboardItem("产品组上", KEYBOARD_BG_PRODUCT_UP));
        list.add(new KeyboardItem("产品组下", KEYBOARD_BG_PRODUCT_DOWN));
        list.add(new KeyboardItem("菜单栏", KEYBOARD_MENU_HIDDEN));
        list.add(new KeyboardItem("人物操作", KEYBOARD_OPRATE_PERSON));
        list.add(new KeyboardItem("背景操作", KEYBOARD_OPRATE_BG));
        list.add(new KeyboardItem("前景操作", KEYBOARD_OPRATE_PRE));
        list.add(new KeyboardItem("产品操作", KEYBOARD_OPRATE_PRODUCT));
        list.add(new KeyboardItem("音效操作", KEYBOARD_OPRATE_SOUND));
        return list;
    }

    /**
     * Nine entries in the order scale-down, up, scale-up, hide, camera switch, left, down, right,
     * menu; code that reads entries by position depends on this sequence.
     */
    public static ArrayList<KeyboardItem> getPersonKeyboardList() {
        ArrayList<KeyboardItem> list = new ArrayList<>();
        list.add(new KeyboardItem("人物缩小", KEYBOARD_PERSON_SHRINK));
        list.add(new KeyboardItem("上", KEYBOARD_PERSON_UP));
        list.add(new KeyboardItem("人物放大", KEYBOARD_PERSON_ENLARGE));
        list.add(new KeyboardItem("隐藏主播", KEYBOARD_PERSON_HIDDEN));
        list.add(new KeyboardItem("切换镜头", KEYBOARD_CAMERA_SWITCH));
        list.add(new KeyboardItem("左", KEYBOARD_PERSON_LEFT));
        list.add(new KeyboardItem("下", KEYBOARD_PERSON_DOWN));
        list.add(new KeyboardItem("右", KEYBOARD_PERSON_RIGHT));
        list.add(new KeyboardItem("菜单栏", KEYBOARD_MENU_HIDDEN));
        return list;
    }

    /**
     * Seven background entries: the up and down slide codes sit at the two ends, with pause,
     * music, green-screen toggle and camera positions 208 and 209 between them.
     */
    public static ArrayList<KeyboardItem> getBgKeyboardList() {
        ArrayList<KeyboardItem> list = new ArrayList<>();
        list.add(new KeyboardItem("背景暂停",KEYBOARD_BG_VIDEO_PAUSE));
        list.add(new KeyboardItem("背景上滑", KEYBOARD_BG_UP));
        list.add(new KeyboardItem("背景音乐",KEYBOARD_BG_SOUND_ON));
        list.add(new KeyboardItem("绿幕开关",KEYBOARD_BG_GREEN_ON));
        list.add(new KeyboardItem("机位1",KEYBOARD_CAMERA_1));
        list.add(new KeyboardItem("机位2",KEYBOARD_CAMERA_2));
        list.add(new KeyboardItem("背景下滑",KEYBOARD_BG_DOWN));
        return list;
    }

    /**
     * Ten entries. The fifth is the placeholder KEYBOARD_EMPTY, which keeps shrink, up, enlarge,
     * hide, left, down and right in the same positions as in getPersonKeyboardList, where that
     * slot holds the camera switch.
     */
    public static ArrayList<KeyboardItem> getPreKeyboardList(){
        ArrayList<KeyboardItem> list = new ArrayList<>();
        list.add(new KeyboardItem("缩小前景", KEYBOARD_PRE_SHRINK));
        list.add(new KeyboardItem("上移前景", KEYBOARD_PRE_UP));
        list.add(new KeyboardItem("放大前景", KEYBOARD_PRE_ENLARGE));
        list.add(new KeyboardItem("隐藏前景", KEYBOARD_PRE_HIDDEN));
        list.add(new KeyboardItem("占位", KEYBOARD_EMPTY));
        list.add(new KeyboardItem("左滑前景", KEYBOARD_PRE_LEFT));
        list.add(new KeyboardItem("下移前景", KEYBOARD_PRE_DOWN));
        list.add(new KeyboardItem("右滑前景", KEYBOARD_PRE_RIGHT));
        list.add(new KeyboardItem("显示挂件", KEYBOARD_SHOW_DECORATE));
        list.add(new KeyboardItem("隐藏挂件", KEYBOARD_HIDE_DECORATE));
        return list;
    }

    /**
     * Product codes 601–610 in ascending order, so index i (from 0) holds code 601 + i; for
     * example, index 4 holds 605.
     */
    public static ArrayList<KeyboardItem> getProductKeyboardList(){
        ArrayList<KeyboardItem> list = new ArrayList<>();
        list.add(new KeyboardItem("产品组1", KEYBOARD_PRODUCT_1));
        list.add(new KeyboardItem("产品组2", KEYBOARD_PRODUCT_2));
        list.add(new KeyboardItem("产品组3", KEYBOARD_PRODUCT_3));
        list.add(new KeyboardItem("产品组4", KEYBOARD_PRODUCT_4));
        list.add(new KeyboardItem("产品组5", KEYBOARD_PRODUCT_5));
        list.add(new KeyboardItem("产品组6", KEYBOARD_PRODUCT_6));
        list.add(new KeyboardItem("产品组7", KEYBOARD_PRODUCT_7));
        list.add(new KeyboardItem("产品组8", KEYBOARD_PRODUCT_8));
        list.add(new KeyboardItem("产品组9", KEYBOARD_PRODUCT_9));
        list.add(new KeyboardItem("产品组10", KEYBOARD_PRODUCT_10));
        return list;
    }
    /**
     * Sound codes 701–709 in ascending order, with index i holding 701 + i, giving nine entries
     * against ten in the product list.
     */
    public static ArrayList<KeyboardItem> getSoundKeyboardList(){
        ArrayList<KeyboardItem> list = new ArrayList<>();
        list.add(new KeyboardItem("ohmygod", KEYBOARD_SOUND_1));
        list.add(new KeyboardItem("你别装", KEYBOARD_SOUND_2));
        list.add(new KeyboardItem("口哨", KEYBOARD_SOUND_3));
        list.add(new KeyboardItem("弹簧音", KEYBOARD_SOUND_4));
        list.add(new KeyboardItem("喝彩", KEYBOARD_SOUND_5));
        list.add(new KeyboardItem("我太难了", KEYBOARD_SOUND_6));
        list.add(new KeyboardItem("无语", KEYBOARD_SOUND_7));
        list.add(new KeyboardItem("观众欢呼", KEYBOARD_SOUND_8));
        list.add(new KeyboardItem("逃跑", KEYBOARD_SOUND_9));
        return list;

    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    /**
     * Changes only this instance; the list methods build new items on every call, so their later
     * results are unaffected.
     */
    public void setKey(int key) {
        this.key = key;
    }
}
