package com.tordaria.zabava.mvp;

import java.lang.reflect.ParameterizedType;

import nucleus.presenter.RxPresenter;
import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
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

    /**
     * Registers the request under restartableId, delivering its latest result to the view, and
     * starts it at once. A request registered again under the same id replaces the old one.
     */
    public <T> void startRequest(int restartableId, Func0<Observable<T>> observableFactory,
                                 Action2<View, T> onNext, Action2<View, Throwable> onError) {
        restartableLatestCache(restartableId, observableFactory, onNext, onError);
        start(restartableId);
    }
}
