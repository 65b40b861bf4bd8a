/*
 * Tracks a streak of WeChat payments in one stored string of the form count:timestamp and answers
 * whether the streak counts as continuous. recordPay reads the stored value, parses it into a
 * PayRecord, updates it by payment type and writes it back. isContinuous reads the same value and
 * checks it. PayRecord holds the parse, update and check rules, and a timestamp of 0 marks an
 * empty record.
 */
package com.galnotra.sdk;

import android.text.TextUtils;

import com.galnotra.sdk.common.constant.PayType;

public class PayContinuityManager {
    public static final String SP_KEY = "SP_CONTINUITY_WX_PAY_DATA";

    public static final int MAX_DAYS = 6;
    public static final int MAX_COUNT = 30;

    public static PayContinuityManager instance;

    public static PayContinuityManager getInstance() {
        if (instance == null) {
            instance = new PayContinuityManager();
        }
        return instance;
    }

    public void recordPay(PayType payType) {
        String saveData = LilithDataStore.getString2(SP_KEY, ""); //格式 1:44324323（String）

        PayRecord record = new PayRecord(saveData);
        // Example: stored 3:T and a non-WeChat payment resets to 0:0, while a WeChat payment makes
        // it 4:T. Once the count is 6 or more, WeChat adds one more unless T is over 30 days old,
        // which restarts the record at 1 with the current time. Non-WeChat payments then leave it
        // unchanged. increment keeps T, so T stays the time of the payment that started the
        // streak.
        if (!record.isEmpty()) {
            if (record.reachedCount(MAX_DAYS)) {
                // 天数已达标
                if (payType == PayType.TYPE_WECHAT) {
                    // MAX_COUNT is passed as the day limit, so a reached streak restarts once its
                    // start is more than 30 whole days old.
                    if (record.isExpired(MAX_COUNT)) {
                        record.markPaid();
                    } else {
                        record.increment();
                    }
                }
            } else {
                // 天数未达标
                if (payType != PayType.TYPE_WECHAT) {
                    record.reset();
                } else {
                    record.increment();
                }
            }
        } else {
            if(payType == PayType.TYPE_WECHAT) {
                record.markPaid();
            }
        }
        LilithDataStore.putValue(SP_KEY, record.toString());
    }

    public boolean isContinuous() {
        String saveData = LilithDataStore.getString2(SP_KEY, "");
        PayRecord record = new PayRecord(saveData);
        // True when at least 6 payments are counted and the streak start is at most 30 whole days
        // old.
        return record.isContinuousWithin(MAX_DAYS, MAX_COUNT);
    }

    public class PayRecord {
        public int count;

        /**
         * Milliseconds since the epoch, as written by markPaid; 0 means empty.
         */
        public long timestamp;

        /**
         * Anything other than exactly two colon-separated numbers gives the empty record 0:0.
         */
        public PayRecord(String saveData) {
            if (TextUtils.isEmpty(saveData)) {
                count = 0;
                timestamp = 0;
                return;
            }
            try {
                String[] strs = saveData.split(":");
                if(strs.length == 2) { //格式不符时按空记录处理
                    count = Integer.parseInt(strs[0]);
                    timestamp = Long.parseLong(strs[1]);
                }else {
                    count = 0;
                    timestamp = 0;
                }
            }catch (Exception e) {
                e.printStackTrace();
                //malformed数据直接赋为0
                count = 0;
                timestamp = 0;
            }
        }

        public void increment() {
            count++;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public boolean isExpired(int maxDays) {
            // Whole days since timestamp, truncated: 30.9 days counts as 30 and is not expired. An
            // empty record's 0 timestamp counts as very old.
            int delta = (int) ((System.currentTimeMillis() - timestamp)/1000/60/60/24);
            return delta > maxDays;
        }

        public boolean isContinuousWithin(int days, int maxExpiredDays) {
            return reachedCount(days) && !isExpired(maxExpiredDays);
        }

        public void reset() {
            this.count = 0;
            this.timestamp = 0;
        }
        public boolean reachedCount(int days) {
            return count >=  days;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void markPaid() {
            this.count = 1;
            this.timestamp = System.currentTimeMillis();
        }

        public boolean isEmpty() {
            // Only the timestamp decides emptiness, so a value such as 5:0 is treated as empty.
            return timestamp == 0;
        }

        @Override
        public String toString() {
            return "" + count + ":" + timestamp; //按冒号分隔：次数:时间戳
        }
    }
}
