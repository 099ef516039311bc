// Replacement for LoadSir's SuccessCallback: the state that shows the registered view itself.
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {

    /** No layout of its own: LoadService shows the registered view for this state. */
    @Override
    protected int onCreateView() {
        return 0;
    }
}
