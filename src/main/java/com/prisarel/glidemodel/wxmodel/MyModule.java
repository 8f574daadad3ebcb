/*
 * Weex module "MyModule" whose printLog writes the given text to the error log and also shows it
 * as a toast.
 */
package com.prisarel.glidemodel.wxmodel;

import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.glidemodel.base.BaseModule;

public class MyModule extends BaseModule {
    public static final String MODULE_NAME = "MyModule";

    @JSMethod(uiThread = true)
    public void printLog(String data) {
        Logger.e(data);
        ToastUtil.showText(data);
    }
}
