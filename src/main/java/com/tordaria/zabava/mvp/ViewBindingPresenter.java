package com.tordaria.zabava.mvp;

import java.lang.reflect.ParameterizedType;

import e.a.a_2;

/**
 * k() never returns null here, so presenters may call the view after it detaches.
 */
public class ViewBindingPresenter<View> extends c.b.b_2<View> {

    @Override
    public View k() {
        View view = super.k();
        if (view == null) {
            a_2.e("view is null");
            // Requires the direct subclass to name a concrete view type; a deeper or raw subclass
            // makes this cast fail.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            Class viewClass = (Class) type.getActualTypeArguments()[0];
            //noinspection unchecked
            return (View) StubProxyFactory.create(viewClass);
        }
        return view;
    }

    /**
     * Checks attachment without creating a stub proxy.
     */
    public boolean hasView() {
        return super.k() != null;
    }
}
