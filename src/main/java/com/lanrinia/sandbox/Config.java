/*
 * Holds fixed build settings for the sandbox: the branch, the map-data game ids and service,
 * target and minimum version parts for the mobile native layer and the avatar, the network
 * protocol compatibility number, the native binding library name and the version string.
 */
package com.lanrinia.sandbox;

public final class Config {
    public static final String BRANCH = "release";  // 分支名，如：release、option、dev。
    @Deprecated
    public static final String REGION_ENV = ""; // 表示测试环境，如：blue、green，空表示正式环境。@deprecated 这个参数没用了，先保留。
    /**
     * Holds a single game id; the trailing comma inside the initializer adds no extra element.
     */
    public static final String MAP_DATA_GAME_IDS[] = new String[]{"-PACKCHARACTERDATA",};   // 大富翁互动系列玩法。新加的玩法添加在后面。
    public static final String MAP_DATA_SERVER = "be_prod"; // 大富翁后台服务地址，如：be_prod，正式环境。

    /**
     * Target mobile native version, kept as separate major, minor and patch longs rather than one
     * combined number.
     */
    public static final long MOBILE_NATIVE_TARGET_VERSION_MAJOR = 0;
    public static final long MOBILE_NATIVE_TARGET_VERSION_MINOR = 1;
    public static final long MOBILE_NATIVE_TARGET_VERSION_PATCH = 163565;
    /**
     * Minimum mobile native version in the same three-part form; only the minor part is nonzero,
     * so the minimum reads 0.1.0 against a target of 0.1.163565.
     */
    public static final long MOBILE_NATIVE_MIN_VERSION_MAJOR = 0;
    public static final long MOBILE_NATIVE_MIN_VERSION_MINOR = 1;
    public static final long MOBILE_NATIVE_MIN_VERSION_PATCH = 0;
    public static final long NETWORK_COMPATIBLE_VERSION = 14;   // 网络消息协议兼容版本号
    public static final String bindingDllName = "binding";  // Android版本设置为"binding"，IOS版本设置为"__Internal"，Legacy Runtime兼容老的非ICall。
    @Deprecated
    public static final String STAGE_ENV = "";  // 环境，如：testdev，空表示正式环境。@deprecated 这个参数没用了，先保留。
    public static final boolean IS_AUTOTEST = false;    // 标准版本，这个必须为false。

    public static final String VERSION_STRING = "0.43.0.254482";   // 更新沙盒(C#)时同步更新。

    // 沙盒版本号，和沙盒同步更新。
    public static final long SANDBOX_ARCHIVE_VERSION = 94;
    // 目标avatar版本号
    public static final long AVATAR_TARGET_VERSION_MAJOR = 3;
    /**
     * With the major part above, the target avatar version is 3.0; the minimum below has only a
     * major part, 3, which is not greater than the target's major part, as its comment requires.
     */
    public static final long AVATAR_TARGET_VERSION_MINOR = 0;
    // 最小avatar版本号，不能大于目标版本号。
    public static final long AVATAR_MIN_VERSION_MAJOR = 3;


}
