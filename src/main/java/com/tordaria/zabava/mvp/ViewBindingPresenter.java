package com.tordaria.zabava.mvp;

import java.lang.reflect.ParameterizedType;

import nucleus.presenter.RxPresenter;
import timber.log.Timber;

/**
 * getView() never returns null here, so presenters may call the view after it detaches.
 */
public class ViewBindingPresenter<View> extends RxPresenter<View> {

    @Override
    public View getView() {
        View view = super.getView();
        if (view == null) {
            Timber.e("view is null");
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
        return super.getView() != null;
    }
}
