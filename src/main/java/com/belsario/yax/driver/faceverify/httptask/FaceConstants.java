package com.belsario.yax.driver.faceverify.httptask;

/**
 * Result codes and error hints reported by the liveness SDK. setErrorStr maps only some of the
 * hints to messages. NO_CAMERA_PERMISSION, ILLEGAL_PARAMETER, AUTHENTICATION_FAIL and
 * GO_TO_BACKGROUND get the generic failure text.
 */
public class FaceConstants {

    /**
     * Checked in onPreFinish and onDetectFinish, and against the server's result_code in verify().
     */
    public static final int STATS_OK = 1000;// 成功
    public static final int BIZ_TOKEN_DENIED = 4200;//被拒绝，出现此类错误时表示用户没有权限访问
    public static final int SERVICE_ERROR = 4300;//系统错误
    public static final int NETWORK_ERROR6000 = 6000;//网络异常时返回;如果不是因为当前设备网络断开，则表示与后端服务器连接异常
    //========================================================================================================
    public static final String MOBILE_PHONE_NOT_SUPPORT = "MOBILE_PHONE_NOT_SUPPORT";// 当前设备不支持
    public static final String INVALID_BUNDLE_ID = "INVALID_BUNDLE_ID";// 授权错误, 请检查调用时传入的 APP package name 和申请的授权信息是否一致
    public static final String NETWORK_ERROR = "NETWORK_ERROR";// 网络异常
    public static final String USER_CANCEL = "USER_CANCEL";//活体过程中用户主动取消
    public static final String DEVICE_NOT_SUPPORT = "DEVICE_NOT_SUPPORT";//相机不能使用
    public static final String FACE_INIT_FAIL = "FACE_INIT_FAIL";// 初始化失败
    public static final String NO_CAMERA_PERMISSION = "NO_CAMERA_PERMISSION";//没有相机权限
    public static final String NO_WRITE_EXTERNAL_STORAGE_PERMISSION = "NO_WRITE_EXTERNAL_STORAGE_PERMISSION";//没有写存储权限
    public static final String LIVENESS_FAILURE = "LIVENESS_FAILURE";//活体失败
    public static final String ILLEGAL_PARAMETER = "ILLEGAL_PARAMETER";// 初始化时传入的参数有误
    public static final String AUTHENTICATION_FAIL = "AUTHENTICATION_FAIL";// 鉴权失败
    public static final String LIVENESS_TIME_OUT = "LIVENESS_TIME_OUT";// 检测已经超时
    public static final String REQUEST_FREQUENTLY = "REQUEST_FREQUENTLY";// 接口调用次数已经超过最大限制
    public static final String GO_TO_BACKGROUND = "GO_TO_BACKGROUND";// 用户切换到了后台
    public static final String PASS_LIVING_NOT_THE_SAME = "PASS_LIVING_NOT_THE_SAME";// 刷脸对比不通过

}
