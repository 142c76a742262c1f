package com.velbevik.vogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.velbevik.vogue.data.AddCommentParam;
import com.velbevik.vogue.data.AddCommentRes;
import com.velbevik.vogue.data.AddressInfo;
import com.velbevik.vogue.data.OrderSubmitParam;
import com.velbevik.vogue.data.OrderSubmitRes;
import com.velbevik.vogue.data.SimpleDateInfo;
import com.velbevik.vogue.data.UploadImageParam;
import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.server.RPCClient;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** What the service, coupon and advisor tests share: a customer logged in on the stand-in. */
public final class Shop {

    public static final String MOBILE = "13800138000";

    private Shop() {
    }

    /** Stores the customer as a login does (its user id in UserConfig) and returns the id. */
    public static String logIn(StandIns servers) {
        UserInfo user = new UserInfo();
        user.setUserid(servers.backend.userFor(MOBILE));
        UserConfig.getInstance().init(RuntimeEnvironment.getApplication());
        UserConfig.getInstance().saveUserInfo(user);
        return user.getUserid();
    }

    /** Sends a request through RPCClient and returns the answer. */
    public static Object call(Consumer<RPCClient.OnRequestListener> request) throws InterruptedException {
        Object[] result = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        request.accept((resCode, type, requestId, response) -> {
            result[0] = response;
            done.countDown();
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return result[0];
    }

    /** Orders "Image design" with the advisor for tomorrow at the Xihu salon, which makes them one of "my advisors". */
    public static String book(String advisor) throws InterruptedException {
        OrderSubmitParam param = new OrderSubmitParam(RuntimeEnvironment.getApplication());
        param.setUserid(UserConfig.getInstance().getUserId());
        param.setGoodsid("g1");
        param.setDesignerid(advisor);
        param.setFlag(1);
        SimpleDateInfo date = new SimpleDateInfo();
        date.setDate(Integer.parseInt(LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)));
        date.setTime("10:00");
        param.setAppointment(date);
        AddressInfo address = new AddressInfo();
        address.setId("salon1");
        address.setCity("Hangzhou");
        param.setAddress(address);
        OrderSubmitRes res = (OrderSubmitRes) call(l -> RPCClient.getInstance().submitOrder(param, l));
        assertEquals(1, res.getCode());
        return res.getOrderid();
    }

    /** The customer's review of a finished order, with one photo, as the evaluation screen sends it. */
    public static void review(StandIns servers, String orderid, String text) throws InterruptedException {
        servers.backend.order(orderid).addProperty("status", 4);
        AddCommentParam param = new AddCommentParam(RuntimeEnvironment.getApplication());
        param.setUserid(UserConfig.getInstance().getUserId());
        param.setOrderid(orderid);
        param.setContent(text);
        param.setImgs(1);
        param.setScore(4);
        AddCommentRes res = (AddCommentRes) call(l -> RPCClient.getInstance().addComment(param, l));
        assertEquals(1, res.getCode());
        UploadImageParam photo = new UploadImageParam(RuntimeEnvironment.getApplication());
        photo.setId(res.getCommentid());
        photo.setPnum(1);
        call(l -> RPCClient.getInstance().uploadImage(photo, l, new byte[] {1, 2, 3}, "a.jpg", "image/jpeg"));
    }

    /** Lays the view out on a 480x800 screen. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A finger from y0 to y1 in ten moves, then lifted: down the screen pulls from the start. */
    public static void drag(View view, float y0, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, 240, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 240, y1, 0));
    }
}
