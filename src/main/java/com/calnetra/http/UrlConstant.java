/*
 * Defines server endpoint addresses as string constants. Each one is built the same way: base_url,
 * then a private module segment, then a path that starts with a slash. For example, base_url plus
 * joke plus /getRandomJokeList gives joke/getRandomJokeList under the base. The user segment feeds
 * the sixteen USER_ constants. All endpoints are final except APP_GETAPPLISTBYTYPE, which is
 * static but not final and can be reassigned at run time. Constant names do not always match their
 * path text: JOKE_ADDJOKE, for instance, points to addJokeV2.
 */
package com.calnetra.http;

/**
 * 访问url的常量
 */
public class UrlConstant {

    /**
     * Ends with a slash because the module segments carry none, and every endpoint below starts
     * with this prefix, so changing it moves them all at once. It is a constant variable set from
     * a literal, so it and every final concatenation with it are compile-time constants. Classes
     * that read these names hold the full text themselves, so an edit here reaches them only once
     * they are rebuilt.
     */
    private static final String base_url = "https://api.service.example/svc/";

    //************************************************
    // 模块（请勿删除）
    //************************************************
    private static final String user = "user";
    /**
     * Prefix for the eighteen JOKE_ endpoints; renaming it re-routes all of them, since none adds
     * its own module text. Several of their paths end in V2 while the constant names do not, e.g.
     * JOKE_GETMYCOLLECT leads to getMyCollectV2.
     */
    private static final String joke = "joke";
    /**
     * Module segment for the four COMMENT_ endpoints, which cover listing, adding and removing
     * comments on a joke and liking a comment.
     */
    private static final String comment = "comment";
    /**
     * Module segment for the four MESSAGE_ endpoints; they share it, so renaming it changes the
     * list, delete, read-state and unread-count paths together.
     */
    private static final String message = "message";
    /**
     * Used by UPLOADHEAD and UPLOADPICTURENEW. Unlike the other groups, their constant names carry
     * no module prefix, so a search by prefix will miss them.
     */
    private static final String uploadFile = "uploadFile";
    /**
     * Used only by PUSH_UPDATEPUSHTOKEN.
     */
    private static final String push = "push";
    /**
     * Module segment for the three OTHER_ endpoints, all of which deal with feedback: insert, list
     * and change state.
     */
    private static final String other = "other";
    /**
     * Module segment for the three APP_ endpoints. For the non-final APP_GETAPPLISTBYTYPE, the
     * concatenation runs when the class initialises rather than being fixed as a constant. Because
     * base_url and this segment are constant variables, their values are in place regardless of
     * declaration order.
     */
    private static final String app = "app";
    /**
     * Upper-case, unlike the other segments, and used only by the four VERITY_CODE_ constants.
     * Those names spell VERITY while the segment and paths spell verifyCode, so a search needs
     * both spellings.
     */
    private static final String VERIFYCODE = "verifyCode";

    //************************************************
    // 图片（start）
    //************************************************
    public static final String UPLOADHEAD = base_url + uploadFile + "/uploadHead";
    /**
     * Shares the uploadFile module with UPLOADHEAD; only the path differs, so it resolves to
     * uploadFile/uploadPictureNew under the base.
     */
    public static final String UPLOADPICTURENEW = base_url + uploadFile + "/uploadPictureNew";
    //************************************************
    // 图片（end）
    //************************************************

    //************************************************
    // 笑话接口（start）
    //************************************************
    //获取笑话分类列表
    public static final String JOKE_GETJOKECATEGORYLIST = base_url + joke + "/getJokeCategoryList";
    //添加笑话
    public static final String JOKE_ADDJOKE = base_url + joke + "/addJokeV2";
    //获取随机笑话列表
    public static final String JOKE_GETRANDOMJOKELIST = base_url + joke + "/getRandomJokeList";
    //获取笑话详情
    public static final String JOKE_GETJOKEDETAILBYID = base_url + joke + "/getJokeDetailById";
    //按照主题ID获取笑话列表
    public static final String JOKE_GETJOKELISTBYCATEGORYID = base_url + joke + "/getJokeListByCategoryIdV2";
    //为笑话添加赞功能
    public static final String JOKE_ADDJOKEGOOD = base_url + joke + "/addJokeGood";
    //移除笑话
    public static final String JOKE_REMOVEJOKE = base_url + joke + "/removeJoke";
    //添加笑话举报功能
    public static final String JOKE_ADDJOKEREPORT = base_url + joke + "/addJokeReport";
    //添加笑话收藏功能
    public static final String JOKE_ADDJOKECOLLECT = base_url + joke + "/addJokeCollect";
    //移除收藏功能
    public static final String JOKE_REMOVEJOKECOLLECT = base_url + joke + "/removeJokeCollect";
    //获取当前用户的收藏列表
    public static final String JOKE_GETMYCOLLECT = base_url + joke + "/getMyCollectV2";
    //获取当前用户的笑话列表
    public static final String JOKE_GETMYJOKE = base_url + joke + "/getMyJokeV2";
    //获取当前用户的评论列表
    public static final String JOKE_GETMYCOMMENT = base_url + joke + "/getMyCommentV2";
    //获取用户的笑话列表
    public static final String JOKE_GETUSERJOKE = base_url + joke + "/getUserJokeV2";
    //搜索笑话
    public static final String JOKE_SEARCHJOKELIST = base_url + joke + "/searchJokeListV2";
    //获取收藏状态
    public static final String JOKE_GETJOKECOLLECTSTATE = base_url + joke + "/getJokeCollectState";
    //获取未审核笑话列表
    public static final String JOKE_GETUNCHECKJOKELIST = base_url + joke + "/getUnCheckJokeList";
    //按照类型获取笑话列表
    public static final String JOKE_GETJOKELISTBYTYPE = base_url + joke + "/getJokeListByTypeV2";

    //************************************************
    // 笑话接口（end）
    //************************************************


    //************************************************
    // 评论接口（start）
    //************************************************
    //获取笑话评论列表
    public static final String COMMENT_GETCOMMENTLISTBYJOKEID = base_url + comment + "/getCommentListByJokeId";
    //保存笑话评论
    public static final String COMMENT_ADDJOKECOMMENT = base_url + comment + "/addJokeComment";
    //移除笑话评论
    public static final String COMMENT_REMOVEJOKECOMMENT = base_url + comment + "/removeJokeComment";
    //添加评论点赞
    public static final String COMMENT_ADDCOMMENTGOOD = base_url + comment + "/addCommentGood";

    //************************************************
    // 评论接口（end）
    //************************************************


    //************************************************
    // 消息接口（start）
    //************************************************

    //获取我的通知列表
    public static final String MESSAGE_GETMYMESSAGELIST = base_url + message + "/getMyMessageList";
    //移除我的通知消息
    public static final String MESSAGE_DELETEMYMESSAGE = base_url + message + "/deleteMyMessage";
    //更新已读状态
    public static final String MESSAGE_UPDATEMYMESSAGESTATE = base_url + message + "/updateMyMessageState";
    //获取未读消息数量
    public static final String MESSAGE_GETMYMESSAGECOUNT = base_url + message + "/getMyMessageCount";

    //************************************************
    // 消息接口（end）
    //************************************************


    //************************************************
    // 推送接口（start）
    //************************************************

    //更新Push的token值
    public static final String PUSH_UPDATEPUSHTOKEN = base_url + push + "/updatePushToken";


    //************************************************
    // 推送接口（end）
    //************************************************


    //************************************************
    // 其他类接口（start）
    //************************************************
    //添加意见反馈
    public static final String OTHER_INSERTFEEDBACK = base_url + other + "/insertFeedback";
    //获取意见反馈列表
    public static final String OTHER_GETFEEDBACKLIST = base_url + other + "/getFeedbackList";
    //修改意见反馈处理状态
    public static final String OTHER_CHANGEFEEDBACKSTATE = base_url + other + "/changeFeedbackState";

    //************************************************
    // 其他类接口（end）
    //************************************************


    //************************************************
    // APP管理类接口（start）
    //************************************************

     //按类型获取应用列表
    public static String APP_GETAPPLISTBYTYPE = base_url + app + "/getAppListByType";

    //获取应用信息列表
    public static final String APP_GETAPPINFOLIST = base_url + app + "/getAppInfoList";

    //更新应用信息
    public static final String APP_UPDATEAPPINFO = base_url + app + "/updateAppInfo";


    //************************************************
    // APP管理接口（end）
    //************************************************


    //************************************************
    // 登录接口（start）
    //************************************************
    public static final String USER_LOGIN = base_url + user + "/login";
    //************************************************
    // 登录接口（end）
    //************************************************

    //************************************************
    // 手机登录接口（start）
    //************************************************
    public static final String USER_LOGINBYMOBILEPHONE = base_url + user + "/loginByMobilePhone";
    //************************************************
    // 手机登录接口（end）
    //************************************************

    //************************************************
    // 注册接口（start）
    //************************************************
    public static final String USER_REGISTER = base_url + user + "/register";
    //************************************************
    // 注册接口（end）
    //************************************************

    //************************************************
    // 手机注册接口（start）
    //************************************************
    public static final String USER_REGISTERBYMOBILEPHONE = base_url + user + "/registerByMobilePhone";
    //************************************************
    // 手机注册接口（end）
    //************************************************

    //************************************************
    // 忘记密码接口（start）
    //************************************************
    public static final String USER_FORGOTPASSWORD = base_url + user + "/forgotPassword";
    //************************************************
    // 忘记密码接口（end）
    //************************************************

    //************************************************
    // 修改密码接口（start）
    //************************************************
    public static final String USER_CHANGEPASSWORD = base_url + user + "/changePassword";
    //************************************************
    // 修改密码接口（end）
    //************************************************

    //************************************************
    // 绑定手机（start）
    //************************************************
    public static final String USER_BINDINGPHONE = base_url + user + "/bindingPhone";
    //************************************************
    // 绑定手机（end）
    //************************************************

    //************************************************
    // 注销用户（start）
    //************************************************
    public static final String USER_WRITEOFFUSER = base_url + user + "/writeOffUser";
    //************************************************
    // 注销用户（end）
    //************************************************

    //************************************************
    // 更新用户信息（start）
    //************************************************
    //更新昵称
    public static final String USER_UPDATENICKNAME = base_url + user + "/updateNickName";
    //更新头像
    public static final String USER_UPDATEUSERHEADIMAGE = base_url + user + "/updateUserHeadImage";
    //更新性别
    public static final String USER_UPDATEUSERSEX = base_url + user + "/updateUserSex";
    //更新兴趣
    public static final String USER_UPDATEUSERHOBBY = base_url + user + "/updateUserHobby";
    //更新个签
    public static final String USER_UPDATEUSERSIGNATURE = base_url + user + "/updateUserSignature";
    //************************************************
    // 更新用户信息（end）
    //************************************************


    //************************************************
    // 获取用户信息（start）
    //************************************************
    //通过用户ID获取用户信息
    public static final String USER_GETUSERINFOBYUSERID = base_url + user + "/getUserInfoByUserId";
    //************************************************
    // 获取用户信息（end）
    //************************************************


    //************************************************
    // 获取积分（start）
    //************************************************
    //获取用户积分返回列表
    public static final String USER_GETINTEGRALDETAIL = base_url + user + "/getIntegralDetail";
    //************************************************
    // 获取积分（end）
    //************************************************


    //************************************************
    // 获取用户列表（start）
    //************************************************
    //获取用户列表
    public static final String USER_GETUSERLIST = base_url + user + "/getUserList";
    //************************************************
    // 获取用户列表（end）
    //************************************************


    //************************************************
    // 获取验证码（start）
    //************************************************
    //该接口发送注册短信
    public static final String VERITY_CODE_REGISTER = base_url + VERIFYCODE + "/sendRegisterCode";
    //该接口发送电话绑定短信
    public static final String VERITY_CODE_BINDINGPHONE = base_url + VERIFYCODE + "/sendBindingPhoneCode";
    //该接口发送忘记密码短信
    public static final String VERITY_CODE_FORGOT_PASSWORD = base_url + VERIFYCODE + "/sendForgotPasswordCode";
    //该接口发送注销短信
    public static final String VERITY_CODE_WRITE_OFF = base_url + VERIFYCODE + "/sendWriteOffPhoneCode";
    //************************************************
    // 获取验证码（end）
    //************************************************
}
