/*
 * RxJava subscriber base that casts each emitted item to the expected ApiResponse type and passes
 * it to onSuccess. On error it runs the onFinish hook, converts the throwable with
 * ExceptionHandler, shows the message as a toast unless it is the unknown-error text, and logs it.
 */
package com.prisavo.prisavo.base;

import android.content.Context;

import rx.Subscriber;

import com.prisavo.prisavo.api.ExceptionHandler;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;

public abstract class ResponseSubscriber<T extends ApiResponse> extends Subscriber {

    private Context context;

    public ResponseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {

    }

    // 网络不可用，返回结果失败等
    @Override
    public void onError(Throwable e) {
        this.onFinish();
        String errorMsg = ExceptionHandler.handleException(e).getMessage();
        // The unknown-error message is only logged, never toasted.
        if (!("未知错误".equals(errorMsg))) {
            ToastUtils.showShort(context, ExceptionHandler
                    .handleException(e).getMessage());
        }
        LogUtil.logError("BaseSubscriber", ExceptionHandler
                .handleException(e).getMessage());
    }

    /**
     * Empty hook for subclasses; in this class only onError calls it.
     */
    public void onFinish() {
    }

    @Override
    public void onNext(Object response) {
        // The cast is unchecked, so an item of another type only fails once it is used as T.
        T response2 = (T) response;
        onSuccess(response2);
    }

    public abstract void onSuccess(T response);

}
