/*
 * Satisfies Weex's IWXAnalyzer with a transfer method that discards all four strings.
 */
package com.prisarel.LandKing.analytics;

import com.taobao.weex.performance.IWXAnalyzer;

public class WxAnalyzerImpl implements IWXAnalyzer {

    @Override
    public void transfer(String s, String s1, String s2, String s3) {

    }
}
