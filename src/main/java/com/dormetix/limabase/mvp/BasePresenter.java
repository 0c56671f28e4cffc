package com.dormetix.limabase.mvp;

/**
 * Subclasses read the view as rootView, view or mRootView; all three hold the same object.
 */
public class BasePresenter<M extends IModel, V extends BaseView> implements Presenter {
    protected final String TAG = getClass().getSimpleName();
    protected M model;
    protected V rootView;
    protected V view;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.model = model;
        this.rootView = rootView;
        this.view = rootView;
        this.mRootView = rootView;
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
        model = null;
        rootView = null;
        view = null;
        mRootView = null;
    }
}
