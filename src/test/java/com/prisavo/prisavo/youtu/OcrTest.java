/*
 * Runs TecentHttpUtil's upload against a local OcrServer started afresh for each test and reached
 * through the prisavo.ocr.baseUrl system property. upload reads a test image from resources, sends
 * it as Base64 and pumps the main looper until the callback writes an answer or 60 seconds pass.
 * The tests parse that JSON with Gson into the result classes and check the fields read from the
 * image, or the error path when the server is down.
 */
package com.prisavo.prisavo.youtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.prisavo.prisavo.youtu.sign.Constant;
import com.prisavo.prisavo.youtu.sign.DiverlicenseocrResult;
import com.prisavo.prisavo.youtu.sign.IdentifyResult;
import com.prisavo.server.OcrServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** TecentHttpUtil against the OCR replacement, which reads synthetic card images with tesseract. */
@RunWith(RobolectricTestRunner.class)
public class OcrTest {

    private OcrServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port; url() then reports the real address, which must
        // be in the property before any upload.
        server = OcrServer.start(0);
        System.setProperty("prisavo.ocr.baseUrl", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so the address does not leak into other test classes.
        System.clearProperty("prisavo.ocr.baseUrl");
    }

    /** Uploads a test image and waits on the main looper for the answer's JSON. */
    private String upload(String api, String image) throws Exception {
        String base64;
        // The image must exist under /youtu/ on the test classpath; a missing one gives a null
        // stream and fails on readAllBytes.
        try (InputStream in = getClass().getResourceAsStream("/youtu/" + image)) {
            base64 = Base64.getEncoder().encodeToString(in.readAllBytes());
        }
        // A one-element array lets the anonymous callback write a result the enclosing method can
        // read.
        final String[] answer = new String[1];
        TecentHttpUtil.uploadIdCard(api, base64, "0", new TecentHttpUtil.SimpleCallBack() {
            @Override
            public void Succ(String data) {
                answer[0] = data;
            }

            @Override
            public void error() {
                answer[0] = "error";
            }
        });
        long end = System.currentTimeMillis() + 60000;
        // The callback is expected on the main thread, so each pass runs the looper's pending
        // tasks, then sleeps to give the network work time; assertNotNull fails if 60 seconds pass
        // without an answer.
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer delivered on the main thread", answer[0]);
        return answer[0];
    }

    @Test
    public void idCardFieldsAreReadFromTheImage() throws Exception {
        IdentifyResult result = new Gson().fromJson(upload(Constant.Idcardocr, "idcard.png"), IdentifyResult.class);
        // The server's message is the assertion message, so a failure shows why the read failed.
        assertEquals(result.getErrormsg(), 0, result.getErrorcode());
        assertEquals("李明华", result.getName());
        assertEquals("450103199003072413", result.getId());
        assertEquals("男", result.getSex());
        assertEquals("1990/3/7", result.getBirth());
        assertEquals("广西南宁市青秀区民族大道100号", result.getAddress());
    }

    @Test
    public void vehicleLicenceOwnerAndVinAreReadAsItems() throws Exception {
        DiverlicenseocrResult result = new Gson().fromJson(upload(Constant.Driverlicenseocr, "licence.png"), DiverlicenseocrResult.class);
        assertEquals(result.getErrormsg(), 0, result.getErrorcode());
        Map<String, String> items = new HashMap<>();
        // Items are name/value pairs; if a name repeats, the later value wins in the map.
        for (DiverlicenseocrResult.ItemsBean item : result.getItems()) {
            items.put(item.getItem(), item.getItemstring());
        }
        assertEquals("李明华", items.get("所有人"));
        assertEquals("LSVAB2BR5EN123456", items.get("识别代码"));
    }

    @Test
    public void aLicenceIsNotAnIdCard() throws Exception {
        IdentifyResult result = new Gson().fromJson(upload(Constant.Idcardocr, "licence.png"), IdentifyResult.class);
        // Sending a licence to the ID card endpoint is expected to give error code -7001 instead
        // of fields.
        assertEquals(-7001, result.getErrorcode());
    }

    @Test
    public void unreachableServiceReportsError() throws Exception {
        // With the server stopped first, the request cannot connect and the error callback's
        // "error" is returned; stopServer then calls stop a second time.
        server.stop();
        assertEquals("error", upload(Constant.Idcardocr, "idcard.png"));
    }
}
