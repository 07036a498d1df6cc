/*
 * Hands out a fresh API object on each call. The interactive one is wrapped in a dynamic proxy
 * that checks marked parameters before forwarding to a real InteractiveInternalApi.
 */
package com.pelvador.business.impl;

import com.pelvador.business.ErrorCode;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.core.IActionNetApi;
import com.pelvador.business.core.IChatInfoDataApi;
import com.pelvador.business.core.IInteractiveNetApi;
import com.pelvador.business.core.antation.VHNonNullParams;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Creates the package-private implementations of the SDK's internal APIs.
 */
public class PelvadorNetApiFactory {

    public static IChatInfoDataApi createChatApi() {
        return new DataInfoDataApi();
    }

    public static IActionNetApi createActionApi() {
        return new ActionInternalApi();
    }

    /**
     * The interactive API checks its VHNonNullParams arguments: a null or empty one sends nothing
     * and reaches the method's callback (its last argument) as ERROR_PARAM.
     */
    public static IInteractiveNetApi createInteractiveApi() {
        // One target per proxy; every call that passes the checks is forwarded to it.
        final IInteractiveNetApi api = new InteractiveInternalApi();
        return (IInteractiveNetApi) Proxy.newProxyInstance(IInteractiveNetApi.class.getClassLoader(),
                new Class<?>[]{IInteractiveNetApi.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Row i holds the annotations of parameter i, so it lines up with args.
                        Annotation[][] marks = method.getParameterAnnotations();
                        // args is null for a method with no parameters, which then goes straight
                        // through.
                        for (int i = 0; args != null && i < args.length; i++) {
                            for (Annotation mark : marks[i]) {
                                // The empty check only matches Strings; other marked types fail
                                // only when null.
                                if (mark instanceof VHNonNullParams && (args[i] == null || "".equals(args[i]))) {
                                    // Relies on the method's last parameter being a Callback; the
                                    // first failing parameter stops the scan.
                                    PelvadorCallback.ErrorCallback((PelvadorCallback.Callback) args[args.length - 1],
                                            ErrorCode.ERROR_PARAM, ErrorCode.ERROR_PARAM_STR);
                                    return null;
                                }
                            }
                        }
                        try {
                            return method.invoke(api, args);
                        } catch (InvocationTargetException e) {
                            // Unwraps the reflective wrapper so the caller sees the exception the
                            // real method threw.
                            throw e.getCause();
                        }
                    }
                });
    }
}
