/*
 * Receiver of a server reply, told whether the reply's state counted as success or failure.
 */
package com.prisavo.prisavo.callback;

import com.prisavo.prisavo.base.ApiResponse;

public interface ResultCallback<T extends ApiResponse> {

    void notifySuccess(T response);
    void notifyFailure(T response);
}
