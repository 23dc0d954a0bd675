/*
 * Shared constants: intent and bundle keys, fragment tags, request codes, server status codes,
 * page sizes, sort options and product type ids. The nested IntentKey and Key classes group the
 * extra keys. The string values matter only in that the sending and receiving code must use the
 * same constant.
 */
package com.snail.jadeite.utils;

public class Constants {

    public static final String KEY_PARAM1 = "key_param1";

    public static final String TAG_ENSURE_ORDER = "tag_ensure_order";
    public static final String TAG_SELECT_ADDRESS = "tag_select_address";
    public static final String TAG_MANAGE_ADDRESS = "tag_manage_address";

    public static final int COLUMN_COUNT = 4;

    /**
     * Success is 0, and the two login-related errors are negative codes.
     */
    public static final int HTTP_LOGIN_TIMEOUT = -410;
    public static final int HTTP_TOKEN_ERROR = -401;
    public static final int HTTP_STATUS_SUCESS = 0;

    public static final int PAGE_SIZE_LIST_GOODS = 20;

    public static final int PAGE_SIZE_LIST_COMMENTS = 20;

    /**
     * These must differ from each other and from REQUEST_CODE_NATURAL (999) so onActivityResult
     * can tell which started activity answered.
     */
    public static final int REQUEST_CODE_APPEND=1100;
    public static final int REQUEST_CODE_ALTER=1101;
    public static final int REQUEST_CODE_ENSURE=1102;

    /**
     * Sort fields 0 to 3 pair with MARKET_SORT_ASC (0) or MARKET_SORT_DESC (1) to choose both
     * field and direction.
     */
    public static final int JADEITE_MARKET_SORT_TIME = 0;
    public static final int JADEITE_MARKET_SORT_COUNT = 1;
    public static final int JADEITE_MARKET_SORT_CLICK = 2;
    public static final int JADEITE_MARKET_SORT_PRICE = 3;

    public static final int MARKET_SORT_ASC = 0;
    public static final int MARKET_SORT_DESC = 1;

    /**
     * Product type ids are kept as strings, so compare them with equals rather than ==.
     */
    public static String PRODUCT_TYPE_JADEITE = "1";//翡翠

    public static String PRODUCT_TYPE_STONE = "2";//原石

    public static String PRODUCT_TYPE_BET_STONE = "1156";//赌石原石

    public static String PRODUCT_TYPE_NO_BET_STONE = "1157";//非赌石原石

    public static String PRODUCT_TYPE_NORMAL = "1158";//普通翡翠

    public final static int REQUEST_CODE_NATURAL=999;

    public static final String PAYMENT_STATE_ALI="2002"; // 2002支付宝支付

    public static final class IntentKey {

        public static final String KEY_GOODS_PRICE = "key_goods_price";
        public static final String KEY_GOODS_STORAGE = "key_goods_storage";
        public static final String KEY_GOODS_ID = "key_goods_id";
        public static final String KEY_GOODS_IS_PANIC = "key_goods_is_panic";
        public static final String KEY_GOODS_NAME = "key_goods_name";
        public static final String KEY_GOODS_IMG = "key_goods_img";
        public static final String KEY_GOODS_VIDEO_IMG = "key_goods_video_img";
        public static final String KEY_GOODS_VIDEO_URL = "key_goods_video_url";
        public static final String KEY_ORDER_ID = "key_order_id";
        public static final String KEY_PWD_KIND = "key_pwd_kind";
        public static final String KEY_GOODS_IMAGE_SELECTED = "key_good_image_selected";
        public static final String KEY_GOODS_IMAGE_URL_LIST = "key_good_image_url_list";
        public static final String KEY_ORDER_DETAIL_BEAN = "key_order_detail_bean";
        public static final String KEY_PHONE_NUMBER = "key_phone_number";
        public static final String KEY_ORDER_IS_UNPAY = "key_order_is_unpay";

    }

     /**
      * Key is an inner, non-static class, but its fields are compile-time constants, so code reads
      * them as Constants.Key.NAME with no instance needed.
      */
     public class Key{
        public static final String KEY_SELECT_ADDRESS_ID="key_select_address_id";
        public static final String KEY_ADDRESS_INFO_LIST="key_address_info_list";
        public static final String KEY_ALTER_ADRRESS_INDEX="key_alter_address_index";
        public static final String KEY_NEW_ADDRESS_BEAN="key_new_address_bean";
        public static final String KEY_INTO_APPEND_ADDRESS_TAG="KEY_INTO_APPEND_ADDRESS_TAG";

    }

}
