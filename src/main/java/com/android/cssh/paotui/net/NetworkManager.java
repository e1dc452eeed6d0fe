/*
 * Holds the server endpoint addresses as string constants, each built by joining one of three base
 * URLs to a path, and callers hand these strings to their HTTP requests. Nothing is computed at
 * run time.
 */
package com.android.cssh.paotui.net;

/**
 * Every field is a constant expression, so the compiler copies its value into each class that
 * reads it. After changing a base or a path, those calling classes must be recompiled or they keep
 * the old string.
 */
public class NetworkManager {
    /**
     * Base for the login, registration, verification code, password, profile, upload and city-app
     * endpoints. It ends with a slash because the paths joined to it start without one, so adding
     * a leading slash to a path or dropping this one would change every URL built on it.
     */
    public static final String BASE_URL = "https://api.paotui.example/1/";
    /**
     * Used by exactly one endpoint, the cash withdrawal application. The withdrawal balance and
     * the other withdraw paths use the third base instead.
     */
    public static final String BASE_SHOP_URL = "https://api.paotui.example/2/";
    /**
     * Base for the largest group: the order, message, courier registration and location, account
     * binding, withdrawal balance, version upgrade and third-party login endpoints.
     */
    public static final String BASE_PAOTUI_URL = "https://api.paotui.example/3/";

    //上传图片路径
    public static final String UPLOAD_PICTURE = BASE_URL + "upload/image";
    //修改密码
    public static final String UPDATA_PWD = BASE_URL + "user/editPassword";
    //获取个人账号信息
    public static final String GET_USER_ACCOUNT_INFO = BASE_URL + "user/getUserInfo";
    //修改个人基本信息
    public static final String UPDATA_USER_INFO = BASE_URL + "user/editDetails";

    //发送验证码
    public static final String USER_SENDCODE = BASE_URL + "user/sendcode";
    //登录
    public static final String USER_LOGIN = BASE_URL + "user/login";
    //⽤户注册
    public static final String USER_REGISTER = BASE_URL + "user/register";
    //找回密码
    public static final String USER_FIND_PASSWORD = BASE_URL + "user/findPaswosword";
    //用户信息
    public static final String USER_INFO = BASE_URL + "user/getpersonal";
    //第三方授权登录
    public static final String OTHER_LOGIN = BASE_PAOTUI_URL + "users/otherLogin";

    //跑腿主页
    public static final String PAO_TUI_MAIN = BASE_PAOTUI_URL + "main/userindex";
    //接单
    public static final String ORDER_GRAB_ORDER = BASE_PAOTUI_URL + "order/GrabOrder";
    //订单列表
    public static final String ORDER_ORDER_LIST = BASE_PAOTUI_URL + "order/OrderList";
    //订单状态
    public static final String ORDER_EDITSTATUS = BASE_PAOTUI_URL + "runordermsg/Editstatus";
    //获取接单开关状态
    public static final String OPNE_OFFER_IS = BASE_PAOTUI_URL + "user/work";
    //获取注册的快递员信息
    public static final String PAO_TUI_REGISTER = BASE_PAOTUI_URL + "main/register";
    //当前位置
    public static final String CHANGE_ADDRESS = BASE_PAOTUI_URL + "main/changeaddress";
    //系统消息列表
    public static final String GET_SYSTEM_MESSAGE_LIST = BASE_PAOTUI_URL + "msg/OrderMsgList";
    //未读消息
    public static final String NO_READ_MSG = BASE_PAOTUI_URL + "msg/Msgcount";
    //消息信息
    public static final String GET_MSG_INFO = BASE_PAOTUI_URL + "msg/OrderMsgInfo";
    //判断当前账号是否已经绑定
    public static final String CHECK_FIND_MOBILE = BASE_PAOTUI_URL + "main/checkFindMobile";
    //绑定 解绑账号
    public static final String UN_BINDDING = BASE_PAOTUI_URL + "msg/bangorunbang";
    //绑定微信账号和手机号
    public static final String BIND_USER_OPENID = BASE_PAOTUI_URL + "withdraw/binduseropenid";
    //获取微信昵称
    public static final String GET_WX_NICKNAME = BASE_PAOTUI_URL + "main/GetWxNickname";
    //获取绑定和为绑定订单状态
    public static final String WITHDRAW_USER_INDEX = BASE_PAOTUI_URL + "withdraw/UserIndex";
    //修改绑定的账号
    public static final String CHANGE_ZFB_ACCOUNT = BASE_URL + "user/editZfb";
    //用户绑定手机号
    public static final String OTHER_LOGIN_BIND_MOBILE = BASE_URL + "user/otherLoginBind";
    //修改快递员绑定的手机号
    public static final String CHANGE_MOBILE = BASE_PAOTUI_URL + "main/changemobile";
    //用户验证当前手机号是否可以找回密码
    public static final String USER_CHECK_FIND_MOBILE = BASE_URL + "user/checkFindMobile";
    //程序升级
    public static final String UPDATE_VERSION = BASE_PAOTUI_URL + "appversion/upGradeall";
    //快递员的余额详情
    public static final String withdraw_balance = BASE_PAOTUI_URL + "withdraw/balance";
    //快递员申请提现
    public static final String withdraw_applycash = BASE_SHOP_URL + "withdraw/applycash";
    //获取当地开通的可用的APP
    public static final String GET_LOCATL_APP = BASE_URL + "allcity/getlocalapp";
    //获取用户最近使用的APP
    public static final String GET_USE_APP = BASE_URL + "allcity/getuseapp";
}
