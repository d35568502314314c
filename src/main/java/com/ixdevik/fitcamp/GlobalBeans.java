/*
 * Holds one instance of each app-wide service object and builds them when the main UI starts.
 * initForMainUI creates the singleton, then in order makes the UI-thread Handler, opens the local
 * database, constructs the business objects that share the executor, event center, current user
 * and DAOs, configures the image loader and registers a network-change receiver, before starting
 * Umeng analytics and the push SDK. Callers reach the services through getSelf and the getters,
 * and getSelf returns null before initForMainUI and after onTerminate. onTerminate stops the
 * background pieces and clears the singleton.
 */
package com.ixdevik.fitcamp;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.igexin.sdk.PushManager;
import com.ixdevik.fitcamp.bean.AppInfo;
import com.ixdevik.fitcamp.bean.DeviceInfo;
import com.ixdevik.fitcamp.biz.AdvertCenter;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.biz.OrderWaitManager;
import com.ixdevik.fitcamp.biz.PollManager;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.biz.ShoppingCartManager;
import com.ixdevik.fitcamp.biz.UserBriefManager;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.cache.OfflinePunchCache;
import com.ixdevik.fitcamp.cache.SignalCache;
import com.ixdevik.fitcamp.db.DaoMaster;
import com.ixdevik.fitcamp.db.DaoSession;
import com.ixdevik.fitcamp.dbupgrade.UpgradeHelper;
import com.ixdevik.fitcamp.http.HttpProvider;
import com.ixdevik.fitcamp.net.INetState;
import com.ixdevik.fitcamp.net.NetState;
import com.ixdevik.fitcamp.receiver.NetChangeReceiver;
import com.ixdevik.fitcamp.util.DeviceHelper;
import com.ixdevik.fitcamp.zone.PraiseKeeper;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.common.SocializeConstants;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 全局唯一对象的容器
 */
public class GlobalBeans {
    /**
     * Written only by initForMainUI and onTerminate.
     */
    private static GlobalBeans self;
    /**
     * Database name handed to UpgradeHelper when the database is opened.
     */
    private static final String DB_NAME = "chat_db";

    private Context ctx;
    private Activity activity;
    private INetState netState;
    private UserBriefManager userManager;
    private MessageManager messageManager;
    private SessionManager sessionManager;
    private AdvertCenter advertCenter;
    private EventCenter eventCenter;
    private DaoSession daoSession;
    private CacheCenter cacheCenter;
    private CurrentUser curUser;
    private DeviceInfo device;
    private AppInfo appInfo;
    private PollManager pollManager;
    private HttpProvider httpProvider;
    private ShoppingCartManager cartManager;
    private OrderWaitManager orderWaitManager;
    private Handler uiHandler;
    private OfflinePunchCache offPuncher;
    private ScheduledExecutorService exeService;
    private PraiseKeeper praiseKeeper;

    private GlobalBeans(Context ctx,Activity act) {
        this.ctx = ctx;
        this.activity=act;
    }

    /**
     * 主要UI启动时调用
     */
    public static void initForMainUI(Context ctx,Activity act) {
        self = new GlobalBeans(ctx,act);
        // Must exist before initBizObjects, which hands it to EventCenter; using the context's
        // main looper ties it to the UI thread whichever thread calls this.
        self.uiHandler=new Handler(ctx.getMainLooper());
        // Runs before initBizObjects because several managers are built from DAOs taken from
        // daoSession.
        self.initDatabase();
        self.initBizObjects();
        self.initImageLoader();
        self.watchNetState();
        /**友盟统计**/
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(ctx,"YOUR_UMENG_APPKEY",BuildConfig.FLAVOR));
        MobclickAgent.openActivityDurationTrack(false);
        SocializeConstants.APPKEY="YOUR_UMENG_APPKEY";

        PushManager.getInstance().initialize(ctx);
    }

    /**
     * 使用前必须先用initXXX初始化，不然返回null
     */
    public static GlobalBeans getSelf() { return self; }


    /**
     * The shutdown steps run in order inside one try block, so an Exception from any step skips
     * the remaining steps and is discarded; self is still cleared afterwards, making getSelf
     * return null.
     */
    public void onTerminate() {
        try {
            httpProvider.terminate();
            messageManager.stopLooper();
            pollManager.stop();
            ImageLoader.getInstance().destroy();
            //离线打卡缓存为空时才清除拍照留下的临时图片
            if(offPuncher.isEmpty()){
                CacheCenter.clearCameraTempFile();
            }
            // shutdown lets tasks already submitted finish but accepts no new ones.
            exeService.shutdown();
            MobclickAgent.onKillProcess(ctx);
        } catch (Exception e) {}
        self = null;
    }

    private void initDatabase() {
        //创建数据库
        DaoMaster.DevOpenHelper helper=new UpgradeHelper(ctx,DB_NAME,null);
        // getWritableDatabase opens or creates the database on the calling thread, so any create
        // or upgrade work in the helper happens here.
        DaoMaster daoMaster=new DaoMaster(helper.getWritableDatabase());
        daoSession=daoMaster.newSession();
    }

    /**
     * The order matters: eventCenter must exist before netState and the managers that take it,
     * userManager before curUser, curUser before messageManager, and messageManager and exeService
     * before sessionManager.
     */
    private void initBizObjects() {
        device = DeviceHelper.readDeviceInfo(ctx);
        appInfo = DeviceHelper.readAppInfo(ctx);
        //程序的幕后线程，独立于MainActivityLooper，后台驱动多任务
        exeService = new ScheduledThreadPoolExecutor(4);
        cacheCenter = new CacheCenter(ctx);
        httpProvider= new HttpProvider(ctx);
        // Takes uiHandler, which initForMainUI creates before calling this method.
        eventCenter=new EventCenter(uiHandler);
        netState = new NetState(ctx, eventCenter);
        userManager=new UserBriefManager(daoSession.getUserInfoDao());
        curUser=new CurrentUser(ctx, userManager);
        messageManager=new MessageManager(daoSession.getChatMsgDao(),curUser,userManager,eventCenter);
        sessionManager=new SessionManager(exeService,curUser,messageManager,eventCenter);
        advertCenter= new AdvertCenter(ctx, exeService);
        pollManager=new PollManager(exeService, eventCenter, curUser);
        offPuncher=new OfflinePunchCache(ctx, eventCenter, curUser);
        praiseKeeper = new PraiseKeeper();
        cartManager=new ShoppingCartManager(daoSession.getGoodsInfoDao());
        orderWaitManager=new OrderWaitManager(daoSession.getOrderWaitDao());
    }

    private void watchNetState() {
        NetChangeReceiver receiver=new NetChangeReceiver();
        IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the receiver at runtime for connectivity-change broadcasts delivered to ctx.
        ctx.registerReceiver(receiver, filter);
    }

    private int checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(ctx, permission);
    }

    private void initImageLoader() {
        // If building the disk cache throws, the exception is ignored and null is passed to
        // diskCache below.
        LruDiskCache disc_cache = null;
        try {
            String saveDir = CacheCenter.imgCacheDir;
            // The size limit is 10 * 1024 * 1024 = 10,485,760 bytes, and Md5FileNameGenerator
            // names each cached file by the MD5 hash of its image URI.
            disc_cache = new LruDiskCache(new File(saveDir), new Md5FileNameGenerator(), 10 * 1024 * 1024);
        } catch (Exception e) {
        }
        // Default options for any load that passes none of its own: stub_image is shown while
        // loading, for an empty URI and on failure, and RGB_565 uses 2 bytes per pixel with no
        // alpha, so a 1000 x 1000 image takes 2,000,000 bytes instead of 4,000,000 with ARGB_8888.
        DisplayImageOptions imgOpts = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.stub_image)
                .showImageOnFail(R.drawable.stub_image)
                .cacheInMemory(true) //使用内存缓存
                .cacheOnDisc(true) //使用硬盘缓存
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        //loader配置　
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(ctx)
                .memoryCache(new UsingFreqLimitedMemoryCache(5*1024*1024))
                .diskCache(disc_cache)
                .imageDownloader(new BaseImageDownloader(ctx.getApplicationContext(),30000,30000))
                .defaultDisplayImageOptions(imgOpts)
                ;
        // The memory cache holds up to 5 * 1024 * 1024 bytes and evicts the least frequently used
        // images. The downloader uses 30000 ms connect and read timeouts and is built from
        // the application context, not activity.
        ImageLoader.getInstance().init(builder.build());

    }


    /*************************对外提供的属性接口*********************/
    public Context getApp() {
        return ctx;
    }
    public UserBriefManager getUserManager() {
        return userManager;
    }
    public SessionManager getSessionManager() {
        return sessionManager;
    }
    public MessageManager getMessageManager() {
        return messageManager;
    }
    public PraiseKeeper getPraiseKeeper() { return praiseKeeper; }
    public DeviceInfo getDeviceInfo() {
        return device;
    }
    public AppInfo getAppInfo() {
        return appInfo;
    }
    public CurrentUser getCurUser() {
        return curUser;
    }
    public HttpProvider getHttpProvider(){return httpProvider;}
    public Handler getHandler(){return uiHandler;}
    public EventCenter getEventCenter() {
        return eventCenter;
    }
    public INetState getNetState() { return netState; }
    public CacheCenter getCacheCenter() {return cacheCenter;}
    /**
     * Delegates to cacheCenter, so it works only after initForMainUI has built it.
     */
    public SignalCache getSignalCache() {return cacheCenter.getSignalCache();}
    public ScheduledExecutorService getExecutorService(){return exeService;}
    public AdvertCenter getAdvertCenter() {
        return advertCenter;
    }
    public PollManager getPollManager() {
        return pollManager;
    }
    public OfflinePunchCache getOffPuncher() { return offPuncher; }
    public ShoppingCartManager getCartManager(){
        return cartManager;
    }
    public OrderWaitManager getOrderWaitManager(){
        return orderWaitManager;
    }

    /*********************UI对象****************************/

    //图片加载的选项
    public static final DisplayImageOptions avatarOpts = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.stub_avatar).showImageForEmptyUri(R.mipmap.stub_avatar)
            .showImageOnFail(R.mipmap.stub_avatar).cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true).build();

}
