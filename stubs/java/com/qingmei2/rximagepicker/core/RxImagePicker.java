// Stand-in for RxImagePicker 2.x's RxImagePicker: create() implements a picker-service interface whose @Gallery methods pick one image from the system gallery.
package com.qingmei2.rximagepicker.core;

import android.support.v4.app.FragmentActivity;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.Gallery;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RxImagePicker {
    private final FragmentActivity activity;

    RxImagePicker(FragmentActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (!method.isAnnotationPresent(Gallery.class)) throw new UnsupportedOperationException(method.getName());
                return Observable.create(new ObservableOnSubscribe<Result>() {
                    @Override
                    public void subscribe(ObservableEmitter<Result> emitter) {
                        PickerFragment.pick(activity, emitter);
                    }
                });
            }
        });
    }

    public static class Builder {
        private FragmentActivity activity;

        public Builder with(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public RxImagePicker build() {
            return new RxImagePicker(activity);
        }
    }
}
