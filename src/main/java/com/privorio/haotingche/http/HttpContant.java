/*
 * Holds the app's server addresses and endpoint names as string constants. SERVER comes from the
 * haotingche.server system property, with a built-in default. BASEURL, UPDATE_VERSION and SEARCH
 * are full addresses built from SERVER. The remaining constants are bare path segments, or
 * parameter and header names. Segments that end in "/" leave room for a value to be appended, and
 * SEARCH ends in "?" so a query string can follow.
 */
package com.privorio.haotingche.http;

/**
 * API封装; 路径(+接口version)/model/{url}; 用户：user;
 */
public class HttpContant {

    public static String APP_ID = "YOUR_WECHAT_APP_ID"; //微信支付APPID

    /**
     * Read once, when the class is initialised: setting the property after that changes neither
     * SERVER nor BASEURL, UPDATE_VERSION and SEARCH, which are also fixed at that moment.
     */
    public static final String SERVER = System.getProperty("haotingche.server", "https://api.parking-app.example/");//服务器, 可用 -Dhaotingche.server 指向别处
    /**
     * Plain concatenation with no separator added. The default SERVER ends in "/", so the result
     * is that value followed by api/app/. A property value without a trailing slash would run the
     * two parts together.
     */
    public static final String BASEURL = SERVER + "api/app/";//线上版
    public static final String UPDATE_VERSION = SERVER + "api/version";//app版本管理
    public static final String ADD_CARD = "userBankcard";     //*提现银行卡信息提交
    /**
     * The same path as ADD_CARD plus a trailing slash, so a card identifier can be appended as the
     * next segment.
     */
    public static final String DELETE_CARD = "userBankcard/";     //删除已添加的银行卡
    /**
     * A header name and a scheme prefix. BEARER keeps its trailing space, so BEARER plus a token
     * such as abc gives the value "Bearer abc".
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String BEARER = "Bearer ";

    /**
     * 登录
     */
    public static final String LOGIN = "login";

    public static final String SMS = "sendLoginCaptcha";
    public static final String VERIFY = "verify";

    /**
     * 用户
     */
    public static final String USER = "user";

    /**
     * A sub-path under the USER segment.
     */
    public static final String USER_AVATER = "user/avatar";

    /**
     * 车辆
     */
    public static final String USER_CARS = "car";

    /**
     * 我的电子券
     */
    public static final String MY_TICKET = "coupon";

    /**
     * 消费历史
     */
    public static final String PAY_CHECK = "funds_record";

    /**
     * 停车记录
     */
    public static final String PARK_RECORD = "reserves";

    //提现
    public static final String CASH_WITHDRAWAL = "tixian";

    //银行卡充值
    public static final String PAY_ZFB = "recharge";

    //意见反馈
    public static final String FEEDBACK = "user/feedback";

    /**
     * 车位
     */
    //附近车位查询
    public static final String SEARCH = SERVER + "api/parking?";
    /**
     * Unlike SEARCH above, which is a full address built from SERVER, this is a bare segment; its
     * trailing slash lets an id follow.
     */
    public static final String PARK_SPACE = "parking/";
    //发布车位
    public static final String PUBLIC_CAR = "rent";
    /**
     * Coordinate key names. Because SEARCH ends with "?", key=value pairs such as these can be
     * appended to it directly.
     */
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";

    //查询地图的车位
    public static final String PARKING_AMAP = "parking/amap/";
    //删除车
    public static final String DELETE_CAR = "car/remove/";

    /**
     * 预约停车
     */
    public static final String PARK_OPPOINTMENT = "reserve/";
    /**
     * The same word as PARK_OPPOINTMENT but without the trailing slash, so it names the bare
     * resource rather than a prefix.
     */
    public static final String OPPOINTMENT_INFO = "reserve";
    //取消预约
    public static final String CANCEL_OPPOINTMENT = "cancel_reservation/";
    //蓝牙锁的状态
    public static final String BLUE_STATUS = "lockControl";
    public static final String LOCK_NUMBER = "parklock";

    public static final String BANNER ="banner";

    //私有车位上锁状态
    public static final String PRIVATE_OPPOINTMENT = "rental";
    //私有车位的出租和取消
    public static final String PRIVATE_RENTS = "rentDatas";
    //修改出租控件的参数
    public static final String EDIT_RENTS = "editRent";
    //选择停车位置
    public static final String CHOOSE_PARKING = "getRents";
    //取消发布的停车
    public static final String CANCEL_RENT = "cancelRent";
    /**
     * 白名单
     */
    public static final String WHITELIST = "parkingspaces";
    /**
     * 白名单车辆信息
     */
    public static final String PARKING = "parking";
    /**
     * 白名单添加
     */
    public static final String INSERWHITE = "parkingsset/inserwhite";
    /**
     * 白名单车辆信息
     */
    public static final String PARKINGSCAR = "parkingscar";
    public static final String DELETEWHITE = "deletewhite";
    /**
     * 停车位名称
     */
    public static final String PARKINGSNAME = "parkingsname";
    public static final String NUMBER_PLATE = "number_plate";
    public static final String NUMBER_PLATE_ID = "number_plate_id";
    /**
     * 停车位车位信息
     */
    public static final String PARKINGSCHEWEI = "parkingschewei";
    /**
     * 停车位电子图
     */
    public static final String PARKINGSDZ = "parkingsdz";
    /**
     * 停车位收费标准
     */
    public static final String PARKINGSSHOUFEI = "parkingsshoufei";
    /**
     * 停车位包月vip
     */
    public static final String PARKINGSSHOUFEIALL = "parkingsshoufeiall";
    /**
     * vip
     */
    public static final String PARKINGSWHITE = "parkingswhite";
    /**
     * 停车位收费标准
     */
    public static final String PARKINGPICE = "parkingpice";
    /**
     * 修改收费标准
     */
    public static final String UPDATEPARKINGSPRICE = "parkingsset/updateprice";
    /**
     * Differs from PARKINGPICE by one letter; they are two separate paths and must not be swapped.
     */
    public static final String PARKINGPRICE = "parkingprice";
    /**
     * 修改白名单
     */
    public static final String UPDATEPARKINGSWHITE = "parkingsset/updateparkingswhite";
    /**
     * 停车位道闸
     */
    public static final String ROADGATE = "parkingsdaozha";
    /**
     * 车位预订
     */
    public static final String PARKINGSRESALL = "parkingsresall";
}
