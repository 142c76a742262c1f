/*
 * Collects tracking events in a static in-memory buffer and sends them in batches through
 * RPCClient.getTrackLogList, either automatically once ten are buffered or on demand with
 * flushLogs. A static stopwatch is driven by pauseTimer and resumeTimer, and TimeAddUp offers the
 * same stopwatch per instance.
 */
package com.velbevik.vogue.utils;

import android.content.Context;

import com.velbevik.vogue.data.TrackLogInfo;
import com.velbevik.vogue.data.TrackLogListParam;
import com.velbevik.vogue.server.RPCClient;

import java.util.ArrayList;
import java.util.List;

public class TrackUtils {
    public static final String overallShareToWechat = "overall_show_sharetowechat";
    public static final String overallShareToFriends = "overall_show_sharetofriends";
    public static final String overallShareToSina = "overall_show_sharetosina";
    public static final String overallShareToQQ = "overall_show_sharetoQQ";
    public static final String overallShareToQzone = "overall_show_sharetoqzone";
    public static final String overallLike = "overall_show_like";
    public static final String overallService = "overall_show_service";

    public static final String salonOrder = "salon_order";
    public static final String salonCs = "salon_cs";
    public static final String salonSubmit = "salon_submit";

    public static final String serviceOrder = "service_order";
    public static final String serviceCs = "service_cs";
    public static final String serviceSubmit = "service_submit";

    public static final String orderCall = "order_call";

    public static final String showlistShareToWechat = "showlist_sharetowechat";
    public static final String showlistShareToFriends = "showlist_sharetofriends";
    public static final String showlistShareToSina = "showlist_sharetosina";
    public static final String showlistShareToQQ = "showlist_sharetoQQ";
    public static final String showlistShareToQzone = "showlist_sharetoqzone";
    public static final String showlistService = "showlist_service";
    public static final String showlistLike = "showlist_like";
    public static final String showlistDetails = "showlist_details";

    /**
     * Shared buffer of unsent events; logEvent and flushLogs both send it and then clear it.
     */
    private static List<TrackLogInfo> list=new ArrayList<>();

    private static long total = 0;
    private static long start = 0;

    /**
     * An event with a null context is dropped without being buffered, since a context is needed to
     * build TrackLogListParam.
     */
    public static void logEvent(Context context, String type, String para1, String para2, String para3, String para4, String para5) {
        if (context != null) {
            TrackLogInfo info = new TrackLogInfo();
            info.setType(type);
            info.setPara1(para1);
            info.setPara2(para2);
            info.setPara3(para3);
            info.setPara4(para4);
            info.setPara5(para5);

            list.add(info);
            // The tenth buffered event triggers sending all ten, after which the buffer starts
            // empty again.
            if(list.size()>=10){
                TrackLogListParam params = new TrackLogListParam(context);

                // The request gets its own copy because the shared list is cleared right after the
                // call.
                List<TrackLogInfo> listTemp=new ArrayList<>();
                listTemp.addAll(list);
                params.setList(listTemp);
                RPCClient.getInstance().getTrackLogList(params, null);
                list.clear();
            }
        }
    }

    /**
     * Adds the time since the last resumeTimer to total; for example, resume at 1000 ms and pause
     * at 4000 ms adds 3000. Call resumeTimer first, as start begins at 0.
     */
    public static void pauseTimer() {
        addElapsedTime();
    }

    public static void resumeTimer() {
        markStartTime();
    }

    private static void restartTimer() {
        resetTimer();
        markStartTime();
    }

    private static void resetTimer() {
        total = 0;
        start = 0;
    }

    private static void markStartTime() {
        start = System.currentTimeMillis();
    }

    private static void addElapsedTime() {
        total += System.currentTimeMillis() - start;
    }

    /**
     * Instance version of the stopwatch, so several durations can be measured independently;
     * restartTimer zeroes total before marking a new start.
     */
    public static class TimeAddUp {
        private long total = 0;
        private long start = 0;

        public void restartTimer() {
            resetTimer();
            markStartTime();
        }

        public void pauseTimer() {
            addElapsedTime();
        }

        public void resumeTimer() {
            markStartTime();
        }

        private void resetTimer() {
            total = 0;
            start = 0;
        }

        private void markStartTime() {
            start = System.currentTimeMillis();
        }

        private void addElapsedTime() {
            total += System.currentTimeMillis() - start;
        }
    }

    /**
     * Sends whatever is buffered regardless of count, for example the last three events, and does
     * nothing on an empty buffer.
     */
    public static void flushLogs(Context context){
        if(!list.isEmpty()){
            TrackLogListParam params = new TrackLogListParam(context);

            List<TrackLogInfo> listTemp=new ArrayList<>();
            listTemp.addAll(list);
            params.setList(listTemp);
            RPCClient.getInstance().getTrackLogList(params, null);
            list.clear();
        }
    }
}
