/*
 * Base for elements backed by one Android view: the constructor creates the view, binds this
 * element to it and wraps it in a holder stored in content.
 */
package com.qq.e.dl.view;

import android.view.View;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.view.holder.ViewHolder;

public abstract class ViewElement<T extends View & ViewBindable> extends ComponentView<ViewHolder<T>> {
    protected T view;

    public ViewElement(DynamicContext context) {
        super(context);
        // createView runs inside this constructor, before subclass field initializers, and
        // createHolder needs view set, so this order matters.
        view = createView(context);
        view.loadDataBinding(this);
        content = createHolder();
    }

    @Override
    public View getView() {
        return view;
    }

    protected ViewHolder<T> createHolder() {
        return new ViewHolder<T>(this, view);
    }

    protected abstract T createView(DynamicContext context);
}
