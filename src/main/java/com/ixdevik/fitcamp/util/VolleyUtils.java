/*
 * Fetches JSON over HTTP GET through Volley and hands the parsed object to a callback the caller
 * supplies. The three public loaders differ only in the target type (CoachVO, HomeInfo or
 * SportVOHome) and in the callback interface they use. Each one builds a StringRequest for the
 * path resolved by ServerAddress.url and adds it to a single RequestQueue held in a static field.
 * Results arrive asynchronously, so a loader returns before its callback runs.
 */
package com.ixdevik.fitcamp.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixdevik.fitcamp.bean.CoachVO;
import com.ixdevik.fitcamp.bean.HomeInfo;
import com.ixdevik.fitcamp.bean.SportVOHome;
import com.ixdevik.fitcamp.http.ResultCallback;
import com.ixdevik.fitcamp.http.ResultTaCallback;
import com.ixdevik.fitcamp.http.ServerAddress;
import com.ixdevik.fitcamp.http.SportResultCallback;

public class VolleyUtils {

    private static RequestQueue sRequestQueue;

    /**
     * Synchronized so that two threads calling at once cannot each create a queue. The queue is
     * built from the application context, so it does not keep the caller's Activity alive.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    public static void loadJSON(final Context context, String URL, final ResultCallback callback,Object TAG) {

        // All calls share one request queue, created on first use.
        RequestQueue requestQueue = queue(context);

        StringRequest request = new StringRequest(Request.Method.GET, ServerAddress.url(URL),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String jsonString) {

                        // Volley delivers responses on the main thread, so callbacks may touch
                        // views. The callback runs only when the body is non-null and fastjson
                        // returns a non-null CoachVO.
                        if (jsonString != null) {
                            CoachVO result = JSON.parseObject(jsonString, CoachVO.class);
                            if (result != null) {
                                callback.getResult(result);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            // On a network or HTTP error nothing is reported, and the callback is not invoked for
            // that request.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });


        requestQueue.add(request);
    }

    /**
     * Same flow as loadJSON, but the body is parsed as HomeInfo and passed to a ResultTaCallback.
     */
    public static void loadTaJSON(final Context context, String URL, final ResultTaCallback tacallback,Object TAG) {
        RequestQueue requestQueue = queue(context);
        StringRequest request = new StringRequest(Request.Method.GET, ServerAddress.url(URL),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String jsonString) {

                        if (jsonString != null) {
                            HomeInfo result = JSON.parseObject(jsonString, HomeInfo.class);
                            if (result != null) {
                                tacallback.getResult(result);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure this only writes an info log under the tag personta, and tacallback
                // is not called.
                Log.i("personta","失败");

            }
        });


        requestQueue.add(request);
    }

    /**
     * Same flow as loadJSON, but the body is parsed as SportVOHome for a SportResultCallback, and
     * errors are dropped without notice.
     */
    public static void loadSportJSON(final Context context, String URL, final SportResultCallback sportcallback,Object TAG) {

        RequestQueue requestQueue = queue(context);

        StringRequest request = new StringRequest(Request.Method.GET, ServerAddress.url(URL),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String jsonString) {

                        if (jsonString != null) {
                            SportVOHome result = JSON.parseObject(jsonString, SportVOHome.class);
                            if (result != null) {
                                sportcallback.getResult(result);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });


        requestQueue.add(request);
    }
}
