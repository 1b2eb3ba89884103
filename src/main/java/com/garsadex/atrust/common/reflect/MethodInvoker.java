/*
 * Calls a Method reflectively on the given receiver and rethrows whatever the target threw in
 * place of the InvocationTargetException wrapper; other reflection errors propagate unchanged.
 */
package com.garsadex.atrust.common.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 封装了方法调用的异常处理
 */
public final class MethodInvoker {

    public static Object invokeMethod(Object sub, Method method, Object[] args)
            throws Throwable {
        try {
            return method.invoke(sub, args);
        } catch (InvocationTargetException e) {
            // 获取方法的抛出异常并处理
            throw e.getCause();
        }
    }
}
