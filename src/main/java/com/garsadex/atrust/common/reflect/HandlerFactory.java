/*
 * Declares a factory that builds an InvocationHandler around a given object.
 */
package com.garsadex.atrust.common.reflect;

import java.lang.reflect.InvocationHandler;

/**
 * 简单的工厂方法接口
 */
public interface HandlerFactory {

    InvocationHandler createHandler(Object original);
}
