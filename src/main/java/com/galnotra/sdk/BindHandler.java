/*
 * Builds account bind, unbind and login requests, gives each a numeric type, and in onReceive
 * turns the reply into an updated current User before notifying observers under that same type.
 * Types 2, 306 and 5 share one path: it builds a new User from the reply, copies state over from
 * the previous User, and replaces it. Type 3 marks one login type as bound on the existing User.
 * Types 605 and 606 add or remove the Google Play Games binding in place. Most senders put device
 * identifier fields first and then merge the caller's params, so a caller key overrides an
 * identifier key with the same name.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends account bind and login requests by numeric request type, and in onReceive turns each reply
 * into the current User held by the UserManager. The type passed to sendHttpsRequest selects the
 * onReceive branch.
 */
public class BindHandler extends BaseProtoHandler{
    public static final String TAG = "BindHandler";

    public BindHandler(){

    }

    /**
     * 海外首次绑定时，将当前用户保存为自动登录记录
     */
    private void putGuestUserWhenFirstBind(User mUser, LoginType approLongTime){
        // Does nothing unless isForeign() is true, mUser is non-null and the user has no binding
        // yet, so only the first bind writes an auto-login record.
        if(LilithSDK.getInstance().isForeign() && mUser!=null && ! mUser.userInfo.aboradHasBindAnyOne()){
            LLog.d("BindHandler","putGuestUserWhenFirstBind: loginType = "+approLongTime.getLoginType()+", "+approLongTime.getAuthType());
            String name = "";
            // Only the two email-style login types get the bound email as the record name; every
            // other type saves an empty name.
            if(approLongTime == LoginType.TYPE_EMAIL_LOGIN||
                    approLongTime == LoginType.TYPE_LILITH_LOGIN){
                LLog.d("BindHandler","putGuestUserWhenFirstBind: set name");
                name = mUser.userInfo.getBindEmail();
            }
            // The record keeps the existing user's uid, token and last login time but stores the
            // login type being bound.
            LoginRecord record = new LoginRecord(mUser.getAppUid(),mUser.getAppToken(),approLongTime, name,mUser.getLastLoginTime());
            AutoLoginUtil.INSTANCE.saveAutoLoginUser(record);
        }
    }


    /**
     *解绑Google Play Games接口
     */
    public void unbindGooglePlayGames(){
        Map<String,String> params=new HashMap<String,String>();
        //获取user
        UserManager userManager =(UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        User mUser=userManager.getUser();
        // With no current user the request still goes out, just without app_uid and app_token.
        if(mUser!=null) //获取参数
        {
            params.put("app_uid",""+mUser.getAppUid());
            params.put("app_token",mUser.getAppToken());
        }
        // No callback Bundle is passed, so onReceive gets null options; the 606 branch never reads
        // them.
        sendHttpsRequest(606, params, null);
    }

    public void loginByParams(Map<String, String> params, final Bundle callback) {
        Map<String,String> mParams = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(mParams);
        if (params!=null)
        {
            mParams.putAll(params);
        }
        // For this type onReceive rewrites a context "type" of 0 into type 1 with auth type 0, as
        // shown at the check below.
        sendHttpsRequest(306, mParams, callback);
    }

    public void bindAccount(Map<String,String> params,final Bundle callback){
        Map<String,String> mParams = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(mParams);
        if(params!=null)
            mParams.putAll(params);
        LLog.d("BindHandler", "bind: " + params);
        // Shares its reply handling with 306 and 5 in onReceive.
        sendHttpsRequest(2, mParams, callback);
    }

    public void bindThirdPartyAccount(Map<String, String> params, final Bundle callback) {
        Map<String, String> requestParam = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(requestParam);
        if (params != null) {
            requestParam.putAll(params);
        }
        // onReceive only reads the "type" key from the context to mark that login type as bound.
        sendHttpsRequest(3, requestParam, callback);
    }

    /**
     *绑定Google Play Games接口
     */
    public void bindGooglePlayGames(Map<String,String> params,final Bundle callback){
        Map<String, String> mParams = new HashMap<>();
        UserManager userManager =(UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        User mUser=userManager.getUser();
        if(mUser!=null)//获取参数
        {
            mParams.put("app_uid",""+mUser.getAppUid());
            mParams.put("app_token",mUser.getAppToken());
        }
        // Caller params go in after app_uid and app_token, so they can override both.
        if(params!=null){
            mParams.putAll(params);
        }
        sendHttpsRequest(605, mParams, callback);
    }


    @Override
    public void onReceive(int type, Map<String, String> context,
                             Bundle options, boolean success, int errorCode, JSONObject responseOrError) {
        switch (type) {
            case 2:
            case 306:
            case 5: {
                if (success) {
                    // A null reply or context reports 10021009 and changes no user state.
                    if (null != responseOrError && context != null) {
                        long lilithUid = 0;
                        String lilithToken = null;
                        // optLong gives 0 and optString gives "" for a missing key, so the check
                        // below rejects a reply that lacks either value.
                        final long uid = responseOrError.optLong("app_uid");
                        final String token = responseOrError.optString("app_token");
                        Map <String, String> boundIds = new HashMap <String, String>();
                        // When absent, lilithUid stays 0 and lilithToken stays null; the extra
                        // account save further down needs both to be set.
                        if (responseOrError.has("lilith_id")) {
                            lilithUid = responseOrError.optLong("lilith_id");
                        }
                        if (responseOrError.has("access_token")) {//responseOrError 包含token
                            lilithToken = responseOrError.optString("access_token");
                        }
                        if (responseOrError.has("player_id")) {
                            // The reply's player_id is kept under the "bound_id" key that the User
                            // constructor receives.
                            boundIds.put("bound_id", responseOrError.optString("player_id"));
                        }
                        if (!TextUtils.isEmpty(token) && uid > 0) {
                            // parsing types from context
                            int type_int = -1;
                            int auth_type_int = -1;
                            ThirdPartyInfo thirdPartyInfo = null;
                            if (context.containsKey("type")) {
                                // Integer.parseInt throws NumberFormatException on a non-numeric
                                // value, and nothing here catches it.
                                type_int = Integer.parseInt(context.get("type"));
                            }
                            if (context.containsKey("auth_type")) {
                                auth_type_int = Integer.parseInt(context.get("auth_type"));
                            }
                            // Example: a 306 request with context type "0" becomes type 1, auth
                            // type 0, so parseValue(1, 0) is used from here on and the bind-email
                            // step below runs.
                            if (type==306&&type_int == 0) {
                                type_int = 1;
                                auth_type_int = 0;
                            }

                            String userName = null;
                            Bundle userExtra = new Bundle();
                            if (options != null) {
                                if (options.containsKey("user_name")) {
                                    userName = (options.getString("user_name"));
                                }
                                // Both keys must be present; otherwise thirdPartyInfo stays null
                                // and nothing is saved to the database.
                                if (options.containsKey("third_party_open_id") && options.containsKey("third_party_access_token")) {
                                    thirdPartyInfo = new ThirdPartyInfo(uid, LoginType.parseValue(type_int, auth_type_int), options.getString("third_party_open_id"), options.getString("third_party_access_token"));
                                }
                                if (options.containsKey("user_extra")) {
                                    Bundle bundle = options.getBundle("user_extra");
                                    // Missing or empty extras leave userExtra empty; putUserExtra
                                    // still receives that empty Bundle.
                                    if (bundle != null && !bundle.isEmpty()) {
                                        userExtra.putAll(bundle);
                                    }
                                }
                            }

                            // The new User starts with only uid, token, type and boundIds; the
                            // steps below copy the rest from curUser before it is replaced.
                            User mUser = new User(uid, token, LoginType.parseValue(type_int, auth_type_int), boundIds);
                            mUser.setName(userName);
                            UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
                            User curUser=userManager.getUser();

                            if(type==306&&type_int==1){
                                // The current user is updated too, because
                                // putGuestUserWhenFirstBind reads the email from curUser to name
                                // the auto-login record.
                                mUser.userInfo.setBindEmail(context.get("player_id"));
                                if (curUser != null) {
                                    curUser.userInfo.setBindEmail(context.get("player_id"));
                                }
                            }
                            // Runs on curUser before setUser, so the first-bind check and the
                            // saved uid and token reflect the state before this bind.
                            putGuestUserWhenFirstBind(curUser,LoginType.parseValue(type_int, auth_type_int));
                            // With no previous user none of these values are copied, including the
                            // id and token read from this reply.
                            if(curUser!=null){
                                mUser.setSafe(curUser.isSafe());
                                mUser.setLimitDeviceCount(curUser.getLimitDeviceCount());
                                mUser.userInfo.addBoundLoginTypes(curUser.userInfo.getBoundInfoMap());
                                mUser.userInfo.setIp(curUser.userInfo.getIp());
                                mUser.userInfo.setIdentified(curUser.userInfo.isIdentified());
                                mUser.userInfo.setNewReg(curUser.userInfo.isNewReg());
                                mUser.userInfo.setBindPGSName(curUser.userInfo.getBindPGSName());
                                // With no lilith_id in the reply this stores "0", from
                                // String.valueOf(0).
                                mUser.userInfo.setLilithId(String.valueOf(lilithUid));
                                mUser.userInfo.setLilithToken(lilithToken);
                            }

                            // Reply nicknames are set after the copy from curUser, so they win.
                            if (responseOrError.has("fb_nickname")) {
                                mUser.userInfo.setBindFaceBookName(responseOrError.optString("fb_nickname"));
                            }
                            if (responseOrError.has("gpl_nickname")) {
                                mUser.userInfo.setBindGoogleName(responseOrError.optString("gpl_nickname"));
                            }

                            // optString returns "" for a missing key, which TextUtils.isEmpty
                            // treats as absent.
                            String bqqName = responseOrError.optString("qq_nickname");
                            String bwxName = responseOrError.optString("wx_nickname");
                            String bweiboName = responseOrError.optString("wb_nickname");

                            if(!TextUtils.isEmpty(bqqName)){
                                HashMap<String, String> boundMap = new HashMap<>();
                                boundMap.put("bound_id",bqqName);
                                // Removing first replaces any entry copied at addBoundLoginTypes
                                // with one holding this reply's nickname under "bound_id".
                                mUser.userInfo.removeBoundLoginType(LoginType.TYPE_QQ_LOGIN);//先移除
                                mUser.userInfo.addBoundLoginType(LoginType.TYPE_QQ_LOGIN,boundMap);//加进去
                            }
                            if(!TextUtils.isEmpty(bwxName)){
                                HashMap<String, String> boundMap = new HashMap<>();
                                boundMap.put("bound_id",bwxName);
                                mUser.userInfo.removeBoundLoginType(LoginType.TYPE_WECHAT_LOGIN);//先移除
                                mUser.userInfo.addBoundLoginType(LoginType.TYPE_WECHAT_LOGIN,boundMap);//加进去
                            }
                            if(!TextUtils.isEmpty(bweiboName)){
                                HashMap<String, String> boundMap = new HashMap<>();
                                boundMap.put("bound_id",bweiboName);
                                mUser.userInfo.removeBoundLoginType(LoginType.TYPE_WEIBO_LOGIN);//先移除
                                mUser.userInfo.addBoundLoginType(LoginType.TYPE_WEIBO_LOGIN,boundMap);//加进去
                            }
                            //用户自定义数据
                            mUser.userInfo.putUserExtra(userExtra);
                            //设置进入当前用户
                            userManager.setUser(mUser);

                            // The cast needs the main database helper to be an
                            // AccountSQLiteHelper, which is what DatabaseCenter builds for
                            // MAIN_DB_ID.
                            AccountSQLiteHelper dbHelper = (AccountSQLiteHelper) SDKRuntime.getInstance().getDBHelper(DatabaseCenter.MAIN_DB_ID);
                            //需额外保存lilith登录信息
                            if(lilithUid>0&&!TextUtils.isEmpty(lilithToken)){
                                // Built from mUser after setUser, so it holds the merged state of
                                // the new user.
                                PlatformAccount platformAccount = new PlatformAccount(mUser);
                                platformAccount.setPlatformId(lilithUid);
                                platformAccount.setPlatformToken(lilithToken);
                                userManager.setLoginResult(platformAccount);
                                //刷新vip
                                SDKRuntime.getInstance().sendRefreshVipBroadcast();
                            }
                            if(thirdPartyInfo != null) {
                                dbHelper.saveThirdPartyInfo(thirdPartyInfo, true);
                            }

                            // Records uid as the last logged-in account; apply() writes
                            // asynchronously and ignores write failures.
                            SharedPreferences preferences = SDKRuntime.getInstance().getSharedPreferences(Constants.SPConstants.SP_NAME_LAST_ACCOUNT, Context.MODE_PRIVATE);
                            if (preferences != null) {
                                preferences.edit().putLong("last_login_ID", uid).apply();
                            }
                            notifyObservers(type, true, 0, context, responseOrError);
                        }else{
                            // Reached when app_token is empty or app_uid is not positive; no user
                            // state has changed yet.
                            notifyObservers(type, false, 10021010, context);
                        }
                    } else {
                        notifyObservers(type, false, 10021009, context);
                    }
                } else {
                    // A server failure forwards the server's errorCode and reply unchanged.
                    LLog.re(TAG, "bind failed . errorInfo-->" + responseOrError);
                    notifyObservers(type, false, errorCode, context, responseOrError);
                }
                break;
            }
            case 3: {
                if(success) {
                    if(responseOrError != null && context != null) {
                        UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
                        User user = userManager.getUser();
                        // This branch edits the existing user in place, so without one it reports
                        // 10021009 and stops.
                        if (user == null) {
                            notifyObservers(type, false, 10021009, context);
                            break;
                        }
                        String type_str = context.get("type");
                        // put guest user
                        if (!TextUtils.isEmpty(type_str)) {
                            int type_int = Integer.parseInt(type_str);
                            LoginType loginType = LoginType.parseValue(type_int, -1);
                            // Called before addBoundLoginType so the first-bind check still sees
                            // the user as unbound.
                            putGuestUserWhenFirstBind(user, loginType);
                            user.userInfo.addBoundLoginType(loginType);
                        }
                        userManager.setUser(user);
                        notifyObservers(type, true, 0, context, responseOrError);
                    } else {
                        notifyObservers(type, false, 10021009, context);
                    }
                } else {
                    LLog.re(TAG, "bind failed . errorInfo-->" + responseOrError);
                    notifyObservers(type, false, errorCode, context, responseOrError);
                }
                break;
            }
            case 605:
            case 606:{
                if(success){
                    UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
                    User  mUser=userManager.getUser();
                    // A missing user or reply reports 10021009 and leaves state unchanged.
                    if (mUser == null || responseOrError == null) {
                        notifyObservers(type, false, 10021009, context);
                        break;
                    }
                    if(type==605){
                        // optString gives an empty name if pgs_nickname is missing.
                        mUser.userInfo.setBindPGSName(responseOrError.optString("pgs_nickname"));
                        mUser.userInfo.addBoundLoginType(LoginType.TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN);
                    }
                    else {
                        mUser.userInfo.removeBoundLoginType(LoginType.TYPE_GOOGLE_PLAY_GAMES_SERVICES_LOGIN);//先删除绑定的playinggames登陆方式
                        mUser.userInfo.setBindPGSName("");//把pgs名字置空
                    }
                    // The token is replaced only when the reply has a non-empty app_token; the
                    // auto-login entry for this uid is then updated with that token.
                    if(mUser!=null &&
                            !TextUtils.isEmpty(responseOrError.optString("app_token"))){
                        final String token = responseOrError.optString("app_token");
                        mUser.setAppToken(token);
                        AutoLoginUtil.INSTANCE.updateAutoLoginNickname(Long.valueOf(mUser.getAppUid()), token);
                    }
                    userManager.setUser(mUser);//设置当前用户

                    notifyObservers(type, true, 0, context, responseOrError);
                }else{
                    // Failure forwards the server's errorCode and reply.
                    notifyObservers(type, false, errorCode, context, responseOrError);
                }
                break;
            }
        }
    }
}
