/*
 * Weex component that hosts a plain ImageView and loads its "src" property through
 * ImageLoader.loadGif. The framework builds the host view in initComponentHostView, and the
 * property setter then acts on that view.
 */
package com.prisarel.glidemodel.wxcomponent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.prisarel.glidemodel.base.ImageLoader;

public class CircleImageView extends WXComponent<ImageView> {

    public static final String TYPE = "circleImageView";

    /**
     * Each constructor passes its arguments unchanged to the matching WXComponent constructor and
     * adds no state of its own.
     */
    public CircleImageView(WXSDKInstance instance, WXVContainer parent, String type,
                           boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, type, lazy, basicComponentData);
    }

    public CircleImageView(WXSDKInstance instance, WXVContainer parent, boolean lazy,
                           BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    public CircleImageView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public CircleImageView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @NonNull
    @Override
    protected ImageView initComponentHostView(@NonNull Context context) {
        ImageView imageView = new ImageView(context);
        return imageView;
    }

    /**
     * The host view must already exist, because both the context and the target come from
     * getHostView. The string goes to ImageLoader.loadGif as given, with no empty or null check.
     */
    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        ImageLoader.loadGif(getHostView().getContext(), getHostView(), src);
    }
}
