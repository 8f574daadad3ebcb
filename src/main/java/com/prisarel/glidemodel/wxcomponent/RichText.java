/*
 * Weex component that shows a phone number as linked text in a TextView. The host view is styled
 * once, and each "tel" set replaces its text.
 */
package com.prisarel.glidemodel.wxcomponent;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

public class RichText extends WXComponent<TextView> {
    public static final String TYPE = "richTextView";

    public RichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @NonNull
    @Override
    protected TextView initComponentHostView(@NonNull Context context) {
        // Size 30 is in the TextView default unit (scaled pixels), and the colour is fixed;
        // neither is exposed as a property.
        TextView textView = new TextView(context);
        textView.setTextSize(30);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    /**
     * tel must be non-null, since its length sets the span end. For "10086" the span covers
     * indices 0 to 5 and targets "tel:10086"; the exclusive-exclusive flag keeps text inserted at
     * either edge outside the link.
     */
    @WXComponentProp(name = "tel")
    public void setTel(String tel) {

        SpannableString ss = new SpannableString(tel);
        ss.setSpan(new URLSpan("tel:" + tel), 0, tel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        getHostView().setText(ss);

    }
}
