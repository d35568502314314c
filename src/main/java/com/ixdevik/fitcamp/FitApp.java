/*
 * Application subclass that records itself in the static self field, initializes the xUtils
 * library and starts the QNApiManager SDK when the process starts. Its public static lists and the
 * private bitmaps, nickname and chat list form process-wide shared state that other screens read
 * and replace through plain getters and setters, with no copying or synchronization in this class.
 */
package com.ixdevik.fitcamp;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNResultCallback;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.FoodVO;
import com.ixdevik.fitcamp.bean.SportVO;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class FitApp extends Application {

    /**
     * Assigned at the start of onCreate, so it is null until the Application object has been
     * created.
     */
    public static Application self;

    /**
     * These lists start empty and live as long as the process; they are public and mutable, so a
     * change made through any reference is seen by every other reader.
     */
    public static List<FoodVO>foodVOList=new ArrayList<>();
    public static List<SportVO>todaySportList=new ArrayList<>();
    public static List<SportVO>sportVOList=new ArrayList<SportVO>();
    public static List<SportVO>sportVOListResult=new ArrayList<SportVO>();
    public static List<Boolean>cList=new ArrayList<Boolean>();
    public static List<Boolean>pList=new ArrayList<Boolean>();
    public static List<Boolean>fruitsList=new ArrayList<Boolean>();
    public static List<Boolean>fatsList=new ArrayList<Boolean>();
    public static List<Boolean>otherList=new ArrayList<Boolean>();
    public static List<Boolean>customList=new ArrayList<Boolean>();

    private static Bitmap tietuBitmap;
    private static String nickName;
    private static Bitmap resultBitmap;
    private static Bitmap bitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        x.Ext.init(this);

        // Catching Throwable means even an Error from SDK setup is only printed, and application
        // start continues.
        try {
            initQNSDK();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    private void initQNSDK(){
        QNApiManager.getApi(this).initSDK("YOUR_QN_APP_ID", new QNResultCallback() {
            @Override
            public void onCompete(int i) {
                // The callback only logs the result code it receives.
                Log.d("FitApp", "----QNApiManager-----initSDK---onCompete--"+i);
            }
        });
    }
    public static Bitmap getTietuBitmap(){
        return tietuBitmap;
    }
    public static void setTietuBitmap(Bitmap bitmap){
        tietuBitmap =bitmap;
    }
    public static Bitmap getResultBitmap(){
        return resultBitmap;
    }
    public static void setResultBitmap(Bitmap bitmap){
        resultBitmap =bitmap;
    }
    public static Bitmap getBitmap(){
        return bitmap;
    }
    public static void setBitmap(Bitmap bitmap){
        FitApp.bitmap =bitmap;
    }
    public static String getNickName(){
        return nickName;
    }
    public static void setNickName(String name){
        nickName=name;
    }

    /**
     * Unlike the lists above, this starts as null until setAllChats is called, and the setter
     * keeps the caller's list reference itself.
     */
    private static List<ChatSessionBean>allChatsData;
    public static List<ChatSessionBean> getAllChats(){
        return allChatsData;
    }
    public static void setAllChats(List<ChatSessionBean>allChats){
        allChatsData=allChats;
    }

}
