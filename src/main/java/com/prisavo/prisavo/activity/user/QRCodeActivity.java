/*
 * Shows a camera scanning screen and returns the decoded text to the activity that started it.
 * initViews places a CaptureFragment, built with the my_camera layout, into fl_my_container. The
 * fragment reports each decode through analyzeCallback. Either outcome puts a result bundle on the
 * intent and finishes the activity.
 */
package com.prisavo.prisavo.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QRCodeActivity extends BaseActivity {

    private CaptureFragment captureFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initCaptureFragment();

    }

    @OnClick(R.id.ll_back)
    public void OnClickBack(){
        finish();
    }

    /**
     * replace swaps out any fragment already in the container, so a repeated call leaves just one
     * scanner.
     */
    private void initCaptureFragment() {
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

    }

    /**
     * This is set as a field initializer, so it already exists by the time initViews reaches
     * initCaptureFragment.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            resultIntent.putExtras(bundle);
            QRCodeActivity.this.setResult(RESULT_OK, resultIntent);
            QRCodeActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            // A failure also returns RESULT_OK, so callers must check RESULT_TYPE (RESULT_FAILED
            // here, with an empty string) rather than the result code.
            QRCodeActivity.this.setResult(RESULT_OK, resultIntent);
            QRCodeActivity.this.finish();
        }
    };

}
