/*
 * Tests, straight against the test server, the rules the punch screens rely on: a meal type can be
 * punched once a day while snacks repeat, offline punches keep their given date and refuse a
 * future or missing one, and the lunch album groups photos by day. Each test makes a fresh user
 * with ZoneBox, posts punches, then reads the result back through the home page, HomeDesk's stored
 * diets or the album endpoint. Refusals are checked by the text the server's failure message ends
 * with.
 */
package com.ixdevik.fitcamp.home;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fitserver.HomeDesk;
import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The server rules the punch jobs rest on: one punch per meal and day, dated offline punches, albums. */
@RunWith(RobolectricTestRunner.class)
public class PunchRulesTest {

    /**
     * Each test gets its own running server from this rule, so users and punches made in one test
     * are not seen by another.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * The trailing %s takes optional extra JSON fields: an empty string gives a plain lunch, and
     * ",\"true_publish_time\":\"...\"" adds a date for the offline endpoints.
     */
    private static final String LUNCH = "{\"image\":\"/uploads/banner_1.png\",\"type\":\"lunch\",\"food\":[{\"name\":\"苹果\",\"cal_eat\":52}]%s}";

    @Test
    public void aMealIsPunchedOncePerDayAndFeedsTheHomePage() {
        String uid = ZoneBox.newUser(server.server, "13700002001", "甲");
        ZoneBox.post(server.server, uid, "/user/" + uid + "/diets/add", String.format(LUNCH, ""));
        expectFail(uid, "/user/" + uid + "/diets/add", String.format(LUNCH, ""), "这一餐已经打过卡了");
        JSONObject lunch = ZoneBox.get(server.server, uid, "/homepage/" + uid).getJSONObject("lunch");
        assertEquals("has", lunch.getString("p_state"));
        // One food worth 52 on the lunch, so the day's lunch calorie is exactly 52.
        assertEquals("52", lunch.getString("calorie"));
        // a snack may come more than once
        String snack = "{\"image\":\"/uploads/banner_1.png\",\"type\":\"extramael\",\"food\":[{\"name\":\"香蕉\",\"cal_eat\":90}]}";
        ZoneBox.post(server.server, uid, "/user/" + uid + "/diets/add", snack);
        ZoneBox.post(server.server, uid, "/user/" + uid + "/diets/add", snack);
        // One lunch plus the two snacks make 3; the refused second lunch left nothing stored.
        assertEquals(3, HomeDesk.diets(server.server, uid).size());
    }

    @Test
    public void offlinePunchesKeepTheirDayAndFutureDaysAreRefused() {
        String uid = ZoneBox.newUser(server.server, "13700002002", "乙");
        ZoneBox.post(server.server, uid, "/user/" + uid + "/diet/offline", String.format(LUNCH, ",\"true_publish_time\":\"2020-01-02\""));
        // The offline lunch is the user's only diet, so index 0 is it, and its date is the one
        // posted rather than today.
        assertEquals("2020-01-02", HomeDesk.diets(server.server, uid).get(0).getString("date"));
        expectFail(uid, "/user/" + uid + "/diet/offline", String.format(LUNCH, ",\"true_publish_time\":\"2999-01-01\""), "打卡日期不能晚于今天");
        // A sport punch sent offline with no true_publish_time is refused, just as the
        // future-dated diet above was.
        expectFail(uid, "/user/" + uid + "/sport/offline", "{\"image\":\"x\",\"sports\":[{\"name\":\"慢跑\",\"cal\":100}]}", "缺少打卡日期 true_publish_time");
    }

    @Test
    public void albumGroupsPhotosByDayNewestFirst() {
        String uid = ZoneBox.newUser(server.server, "13700002003", "丙");
        ZoneBox.post(server.server, uid, "/user/" + uid + "/diet/offline", String.format(LUNCH, ",\"true_publish_time\":\"2020-01-02\""));
        ZoneBox.post(server.server, uid, "/user/" + uid + "/diets/add", String.format(LUNCH, ""));
        JSONArray album = ZoneBox.get(server.server, uid, "/user/" + uid + "/ablum/lunch").getJSONArray("ablum");
        assertEquals(2, album.size());
        // Dates compare as strings, which orders them correctly for the year-month-day form used
        // here: today's punch comes before the one from 2020-01-02.
        assertTrue(album.getJSONObject(0).getString("date").compareTo(album.getJSONObject(1).getString("date")) > 0);
        // A photo's comment is taken from the punch's food name, here the single food in LUNCH.
        assertEquals("苹果", album.getJSONObject(0).getJSONArray("photos").getJSONObject(0).getString("comment"));
    }

    /**
     * ZoneBox.post signals a refusal by throwing an AssertionError with the server's reason at the
     * end of its message. If the post is accepted, the error thrown by fail is caught too, but its
     * message ends with the JSON rather than the reason, so the check below still fails the test.
     */
    private void expectFail(String uid, String path, String json, String reason) {
        try {
            ZoneBox.post(server.server, uid, path, json);
            fail("accepted: " + json);
        } catch (AssertionError e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(reason));
        }
    }
}
