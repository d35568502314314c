/*
 * Checks, straight against the test server's API, the rules the "me" pages rely on: a check-up
 * that is accepted once and needs a height and a weight, body records feeding the curve, one-day
 * and current-info views, and follows stored once per pair and shown only one way. Each request
 * goes through call, which returns the whole response envelope, so a test can read the head's code
 * or description as well as the body. Several users are made with ZoneBox so comparisons and
 * follows have another party.
 */
package com.ixdevik.fitcamp.me;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fitserver.Api;
import fitserver.MeDesk;
import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;

/** The server rules the "me" pages rest on: check-up once, body records, curves, the analysis, follows. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Returns the raw envelope with its "head" and "body" objects; json is null for GET requests.
     */
    private JSONObject call(String uid, String method, String path, String json) {
        return Api.call(server.server, uid, method, path, json);
    }

    /**
     * "0" is success here; other codes such as "2" and "4" mark the refusals checked below.
     */
    private static String code(JSONObject env) {
        return env.getJSONObject("head").getString("code");
    }

    @Test
    public void checkUpIsSentOnceAndNeedsHeightAndWeight() {
        String uid = ZoneBox.newUser(server.server, "13900001701", "甲");
        // A check-up with a height but no weight is refused, and the description names the missing
        // weight.
        assertEquals("请填写体重", call(uid, "POST", "/checkup/add", "{\"height\":\"170\"}")
                .getJSONObject("head").getString("description"));
        assertEquals("0", code(call(uid, "POST", "/checkup/add",
                "{\"height\":\"170\",\"weight\":\"65.0\",\"shape\":\"2\",\"sport_base\":\"偶尔运动\",\"tag\":[\"减脂\"]}")));
        // A second check-up, even with other values, is refused with a message that it was already
        // submitted.
        JSONObject env = call(uid, "POST", "/checkup/add", "{\"height\":\"171\",\"weight\":\"64.0\"}");
        assertEquals("体检信息已提交", env.getJSONObject("head").getString("description"));
        JSONObject body = call(uid, "GET", "/checkup/getCheckup/" + uid, null).getJSONObject("body");
        assertEquals("1", body.getString("has_checkup_info"));
        // The check-up is recorded, but has_comment stays "0" since no comment exists yet.
        assertEquals("0", body.getString("has_comment"));
    }

    @Test
    public void curvesAndAnalysisComeFromTheRecords() {
        String uid = ZoneBox.newUser(server.server, "13900001702", "乙");
        String other = ZoneBox.newUser(server.server, "13900001703", "丙");
        // Heights set so a BMI can be worked out: 70 kg at 1.70 m gives 70 / 2.89 ≈ 24.2, and the
        // other user's 90 kg at 1.60 m gives 90 / 2.56 ≈ 35.2.
        call(uid, "POST", "/user/" + uid + "/update", "{\"height\":\"170\",\"gender\":\"男\"}");
        call(other, "POST", "/user/" + other + "/update", "{\"height\":\"160\",\"gender\":\"女\"}");
        assertEquals("0", code(call(uid, "POST", "/user/" + uid + "/weights/add", "{\"weight\":72.5}")));
        assertEquals("0", code(call(uid, "POST", "/chart/add/" + uid,
                "{\"weight\":70.0,\"fat_rate\":20.5,\"water_rate\":55,\"muscle_rate\":40.2,\"bone\":24.2}")));
        assertEquals("0", code(call(other, "POST", "/user/" + other + "/weights/add", "{\"weight\":90}")));
        // A weight of 0 is refused with code "2".
        assertEquals("2", code(call(uid, "POST", "/user/" + uid + "/weights/add", "{\"weight\":0}")));

        // The curve endpoint takes start and end in seconds; this range covers the last six days
        // up to now.
        long now = System.currentTimeMillis() / 1000;
        JSONObject week = call(uid, "GET", "/chart/getCurveList/" + uid + "/" + (now - 6 * 86400) + "/" + now, null)
                .getJSONObject("body");
        // Two weights in range: 72.5 from weights/add and 70.0 from chart/add.
        assertEquals(2, week.getJSONArray("weight_list").size());
        assertEquals("72.5", week.getString("weight_max"));
        // 70.0 comes back as "70", without the decimal part.
        assertEquals("70", week.getString("weight_min"));
        // one fat value: max and min kept apart
        assertEquals(1, week.getJSONArray("fat_rate_list").size());
        // With a single value 20.5, max and min are pushed one apart each way: 20.5 + 1 = 21.5 and
        // 20.5 - 1 = 19.5.
        assertEquals("21.5", week.getString("fat_rate_max"));
        assertEquals("19.5", week.getString("fat_rate_min"));
        // a range in the past holds nothing
        JSONObject past = call(uid, "GET", "/chart/getCurveList/" + uid + "/" + (now - 400 * 86400) + "/" + (now - 300 * 86400), null)
                .getJSONObject("body");
        assertEquals(0, past.getJSONArray("weight_list").size());

        JSONObject data = call(uid, "GET", "/chart/getOneDayRecord/" + uid, null).getJSONObject("body").getJSONObject("data");
        // The chart record was added after the plain weight, so 70 is the one-day weight, not
        // 72.5.
        assertEquals("70", data.getString("weight"));
        assertEquals("-1", data.getString("weight_status"));
        assertEquals("20.5", data.getString("fat_rate"));
        assertEquals("0", data.getString("fat_rate_status"));
        // BMI 24.2 and fat 20.5 against the other's BMI 35.2: a better score than the one other user
        assertEquals("100.0", data.getString("beat_rate"));

        JSONObject current = call(uid, "GET", "/recode/homepage/currentInfo/" + uid, null).getJSONObject("body");
        assertEquals("70", current.getString("weight"));
        assertEquals("40.2", current.getString("muscle_rate"));
    }

    @Test
    public void followingIsStoredOncePerPair() {
        String a = ZoneBox.newUser(server.server, "13900001704", "丁");
        String b = ZoneBox.newUser(server.server, "13900001705", "戊");
        // Following oneself is refused with code "2".
        assertEquals("2", code(call(a, "GET", "/follow/addFollow/" + a + "/" + a, null)));
        call(a, "GET", "/follow/addFollow/" + a + "/" + b, null);
        call(a, "GET", "/follow/addFollow/" + a + "/" + b, null);
        // The second identical follow stored nothing more, so b has exactly one board entry.
        assertEquals(1, MeDesk.boards(server.server, b));
        // The path takes the page's owner then the viewer: a looking at b sees "1" because a
        // follows b.
        assertEquals("1", call(a, "GET", "/recode/homepage/my/" + b + "/" + a, null).getJSONObject("body").getString("followed"));
        // Following is one-way: b never followed a, so b viewing a sees "0".
        assertEquals("0", call(b, "GET", "/recode/homepage/my/" + a + "/" + b, null).getJSONObject("body").getString("followed"));
        call(a, "GET", "/follow/delFollow/" + a + "/" + b, null);
        // After delFollow the same view shows "0" again.
        assertEquals("0", call(a, "GET", "/recode/homepage/my/" + b + "/" + a, null).getJSONObject("body").getString("followed"));
        // a coach page only for coaches
        assertEquals("4", code(call(a, "GET", "/background/coach/getAllinfo/" + b, null)));
    }
}
