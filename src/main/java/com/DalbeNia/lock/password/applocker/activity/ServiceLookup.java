/*
 * Supplies the AppViewModel for ShowImage's delegate: h() takes the component given at
 * construction, passes it to androidx.activity.j_2.g, and resolves AppViewModel.class there with
 * null qualifier and parameters.
 */
package com.DalbeNia.lock.password.applocker.activity;

import android.content.ComponentCallbacks;

import nd.n_2;
import viewmodel.AppViewModel;

public final class ServiceLookup extends nd.g_2 implements md.a_2 {
    public final ComponentCallbacks $this_viewModel;

    public ServiceLookup(ComponentCallbacks componentCallbacks) {
        super(0);
        this.$this_viewModel = componentCallbacks;
    }

    @Override // md.a_2
    public final Object h() {
        return ((af.b_2) androidx.activity.j_2.g($this_viewModel).t).a().a(null, n_2.a(AppViewModel.class), null);
    }
}
