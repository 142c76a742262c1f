package com.velbevik.vogue.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.Shop;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.AddressInfo;
import com.velbevik.vogue.data.OrderSubmitParam;
import com.velbevik.vogue.data.OrderSubmitRes;
import com.velbevik.vogue.data.SimpleDateInfo;
import com.velbevik.vogue.server.RPCClient;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** What the order tests share: a logged-in customer, orders made through RPCClient, taps that let slides end. */
final class Orders {

    private Orders() {
    }

    /** The customer logged in, with the image folder the application makes at its start. */
    static String logIn(StandIns servers) {
        new File(Common.SERVER_DIR).mkdirs();
        return Shop.logIn(servers);
    }

    /** An order of "Image design" with Lina at the Xihu salon, days from now at 10:00. */
    static String submit(int days) throws InterruptedException {
        OrderSubmitParam param = new OrderSubmitParam(RuntimeEnvironment.getApplication());
        param.setUserid(UserConfig.getInstance().getUserId());
        param.setGoodsid("g1");
        param.setDesignerid("a1");
        param.setFlag(1);
        SimpleDateInfo date = new SimpleDateInfo();
        date.setDate(Integer.parseInt(LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE)));
        date.setTime("10:00");
        param.setAppointment(date);
        AddressInfo address = new AddressInfo();
        address.setCity("Hangzhou");
        address.setRegion("Xihu");
        address.setStreet("12 Wensan Road");
        param.setAddress(address);
        OrderSubmitRes res = (OrderSubmitRes) Shop.call(l -> RPCClient.getInstance().submitOrder(param, l));
        assertEquals(1, res.getCode());
        return res.getOrderid();
    }

    /** A tap, then the main looper runs on for a second so slides and posted work end. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
