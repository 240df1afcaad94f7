/*
 * String constants: twelve numerals "1" to "12" plus keys and literal values, all held as Strings,
 * so callers compare them with equals rather than ==. Several values differ from their constant
 * names, so the constant, not a retyped name, must be used wherever a stored key is read back.
 */
package com.privorio.haotingche.contants;

public class DaoContant {
    /**
     * Decimal strings without leading zeros: IS_01 is "1" and IS_10 is "10".
     */
    public static final String IS_01 = "1";
    public static final String IS_02 = "2";
    public static final String IS_03 = "3";
    public static final String IS_04 = "4";
    public static final String IS_05 = "5";
    public static final String IS_06 = "6";
    public static final String IS_07 = "7";
    public static final String IS_08 = "8";
    public static final String IS_09 = "9";
    public static final String IS_10 = "10";
    public static final String IS_11 = "11";
    public static final String IS_12 = "12";

    public static final String CANCEL_OPPOINTMENT = "CANCEL_OPPOINTMENT";
    public static final String AMAPLOCATION = "AMapLocation";
    public static final String FLAG = "flag";
    public static final String USER_INFO = "user_info";
    public static final String NICEKNAME = "nickname";
    public static final String AGE = "age";
    public static final String GENDER = "gender";
    public static final String POIITEM = "PoiItem";
    public static final String DETAIL_BEAN = "DetailBean";
    /**
     * The value is spelled "park_oppen", not "park_is_open"; string lookups are sensitive to case
     * and spelling.
     */
    public static final String PARK_IS_OPEN = "park_oppen";
    public static final String PARK_IS_OPEN_MAIN = "main_open";
    public static final String AMAP_IS_OPEN = "amap_is_open";
    public static final String OPPOINTMENT_PRICE = "oppointment_price";
    public static final String CAR_INFO_RESPONSE_BEAN = "CarInfoResponseBean";
    public static final String OPPOINTMENT = "oppointment";
    public static final String OPPOINTMENT_STATUS = "oppoinmentStatus";
    /**
     * The number 500 held as text, so it equals "500" but never equals the int
     * RequestContant.failure_code.
     */
    public static final String OPPOINTMENT_CODE = "500";
    public static final String PARKING_AMAP = "parking/amap/11";
    public static final String PARKING = "parking";
    public static final String PARK_SPACE = "ParkSpaceBean";
    public static final String PARK_RECORD_BEAN = "ParkRecordBean";
    public static final String TEST_PICTURE = "test_picture";
    public static final String USER = "user";
    public static final String PROVINCE_AREADATABEAN = "provinceareadatabean";
    public static final String CITY_AREADATABEAN = "cityareadatabean";
    public static final String AREA_AREADATABEAN = "areaareadatabean";
    public static final String PROVINCE_JSON = "province_json";
    /**
     * A literal Chinese place name; matching is exact, so a variant without the trailing 市
     * differs.
     */
    public static final String BEI_JING = "北京市";
    public static final String WECHAT = "WeChat";
    public static final String PID = "pid";

}
