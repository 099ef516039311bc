// Replacement for LoadSir's LoadService: a small working version that shows one callback's
// view at a time in place of the registered view.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The registered view is moved into a FrameLayout that takes its place, index and layout params
 * in its parent; the callbacks' views are added to that container and shown one at a time.
 */
public class LoadService {
    private final View target;
    private final FrameLayout container;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();

    LoadService(View target, Callback.OnReloadListener listener) {
        this.target = target;
        this.listener = listener;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        container = new FrameLayout(target.getContext());
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, params);
    }

    /** Shows the view of this callback class; SuccessCallback shows the registered view. */
    public void showCallback(Class<? extends Callback> callbackClass) {
        if (callbackClass != SuccessCallback.class && !views.containsKey(callbackClass)) {
            views.put(callbackClass, createView(callbackClass));
        }
        target.setVisibility(callbackClass == SuccessCallback.class ? View.VISIBLE : View.GONE);
        for (Map.Entry<Class<? extends Callback>, View> entry : views.entrySet()) {
            entry.getValue().setVisibility(
                    entry.getKey() == callbackClass ? View.VISIBLE : View.GONE);
        }
    }

    private View createView(Class<? extends Callback> callbackClass) {
        try {
            Callback callback = callbackClass.getDeclaredConstructor().newInstance();
            return callback.createView(container, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(callbackClass + " needs a no-arg constructor", e);
        }
    }
}
