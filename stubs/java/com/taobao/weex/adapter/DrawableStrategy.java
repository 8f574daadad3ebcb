// Stand-in for Weex (com.taobao.android:weex_sdk, not served): the size a drawable is wanted at.
package com.taobao.weex.adapter;

public class DrawableStrategy {
    public int width;
    public int height;
}
