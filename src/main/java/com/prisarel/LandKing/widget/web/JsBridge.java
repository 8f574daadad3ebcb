package com.prisarel.LandKing.widget.web;

/**
 * Added to the article and charge pages as "local_obj". The app's code calls none of its
 * methods and the pages' calls are not part of the app, so it offers no @JavascriptInterface
 * methods.
 */
public class JsBridge {
}
