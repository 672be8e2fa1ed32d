package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.advance;
import static com.telnonia.tmscustomer.Harness.call;
import static com.telnonia.tmscustomer.Harness.dialogText;
import static com.telnonia.tmscustomer.Harness.fromCard;
import static com.telnonia.tmscustomer.Harness.payPage;
import static com.telnonia.tmscustomer.Harness.placeOrder;
import static com.telnonia.tmscustomer.Harness.row;
import static com.telnonia.tmscustomer.Harness.start;
import static com.telnonia.tmscustomer.Harness.text;
import static com.telnonia.tmscustomer.Harness.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.imagelib.ThumbViewInfo;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderPageTest {

    @After
    public void tearDown() {
        Harness.destroyStarted();
    }

    @Test
    public void detailPageBarPaysThroughThePaymentPage() throws Exception {
        Harness.backend();
        Harness.user(true);
        JSONObject order = placeOrder(2, "13800000000");
        advance(order, 4);
        String sn = order.optString("order_main_sn");
        H5Activity detail = start(H5Activity.class, fromCard(R.id.rl_to_order_detail, H5Activity.class));
        assertEquals("订单详情", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // The detail URL carries the order number, the two flags and the signed-in user's token.
        assertEquals("https://orders.freight-app.example/ws_company_order_info_app.html?order_main_sn=" + sn
                + "&is_show=1&is_customer=1&token=" + token(), loadedUrl(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_order_line).getVisibility());
        // Any minute from 50 to 59 is accepted, leaving room for the time the test itself takes.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_remaining_time).matches("00天23时5\\d分"));

        Harness.click(detail.findViewById(R.id.tv_right_button));
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("支付订单", payIntent.getStringExtra("title"));
        String url = payIntent.getStringExtra("url");
        assertTrue(payPage(sn, false).contains("确认支付"));

        H5Activity pay = start(H5Activity.class, payIntent);
        assertEquals(url, loadedUrl(pay));
        // The served page does call this bridge method, so invoking it below mirrors the page.
        assertTrue(payPage(sn, true).contains("window.Tmcustom.YijiPaySuccess"));
        // Success finishes both the payment page and the detail page it came from.
        pageCalls(pay, "YijiPaySuccess", "支付成功");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing() && detail.isFinishing());
        // Paying moves the order to status 6.
        assertEquals(6, call("V1Customer.GetOrders", order.optString("order_id"))
                .optJSONObject("data").optJSONObject("info_order").optInt("status"));

        // The same payment intent opened again: the page now reports failure, and the activity
        // still finishes.
        H5Activity again = start(H5Activity.class, payIntent);
        assertTrue(payPage(sn, true).contains("window.Tmcustom.YijiPayFail"));
        pageCalls(again, "YijiPayFail", "订单状态已变更，无法支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void detailPageBarCancelsTheOrder() {
        Harness.backend();
        Harness.user(true);
        JSONObject order = placeOrder(2, "13800000000");
        H5Activity detail = start(H5Activity.class, fromCard(R.id.rl_to_order_detail, H5Activity.class));
        // A freshly placed order offers quotes on the right button, while the middle one cancels.
        assertEquals("处理报价", text(detail.getWindow().getDecorView(), R.id.tv_right_button));
        Harness.click(detail.findViewById(R.id.tv_mid_button));
        assertEquals("确定要取消该订单吗？", dialogText(R.id.tv_content));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Cancelling moves the order to status 9.
        assertEquals(9, call("V1Customer.GetOrders", order.optString("order_id"))
                .optJSONObject("data").optJSONObject("info_order").optInt("status"));
    }

    @Test
    public void detailPageBarShowsThePolicyOfAnInsuredOrder() {
        Harness.backend();
        Harness.user(true);
        // An insured order at status 6 gets a fourth button for the policy.
        advance(placeOrder(2, "13800000000", "is_insurance", "1", "insured", "张三", "insurance_price", "15.0"), 6);
        H5Activity detail = start(H5Activity.class, fromCard(R.id.rl_to_order_detail, H5Activity.class));
        assertEquals("电子保单", text(detail.getWindow().getDecorView(), R.id.tv_fourth_button));
        Harness.click(detail.findViewById(R.id.tv_fourth_button));
        Intent policy = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("保单", policy.getStringExtra("titleName"));
        ThumbViewInfo image = policy.<ThumbViewInfo>getParcelableArrayListExtra("imagePaths").get(0);
        // The policy image is served under the /files/ path of the tms.server system property.
        assertTrue(image.getPath(), image.getPath().startsWith(System.getProperty("tms.server") + "/files/"));
    }

    @Test
    public void insuranceAgreementPageAnswersItsBridge() throws Exception {
        Harness.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayH5Activity.class)
                .putExtra("url", "http://test.freight.example/ws_wuliu_agreement_app.html").putExtra("title", "运费险协议");
        PayH5Activity agreement = start(PayH5Activity.class, intent);
        WebView web = agreement.findViewById(R.id.web_view);
        assertEquals("http://test.freight.example/ws_wuliu_agreement_app.html", shadowOf(web).getLastLoadedUrl());

        // The bridge's queue URL makes it ask the page for queued messages through _fetchQueue.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        assertEquals("WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastEvaluatedJavascript());
        // One queued message with callback id cb_7 and no handler name, so the default handler
        // answers.
        String queue = "[{\"callbackId\":\"cb_7\",\"data\":\"hello\"}]";
        // The queue comes back inside a URL, so it is URL-encoded as the page's script would send
        // it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        // The reply goes back through _handleMessageFromNative, with the callback id as
        // responseId.
        assertTrue(reply, reply.startsWith("WebViewJavascriptBridge._handleMessageFromNative('")
                && reply.contains("\"responseId\":\"cb_7\"") && reply.contains("DefaultHandler response data"));

        Harness.click(agreement.findViewById(R.id.rl_back));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void returnBillIsViewedAndConfirmed() {
        Harness.backend();
        Harness.user(true);
        PhotoActivity photo = returnBill();
        assertEquals("查看回单", text(photo.getWindow().getDecorView(), R.id.tv_title));
        // One return-bill image, so the counter reads 1/1.
        assertEquals("1/1", text(photo.getWindow().getDecorView(), R.id.ltAddDot));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.ll_return_bill).getVisibility());

        Harness.click(photo.findViewById(R.id.tv_right));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("回单已确认", ShadowToast.getTextOfLatestToast());
        assertTrue(photo.isFinishing());
        // 1 is the status after confirming; the rejection test expects 2.
        assertEquals(1, returnBillStatus());
    }

    @Test
    public void returnBillIsRejectedWithAReason() {
        Harness.backend();
        Harness.user(true);
        PhotoActivity photo = returnBill();
        Harness.click(photo.findViewById(R.id.tv_wrong));
        WrongReturnBillActivity wrong = start(WrongReturnBillActivity.class, shadowOf(photo).getNextStartedActivity());
        assertEquals("回单模糊不清", text(wrong.getWindow().getDecorView(), R.id.tv_reason));

        // Empty text and a one-character reason are both refused before anything is sent.
        Harness.click(wrong.findViewById(R.id.btn_send));
        assertEquals("请输入具体原因", ShadowToast.getTextOfLatestToast());
        ((EditText) wrong.findViewById(R.id.et_content)).setText("糊");
        Harness.click(wrong.findViewById(R.id.btn_send));
        assertEquals("原因内容不得小于2个字", ShadowToast.getTextOfLatestToast());

        Harness.click(wrong.findViewById(R.id.ll_reason));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView reasons = popup.getContentView().findViewById(R.id.rv_wrong_type);
        // Entry 2 of the reason list replaces the default reason.
        Harness.click(row(reasons, 2));
        assertEquals("回单缺少签章", text(wrong.getWindow().getDecorView(), R.id.tv_reason));
        ((EditText) wrong.findViewById(R.id.et_content)).setText("收货人没有盖章");
        Harness.click(wrong.findViewById(R.id.btn_send));
        assertEquals("已驳回回单", ShadowToast.getTextOfLatestToast());
        // Sending finishes both the rejection screen and the photo screen behind it.
        assertTrue(wrong.isFinishing() && photo.isFinishing());
        assertEquals(2, returnBillStatus());
    }

    /** The return bill of a picked-up order, uploaded by the carrier, opened from the card's "查看回单" button. */
    private static PhotoActivity returnBill() {
        JSONObject order = placeOrder(2, "13800000000");
        advance(order, 7);
        // The carrier side reports the return bill, which puts the view button on the card.
        call("V1Company.SmsReturnbill", order.optString("order_id"));
        return start(PhotoActivity.class, fromCard(R.id.tv_mid_button, PhotoActivity.class));
    }

    private static String loadedUrl(H5Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Calls the page's JS interface as the WebView does: by name, on its own (non-UI) thread. */
    private static void pageCalls(H5Activity page, String method, String message) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("Tmcustom");
        // A lambda cannot throw checked exceptions, so any failure is kept here and rethrown on
        // the test thread after join, where JUnit sees it.
        Exception[] failure = new Exception[1];
        Thread js = new Thread(() -> {
            try {
                // Looked up by name at run time, as the WebView does, so only methods taking one
                // String can be called.
                bridge.getClass().getMethod(method, String.class).invoke(bridge, message);
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        js.start();
        js.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        // Anything the bridge method posted to the main thread runs here, before the caller's
        // assertions.
        Harness.settle();
    }

    private static int returnBillStatus() {
        // Reads the first order in the list; each test using this places only one.
        return Harness.post("/wuliuapi/index.php?service=V1Customer.SelectOrders", "token", token())
                .optJSONObject("data").optJSONObject("data").optJSONArray("order_list").optJSONObject(0)
                .optInt("returnbill_status");
    }
}
