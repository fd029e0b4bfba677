/*
 * Collects a written evaluation and up to four photos for one order, then submits them through
 * OrderPresenter. initViews reads the order number from the launch extras and, only when extras
 * exist, creates the selectedImages list and the grid adapter that displays it. The add button
 * opens an image selector seeded with that same list. onActivityResult refills the list in place,
 * so the adapter and the picker keep referring to one object. onCommit reads the list, scales and
 * Base64-encodes the chosen files into four fixed slots, and sends them with the text.
 */
package com.prisavo.prisavo.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.adapter.EvaluateImageAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.BitmapUtil;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.GlideImagePickerLoader;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderPresenter;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;

import java.util.ArrayList;

public class OrderEvaluateActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.order_evaluate_editText)
    protected EditText editText;
    @BindView(R.id.mLinearLayout)
    protected LinearLayout mLinearLayout;
    @BindView(R.id.imgAdd)
    protected ImageView imgAdd;

    /**
     * Paths of the chosen images, where index 0 to 3 map to slots image1 to image4. The list is
     * created only in initImageList, so it stays null when the activity starts without extras.
     */
    private ArrayList<String> selectedImages;
    private ImageConfig imagePicker;
    private EvaluateImageAdapter evaluateImageAdapter;

    private String orderNo;
    /**
     * An empty string marks a slot with no image. onCommit resets all four before encoding, so a
     * smaller selection never resends images from an earlier commit.
     */
    private String image1Base64 = "";
    private String image2Base64 = "";
    private String image3Base64 = "";
    private String image4Base64 = "";
    /**
     * Created in initViews. Its result callback is replaced on every commit.
     */
    OrderPresenter orderService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews() {
        super.initViews();
        orderService = new OrderPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, orderNo stays null and neither the list nor the adapter is created.
        if (bundle!=null){
            orderNo = bundle.getString("orderno");
            initImageList();
        }
    }

    private void initImageList(){
        selectedImages = new ArrayList<>();
        evaluateImageAdapter = new EvaluateImageAdapter(this,selectedImages);
        mRecyclerView.setHasFixedSize(true);
        // Four columns, matching the picker's limit of four images, so a full selection fits in
        // one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        mRecyclerView.setAdapter(evaluateImageAdapter);
        evaluateImageAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.order_evaluate_back)
    public void onBack(){
        finish();
    }

    /**
     * Image n is decoded, scaled to fit 400x400 and Base64-encoded only when at least n images are
     * selected. Slots beyond the selection count are reset and sent empty.
     */
    @OnClick(R.id.order_evaluate_commit)
    public void onCommit(){
        // selectedImages 传到后台
        image1Base64 = "";
        image2Base64 = "";
        image3Base64 = "";
        image4Base64 = "";
        if (selectedImages.size() >= 1) {
            Bitmap bitmap1 = BitmapFactory.decodeFile(selectedImages.get(0));
            bitmap1 = BitmapUtil.compressToScaledBitmap(bitmap1, 400.0F, 400.0F);
            image1Base64 = Base64Util.encode(bitmap1);
        }
        if (selectedImages.size() >= 2) {
            Bitmap bitmap2 = BitmapFactory.decodeFile(selectedImages.get(1));
            bitmap2 = BitmapUtil.compressToScaledBitmap(bitmap2, 400.0F, 400.0F);
            image2Base64 = Base64Util.encode(bitmap2);
        }
        if (selectedImages.size() >= 3) {
            Bitmap bitmap3 = BitmapFactory.decodeFile(selectedImages.get(2));
            bitmap3 = BitmapUtil.compressToScaledBitmap(bitmap3, 400.0F, 400.0F);
            image3Base64 = Base64Util.encode(bitmap3);
        }
        if (selectedImages.size() >= 4) {
            Bitmap bitmap4 = BitmapFactory.decodeFile(selectedImages.get(3));
            bitmap4 = BitmapUtil.compressToScaledBitmap(bitmap4, 400.0F, 400.0F);
            image4Base64 = Base64Util.encode(bitmap4);
        }
        // TextUtils.isEmpty only rejects null or zero length, so text made only of spaces still
        // passes. Empty text stops the submit with a short toast.
        if (TextUtils.isEmpty(editText.getText().toString())){
            ToastUtils.showShort(this,"\u591a\u8bf4\u70b9\u5427");
            return;
        }
        // Arguments go in this order: the token from the application singleton, the order number,
        // the text, then slots 1 to 4. Unused slots are sent as empty strings.
        orderService.submitOrder(BaseApplication.getInstance().getToken(),
                orderNo,
                editText.getText().toString(),
                image1Base64, image2Base64, image3Base64, image4Base64);

        // Success opens MainActivity on its order page. Failure only shows a toast, so the
        // user stays here and can commit again.
        orderService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ToastUtils.showShort(OrderEvaluateActivity.this,"\u63d0\u4ea4\u6210\u529f");
                Bundle bundle = new Bundle();
                bundle.putString("page","order_page");
                openActivityWithBundle(MainActivity.class,bundle);
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                ToastUtils.showShort(OrderEvaluateActivity.this,"\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        });
    }

    @OnClick(R.id.imgAdd)
    public void onClickAdd(){

        // pathList passes the current selection so the picker opens with it preselected.
        // requestCode 123 must stay equal to the value tested in onActivityResult, or results are
        // ignored.
        imagePicker = new ImageConfig.Builder(new GlideImagePickerLoader())
                .steepToolBarColor(getResources().getColor(R.color.titleBlue))
                .titleBgColor(getResources().getColor(R.color.titleBlue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelect()
                .mutiSelectMaxSize(4)
                .setContainer(mLinearLayout, 4, true)
                .pathList(selectedImages)
                .filePath("/temp")
                .showCamera()
                .requestCode(123)
                .build();

        ImageSelector.open(this, imagePicker);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 123 that carries data is accepted. A cancel leaves the
        // previous selection unchanged.
        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // Clearing and re-adding, instead of assigning a new list, keeps the object the
            // adapter was built with.
            selectedImages.clear();
            selectedImages.addAll(images);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_evaluate;
    }
}
