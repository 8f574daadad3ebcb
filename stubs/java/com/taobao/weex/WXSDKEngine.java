// Stand-in for Weex (com.taobao.android:weex_sdk, not served): keeps the registered modules and components (there is no JS engine or renderer), creates them for an
// instance and calls a module's @JSMethod methods (createModule/callModuleMethod/createComponent are the stand-in's
// own way in, standing for the calls a page would make).
package com.taobao.weex;

import android.app.Application;
import android.os.Looper;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, String> CUSTOM_OPTIONS = new ConcurrentHashMap<>();
    private static volatile boolean initialized;

    public static void addCustomOptions(String key, String value) {
        CUSTOM_OPTIONS.put(key, value);
    }

    public static Map<String, String> getCustomOptions() {
        return CUSTOM_OPTIONS;
    }

    public static void initialize(Application application, InitConfig config) {
        // Only the config is stored and the flag set, at once, and the application argument is
        // ignored; Weex's initialize also loads its native libraries and script framework.
        WXSDKManager.getInstance().setInitConfig(config);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new WXException("Invalid module: " + moduleName);
        }
        // Only the class is stored here; Weex also passes the module's method names on to its
        // script framework.
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz, boolean appendTree)
        throws WXException {
        if (type == null || type.isEmpty() || clazz == null) {
            throw new WXException("Invalid component: " + type);
        }
        // The appendTree flag is ignored here; Weex records it along with the registered component
        // type.
        COMPONENTS.put(type, clazz);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return MODULES.get(moduleName);
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return COMPONENTS.get(type);
    }

    /** The instance's module of that name, made on first use; null if no such module is registered. */
    public static WXModule createModule(WXSDKInstance instance, String moduleName) {
        synchronized (instance.modules) {
            WXModule module = instance.modules.get(moduleName);
            Class<? extends WXModule> moduleClass = MODULES.get(moduleName);
            if (module == null && moduleClass != null) {
                try {
                    module = moduleClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create module " + moduleName, e);
                }
                module.mWXSDKInstance = instance;
                instance.modules.put(moduleName, module);
            }
            return module;
        }
    }

    /**
     * Calls the module's @JSMethod of that name that takes these arguments (numbers are narrowed to the
     * parameter type). A uiThread method called off the main thread is posted there and null is returned;
     * otherwise the method's result is returned.
     */
    public static Object callModuleMethod(WXSDKInstance instance, String moduleName, String methodName, Object... args) {
        WXModule module = createModule(instance, moduleName);
        if (module == null) {
            throw new IllegalArgumentException("Module not registered: " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            JSMethod jsMethod = method.getAnnotation(JSMethod.class);
            if (jsMethod == null) {
                continue;
            }
            String name = "_".equals(jsMethod.alias()) ? method.getName() : jsMethod.alias();
            Object[] params = name.equals(methodName) ? convertArgs(method.getParameterTypes(), args) : null;
            if (params == null) {
                continue;
            }
            if (jsMethod.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                WXSDKManager.getInstance().postOnUiThread(() -> invoke(module, method, params), 0);
                return null;
            }
            return invoke(module, method, params);
        }
        throw new IllegalArgumentException("No @JSMethod " + moduleName + "." + methodName + " for these arguments");
    }

    /** Makes the registered component of that type through its (instance, parent, data) constructor, with its view. */
    public static WXComponent createComponent(WXSDKInstance instance, String type, WXVContainer parent,
                                              BasicComponentData data) {
        Class<? extends WXComponent> clazz = COMPONENTS.get(type);
        if (clazz == null) {
            throw new IllegalArgumentException("Component not registered: " + type);
        }
        try {
            WXComponent component = clazz.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                .newInstance(instance, parent, data);
            component.createView();
            return component;
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create component " + type, e);
        }
    }

    private static Object invoke(WXModule module, Method method, Object[] params) {
        try {
            return method.invoke(module, params);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    private static Object[] convertArgs(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return null;
        }
        Object[] params = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = types[i];
            Object arg = args[i];
            if (arg == null) {
                if (type.isPrimitive()) return null;
            } else if (arg instanceof Number && (type == float.class || type == Float.class)) {
                arg = ((Number) arg).floatValue();
            } else if (arg instanceof Number && (type == double.class || type == Double.class)) {
                arg = ((Number) arg).doubleValue();
            } else if (arg instanceof Number && (type == int.class || type == Integer.class)) {
                arg = ((Number) arg).intValue();
            } else if (arg instanceof Number && (type == long.class || type == Long.class)) {
                arg = ((Number) arg).longValue();
            } else if (arg instanceof Boolean && type == boolean.class) {
                // unboxed by invoke
            } else if (!type.isInstance(arg)) {
                return null;
            }
            params[i] = arg;
        }
        return params;
    }
}
