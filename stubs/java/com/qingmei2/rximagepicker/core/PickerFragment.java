// Stand-in for RxImagePicker's headless fragment: starts the system gallery (ACTION_PICK) and emits the picked image.
package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.qingmei2.rximagepicker.entity.Result;

import io.reactivex.ObservableEmitter;

public class PickerFragment extends Fragment {
    private ObservableEmitter<Result> emitter;

    static void pick(FragmentActivity activity, ObservableEmitter<Result> emitter) {
        PickerFragment fragment = new PickerFragment();
        fragment.emitter = emitter;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "rximagepicker").commitNow();
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (emitter != null) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) emitter.onNext(new Result(data.getData()));
            emitter.onComplete();
        }
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
