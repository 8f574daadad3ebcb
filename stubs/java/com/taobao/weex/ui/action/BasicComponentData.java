// Stand-in for Weex (com.taobao.android:weex_sdk, not served): the identity of a component node.
package com.taobao.weex.ui.action;

/**
 * Lacks the styles, attributes and events that Weex's class carries.
 */
public class BasicComponentData {
    private final String ref;
    private final String componentType;
    private final String parentRef;

    public BasicComponentData(String ref, String componentType, String parentRef) {
        this.ref = ref;
        this.componentType = componentType;
        this.parentRef = parentRef;
    }

    public String getRef() {
        return ref;
    }

    public String getComponentType() {
        return componentType;
    }

    public String getParentRef() {
        return parentRef;
    }
}
