/*
 * Maps integer handler-type codes to newly built protocol handler objects for the ComponentCenter
 * base class. The switch in createComponent picks the handler class by code and builds a fresh
 * instance on every call. Codes with no case give null.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.payment.tpp.internal.handler.PayContractHandler;
import com.galnotra.sdk.payment.tpp.internal.handler.PayOrderStatusHandler;
import com.galnotra.sdk.payment.tpp.internal.handler.PayPreCheckHandler;
import com.galnotra.sdk.payment.tpp.internal.handler.PayPreScanHandler;

/**
 * 业务工厂
 *
 */
public class HandlerFactory extends ComponentCenter<BaseProtoHandler>{


    /**
     * Each constant's value equals its suffix. The numbers are also passed as bare literals
     * elsewhere: getHandler(7) is cast to IdentifyHandler and getHandler(14) to
     * IdentifyInfoHandler, matching cases 7 and 14 below, so any renumbering must keep those
     * aligned.
     */
    public static final int HANDLER_TYPE_0 = 0;
    public static final int HANDLER_TYPE_1 = 1;
    public static final int HANDLER_TYPE_2 = 2;
    public static final int HANDLER_TYPE_3 = 3;
    public static final int HANDLER_TYPE_4 = 4;
    public static final int HANDLER_TYPE_5 = 5;
    public static final int HANDLER_TYPE_6 = 6;
    public static final int HANDLER_TYPE_7 = 7;
    public static final int HANDLER_TYPE_8 = 8;
    public static final int HANDLER_TYPE_9 = 9;
    public static final int HANDLER_TYPE_10 = 10;
    public static final int HANDLER_TYPE_11 = 11;
    public static final int HANDLER_TYPE_12 = 12;
    public static final int HANDLER_TYPE_13 = 13;
    public static final int HANDLER_TYPE_14 = 14;
    public static final int HANDLER_TYPE_15 = 15;
    public static final int HANDLER_TYPE_16 = 16;
    public static final int HANDLER_TYPE_17 = 17;
    public static final int HANDLER_TYPE_18 = 18;
    public static final int HANDLER_TYPE_19 = 19;
    public static final int HANDLER_TYPE_20 = 20;
    public static final int HANDLER_TYPE_21 = 21;
    public static final int HANDLER_TYPE_22 = 22;
    public static final int HANDLER_TYPE_23 = 23;
    public static final int HANDLER_TYPE_24 = 24;
    public static final int HANDLER_TYPE_25 = 25;
    public static final int HANDLER_TYPE_26 = 26;

    /**
     * Builds a new handler for the code on every call, for example 13 gives a PayPreCheckHandler
     * and 26 a PayPreScanHandler.
     */
    @Override
    public BaseProtoHandler createComponent(int handlerType) {
        switch (handlerType) {
            case HANDLER_TYPE_0:
                return new LoginHandler();
            case HANDLER_TYPE_1:
                return new BindHandler();
            case HANDLER_TYPE_2:
                return new CaptchaVerifier();
            case HANDLER_TYPE_3:
                return new DeviceInfoRequestHandler();
            case HANDLER_TYPE_4:
                return new PayContractHandler();
            case HANDLER_TYPE_5:
                return new AccountRequestClient();
            case HANDLER_TYPE_7:
                return new IdentifyHandler();
            case HANDLER_TYPE_8:
                return new VersionRequestHandler();
            case HANDLER_TYPE_9:
                return new VipRequestHandler();
            case HANDLER_TYPE_11:
                return new RealNameAuthHandler();
            case HANDLER_TYPE_12:
                return new ActivateHandler();
            case HANDLER_TYPE_13:
                return new PayPreCheckHandler();
            case HANDLER_TYPE_14:
                return new IdentifyInfoHandler();
            case HANDLER_TYPE_15:
                return new CheckAccountHandler();
            case HANDLER_TYPE_16:
                return new VerifyCodeHandler();

            case HANDLER_TYPE_17:
                return new UserRecordHandler();
            case HANDLER_TYPE_18:
                return new ScoreRequestHandler();

            case HANDLER_TYPE_19:
                return new HttpRequester();
            case HANDLER_TYPE_20:
                return new LabHandler();
            case HANDLER_TYPE_21:
                return new CaptchaRequest();
            case HANDLER_TYPE_22:
                return new PayOrderStatusHandler();
            case HANDLER_TYPE_23:
                return new Ipv6Handler();
            case HANDLER_TYPE_24:
                return new SteamLoginHandler();
            case HANDLER_TYPE_25:
                return new GameUserInfoHandler();
            case HANDLER_TYPE_26:
                return new PayPreScanHandler();
            // Codes 6 and 10 have constants but no case, so they land here and return null, as do
            // negative codes and any code above 26; callers must be ready for null.
            default:
                break;
        }
        return null;
    }
}
