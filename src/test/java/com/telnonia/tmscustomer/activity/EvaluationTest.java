package com.telnonia.tmscustomer.activity;

import static com.telnonia.tmscustomer.Harness.advance;
import static com.telnonia.tmscustomer.Harness.click;
import static com.telnonia.tmscustomer.Harness.find;
import static com.telnonia.tmscustomer.Harness.placeOrder;
import static com.telnonia.tmscustomer.Harness.text;
import static com.telnonia.tmscustomer.Harness.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telnonia.tmscustomer.Harness;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.imagelib.PhotoActivity;
import com.telnonia.tmscustomer.utils.TakePhotoUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests that drive the evaluation screens end to end and check the server's stored
 * copy of the evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    /** Rate a completed order with a photo from the "to evaluate" tab, then edit it from the "evaluated" tab. */
    @Test
    public void writeThenEditAnEvaluation() throws Exception {
        Harness.backend();
        Harness.user(true);
        // The order has to be completed before the list opens, so that its row is already in the
        // first tab when the list first loads.
        String orderId = order();

        EvaluationByMeActivity list = openByMe();
        // Tab position 0 is the "to evaluate" page, and index 0 is its first row.
        View row = row(list, 0, 0);
        assertEquals("顺达物流有限公司", text(row, R.id.tv_company_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_to_evaluate).getVisibility());
        click(row, R.id.btn_to_evaluate);
        // The write screen is built from the intent the list fired, so the order_id extra reaches
        // it unchanged.
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(orderId, write.getStringExtra("order_id"));

        EvaluationOfAddOrEditActivity edit = Robolectric.buildActivity(EvaluationOfAddOrEditActivity.class, write).setup().get();
        assertTrue(text(edit, R.id.tv_start_place).startsWith("广州市"));
        // Star counts are 1-based: 5 clicks the fifth star, at child index 4.
        rate(edit, R.id.rt_all_evaluate, 5);
        rate(edit, R.id.rt_good_break, 4);
        rate(edit, R.id.rt_delivery, 5);
        rate(edit, R.id.rt_service, 3);
        ((EditText) edit.findViewById(R.id.et_content)).setText("司机准时到达，货物完好无损");
        // The delete marker for a tile only shows once that tile holds a photo.
        addPhoto(edit, R.id.iv_pic1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_del_pic1).getVisibility());
        // Tapping a filled tile opens the preview for a result rather than the picker again.
        click(edit, R.id.iv_pic1);
        Intent preview = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(PhotoActivity.class.getName(), preview.getComponent().getClassName());
        click(edit, R.id.btn_send);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        // The list reloaded on the event; the evaluated tab shows the evaluation and its photo.
        assertEquals(View.VISIBLE, page(list, 0).findViewById(R.id.ll_empty_view).getVisibility());
        // Switch tabs before reading position 1. page() fails with an AssertionError if no
        // fragment carries that position.
        click(find(list.findViewById(R.id.tabLayout), "已评价"));
        View done = row(list, 1, 0);
        assertEquals("评价内容：司机准时到达，货物完好无损", text(done, R.id.tv_content));
        assertEquals("服务：满意", text(done, R.id.tv_service));
        click(done, R.id.iv_pic1);
        Intent photos = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, photos).setup().get();
        assertEquals("查看图片", text(viewer, R.id.tv_title));
        // "1/1" shows that exactly one photo was stored with the evaluation.
        assertEquals("1/1", text(viewer, R.id.ltAddDot));

        // Edit: the form comes back filled; drop the photo and change the text.
        assertEquals(View.VISIBLE, done.findViewById(R.id.btn_change_evaluate).getVisibility());
        click(done, R.id.btn_change_evaluate);
        Intent change = shadowOf(list).getNextStartedActivity();
        assertTrue(change.getBooleanExtra("is_from_edit", false));
        edit = Robolectric.buildActivity(EvaluationOfAddOrEditActivity.class, change).setup().get();
        // The form is filled after the screen starts, so settle before reading its fields.
        Harness.settle();
        assertEquals("司机准时到达，货物完好无损", text(edit, R.id.et_content));
        assertEquals("满意", text(edit, R.id.tv_service));
        click(edit, R.id.iv_del_pic1);
        // The photo is only removed once the dialog's confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.iv_del_pic1).getVisibility());
        ((EditText) edit.findViewById(R.id.et_content)).setText("改一下：服务态度也很好，下次再合作");
        click(edit, R.id.btn_send);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Read the server's copy rather than the screen. eva_images is now empty after the photo
        // was dropped, and eva_star keeps the 5 from the first send because the overall bar was
        // not touched.
        JSONObject info = Harness.post("/wuliuapi/index.php?service=V1Customer.EvaluationInfo",
                "token", token(), "order_id", orderId).getJSONObject("data").getJSONObject("data");
        assertEquals("改一下：服务态度也很好，下次再合作", info.getString("eva_content"));
        assertEquals("", info.getString("eva_images"));
        assertEquals(5, info.getInt("eva_star"));
    }

    /** The carrier's evaluation of me, from the evaluation centre. */
    @Test
    public void evaluationsGivenToMe() throws Exception {
        Harness.backend();
        Harness.user(true);
        order();
        EvaluationControlActivity centre = Robolectric.buildActivity(EvaluationControlActivity.class).setup().get();
        click(centre, R.id.rl_evaluation_to_mine);
        Intent next = shadowOf(centre).getNextStartedActivity();
        EvaluationToMeActivity toMe = Robolectric.buildActivity(EvaluationToMeActivity.class, next).setup().get();
        Harness.settle();
        View row = Harness.row(toMe.findViewById(R.id.rv_order), 0);
        assertEquals("顺达物流有限公司", text(row, R.id.tv_company_name));
        assertEquals("好评率100%", text(row, R.id.tv_favorable_rat));
        assertEquals("装货准时度：无可挑剔", text(row, R.id.tv_on_time));
        assertEquals("信息准确度：无可挑剔", text(row, R.id.tv_info_accurate));
    }

    /** The form's own checks. */
    @Test
    public void mistakesAreRefused() throws Exception {
        Harness.backend();
        Harness.user(true);
        order();
        EvaluationByMeActivity list = openByMe();
        row(list, 0, 0).findViewById(R.id.btn_to_evaluate).performClick();
        EvaluationOfAddOrEditActivity edit = Robolectric.buildActivity(EvaluationOfAddOrEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The checks run in order: the overall rating first, then service, and only then the text
        // length.
        click(edit, R.id.btn_send);
        assertEquals("请选择总评", ShadowToast.getTextOfLatestToast());
        rate(edit, R.id.rt_all_evaluate, 4);
        rate(edit, R.id.rt_good_break, 4);
        rate(edit, R.id.rt_delivery, 4);
        click(edit, R.id.btn_send);
        assertEquals("请选择服务评价", ShadowToast.getTextOfLatestToast());
        rate(edit, R.id.rt_service, 4);
        ((EditText) edit.findViewById(R.id.et_content)).setText("还行");
        click(edit, R.id.btn_send);
        // "还行" is two characters, below the minimum of 8. Yet an empty text passes.
        assertEquals("评价内容不得小于8个字", ShadowToast.getTextOfLatestToast());
        // No text at all is allowed.
        ((EditText) edit.findViewById(R.id.et_content)).setText("");
        click(edit, R.id.btn_send);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    private static EvaluationByMeActivity openByMe() {
        EvaluationControlActivity centre = Robolectric.buildActivity(EvaluationControlActivity.class).setup().get();
        click(centre, R.id.rl_evaluation_by_mine);
        Intent next = shadowOf(centre).getNextStartedActivity();
        EvaluationByMeActivity list = Robolectric.buildActivity(EvaluationByMeActivity.class, next).setup().get();
        Harness.settle();
        return list;
    }

    /**
     * Fragments are matched by their "position" argument, so every fragment in the manager must
     * have arguments.
     */
    private static View page(EvaluationByMeActivity list, int position) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position") == position) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static View row(EvaluationByMeActivity list, int position, int index) {
        return Harness.row(page(list, position).findViewById(R.id.rv_order), index);
    }

    /**
     * bar is a ViewGroup whose children are the stars. A stars value of 0 would ask for child -1.
     */
    private static void rate(Activity a, int bar, int stars) {
        ((ViewGroup) a.findViewById(bar)).getChildAt(stars - 1).performClick();
    }

    /** Taps a photo tile and answers TakePhotoUtil with a real small picture, then waits for the upload. */
    private static void addPhoto(Activity a, int tile) throws Exception {
        click(a, tile);
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TakePhotoUtil.class.getName(), take.getComponent().getClassName());
        // A real 8×8 PNG, so the upload step gets a decodable image.
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picker's result carries the file path under "photoUrl".
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("photoUrl", png.getPath()));
        Harness.settle();
    }

    /** A new order, taken through the backend's own steps to completion: accept the quote, pay, pickup, receipt. */
    private static String order() {
        // The returned id is what the write screen must later carry as order_id.
        JSONObject order = placeOrder(2, "13800138000");
        advance(order, 8);
        return order.optString("order_id");
    }
}
