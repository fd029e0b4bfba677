package com.prisavo.prisavo.picker;

import com.qingmei2.rximagepicker.entity.Result;

import io.reactivex.Observable;

/**
 * Each call returns a new Observable; nothing is emitted until it is subscribed.
 */
public interface ImagePickerService {
    @com.qingmei2.rximagepicker.entity.sources.Gallery
    Observable<Result> pickImages();
}
