// Replacement for LoadSir's Callback: a state view (loading, empty, ...) that LoadService shows
// in place of the registered view.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /** The layout shown for this state. */
    protected abstract int onCreateView();

    /** Called once, after the layout is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Called on a tap on the state view; true keeps the tap from reaching the OnReloadListener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * Used by LoadService: inflates this state's layout into container and hands taps on it to
     * listener, unless onReloadEvent takes them.
     */
    public View createView(ViewGroup container, final OnReloadListener listener) {
        final Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(onCreateView(), container, false);
        container.addView(view);
        onViewCreate(context, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(context, v)) {
                    listener.onReload(v);
                }
            }
        });
        return view;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
