/*
 * Groups integer constants shared by the app. AboutHttp holds server result codes; ResponseParser
 * treats 2000 as success and every other code as an error. ModifyInformation holds codes naming
 * which user field is being changed, plus the two phone-visibility values. EXIT_TIME is two
 * seconds expressed in milliseconds.
 */
package com.valrerix.millionproject.http;

public class ConstantManager {
    public class AboutHttp {
        public static final int SUCCESS = 2000;//操作成功
        public static final int WRONG_PHONE_NUMBER = 3000;//手机号不存在
        public static final int WRONG_PHONE_NUMBER_1 = 3001;//手机号格式错误
        public static final int WRONG_VERIFICATION_CODE = 3002;//验证码错误或已过期
        public static final int LOGIN_OR_REGISTER_FAIL = 3003;//登录或注册失败
        public static final int TOKEN_AWARD_FAIL = 3004;//发送token奖励失败
        public static final int NO_ACCESS = 4000;//无权限
    }

    public class ModifyInformation {
        public static final int MODIFY_USER_HEAD = 1;//修改用户头像
        public static final int MODIFY_USER_PHONE = 2;//修改电话
        public static final int MODIFY_USER_NICK_NAME = 3;//修改用户昵称
        public static final int MODIFY_IS_SHOW_PHONE = 4;//是否显示手机号
        public static final int MODIFY_USER_ADDRESS = 5;//修改用户区域
        public static final int MODIFY_DETAIL_ADDRESS = 6;//修改用户详细地址
        public static final int MODIFY_USER_INTRODUCTION = 7;//修改用户介绍
        public static final int MODIFY_WE_CHAT_QR_CODE = 8;//修改微信二维码
        public static final int MODIFY_CERTIFICATE = 9;//修改资质证书
        public static final int MODIFY_ACHIEVEMENT = 10;//修改个人成就

        /**
         * These two values reuse 1 and 2, the same numbers as MODIFY_USER_HEAD and
         * MODIFY_USER_PHONE. The two sets therefore cannot be told apart by value alone.
         */
        public static final int IS_SHOW_PHONE = 1;//显示手机号
        public static final int UN_SHOW_PHONE = 2;//不显示手机号
    }

    /**
     * 2 * 1000 = 2000 milliseconds.
     */
    public static  final  long EXIT_TIME = 2 * 1000;
}
