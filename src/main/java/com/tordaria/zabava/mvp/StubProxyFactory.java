/*
 * Builds dynamic proxies whose every method ignores its arguments and returns
 * DefaultValues.forType of its return type. ViewBindingPresenter uses one in place of a detached
 * view. One shared, stateless handler serves all proxies.
 */
package com.tordaria.zabava.mvp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class StubProxyFactory {

    private static final InvocationHandler handler = new NullReturningHandler();

    /**
     * type must be an interface, or Proxy.newProxyInstance throws IllegalArgumentException.
     */
    public static <T> T create(Class<T> type) {
        // noinspection unchecked
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
    }

    private static class NullReturningHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            return DefaultValues.forType(method.getReturnType());
        }
    }
}
