package com.prisavo.prisavo.picker;

import com.qingmei2.rximagepicker.d.b_2;

import io.reactivex.Observable;

/**
 * Each call returns a new Observable; nothing is emitted until it is subscribed.
 */
public interface ImagePickerService {
    @com.qingmei2.rximagepicker.d.a.a_2
    Observable<b_2> pickImages();
}
