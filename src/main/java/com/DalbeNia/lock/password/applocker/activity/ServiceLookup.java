/*
 * Supplies the AppViewModel for ShowImage's delegate: invoke() takes the component given at
 * construction, gets its Koin, and resolves AppViewModel.class there with null qualifier and
 * parameters.
 */
package com.DalbeNia.lock.password.applocker.activity;

import android.content.ComponentCallbacks;

import kotlin.jvm.internal.Reflection;
import viewmodel.AppViewModel;

public final class ServiceLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentCallbacks component;

    public ServiceLookup(ComponentCallbacks componentCallbacks) {
        super(0);
        this.component = componentCallbacks;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(component).get(Reflection.getOrCreateKotlinClass(AppViewModel.class), null, null);
    }
}
