/*
 * Holds one process-wide uploader that sends diagnostic log records through the Aliyun SLS log
 * producer. AliLogerDiagnoseManagerInit must run first: it takes the diagnose config from
 * AliLogerLocalParmsCenter and builds producerClient, whose callback reports upload results back
 * to the caller. uploadInteriorLog then builds records and queues them on that client.
 * failureCount is shared by the init path and the callback and caps how many callback failures are
 * reported.
 */
package com.galnotra.sdk.logalihelper;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.galnotra.sdk.logalihelper.base.AliLogerInteriorCallBack;
import com.galnotra.sdk.logalihelper.loggercenter.AliLogerLocalParmsCenter;

public class AliLogerDiagnoseManager {


    public LogProducerConfig producerConfig;

    public LogProducerClient producerClient;

    public int uploadRetryCount = 0;

    public int failureCount = 0;

    //single model(DCL)
    public static volatile AliLogerDiagnoseManager instance;

    public static AliLogerDiagnoseManager getInstance() {
        if (instance == null) {
            synchronized (AliLogerDiagnoseManager.class) {
                if (instance == null) {
                    instance = new AliLogerDiagnoseManager();
                }
            }
        }
        return instance;
    }


    public void AliLogerDiagnoseManagerInit(final Context context, final AliLogerInteriorCallBack callback) throws LogProducerException {

        producerConfig = AliLogerLocalParmsCenter.getInstance().getDiagnoseConfigGlobal();

        if (producerConfig != null) {

            producerClient = new LogProducerClient(producerConfig, new LogProducerCallback() {

                @Override
                public void onCall(int resultCode, String rawRequestId, String errorMessage, int rawLogBytes, int compressedLogBytes) {
                    System.out.printf("===== 6 oncall %s %s %s logBytes:%s compressedBytes:%s %n", LogProducerResult.fromInt(resultCode), rawRequestId, errorMessage, rawLogBytes, compressedLogBytes);

                    if (LogProducerResult.fromInt(resultCode).isLogProducerResultOk()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (resultCode == 6 || resultCode == 11) {

                        // With failureCount at 0 or 1 the count rises to 1 or 2 and the failure
                        // goes to the disk cache and the caller; from 2 onward the callback
                        // returns without reporting.
                        if (failureCount > 1) {//失败超过1次
                            return;
                        }
                        failureCount ++;

                        AliLogerDiskCache.getInstance().onUploadFailed(context);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            });
            return;
        }
        // With no config, no client is created; the failure still raises the count checked in the
        // callback and is reported to the disk cache and the caller.
        failureCount ++;
        AliLogerDiskCache.getInstance().onUploadFailed(context);
        if (callback != null) {
            callback.onFailure();
        }
    }


    /**
     * 普通上报
     *
     * @param eventName     事件类型
     * @param ruleId        埋点类型标识
     * @param customContent 自定义内容
     */
    public void uploadInteriorLog(String eventName, String ruleId, String customContent) {

        // Records without an event name are dropped, while a null or empty ruleId or customContent
        // is sent as an empty string.
        if (TextUtils.isEmpty(eventName)) {
            System.out.println("=== eventName is null ===");
            return;
        }

        try {
            Log log = LogProducerProvider.getInstance().createLog();
            log.putContent("custom_content", TextUtils.isEmpty(customContent) ? "" : customContent);

            log.putContent("rule_id", TextUtils.isEmpty(ruleId) ? "" : ruleId);

            log.putContent("event_name", LogFieldUtils.formatEventName(eventName));
            log.putContent("event_time", LogFieldUtils.getEventTime());

            // addLog only queues the record, and the outcome arrives later through onCall. If init
            // never created a client, the NullPointerException here is caught below.
            producerClient.addLog(log);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
