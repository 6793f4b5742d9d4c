/*
 * Lazy supplier for SelviZoHomeFragment: kind 0 yields a pixel size read from a dimension
 * resource, and any other kind yields a SpacingItemDecoration.
 */
package app.selvizo.ui;

import decoration.SpacingItemDecoration;

import kotlin.jvm.functions.Function0;

import lib.module.selvizo.presentation.SelviZoHomeFragment;

public final class HomeFragmentSupplier implements Function0 {
    public final int kind;
    public final SelviZoHomeFragment fragment;

    public HomeFragmentSupplier(SelviZoHomeFragment selviZoHomeFragment, int kind) {
        this.kind = kind;
        this.fragment = selviZoHomeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.fragment.getResources().getDimensionPixelSize(2131165384));
            default:
                // Uses the fragment's lazyLayout value as the spacing argument, so that value must
                // be a Number; true is passed as the second argument.
                return new SpacingItemDecoration(((Number) this.fragment.lazyLayout.getValue()).intValue(), true);
        }
    }
}
