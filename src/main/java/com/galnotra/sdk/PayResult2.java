/*
 * Pulls four fields out of a payment result string using independent regular expressions: a braced
 * numeric resultStatus, and quoted sign, out_trade_no and success values. Each field is set only
 * when its pattern matches, so an unmatched field keeps its previous value. The string getters
 * trim on read.
 */
package com.galnotra.sdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayResult2 {

    public static final int STATUS_SUCCESS = 9000;
    public static final int STATUS_PROCESSING = 8000;
    public static final int STATUS_FAILED = 4000;

    public static final int STATUS_USER_CANCELLED = 6001;

    public static final int STATUS_NETWORK_ERROR = 6002;

    public static final int STATUS_UNKNOWN = 10000;
    public static final int STATUS_ERROR_5000 = 5000;

    /**
     * Stays 0, matching none of the STATUS_ constants, until a status is parsed.
     */
    public int resultStatus;
    public String sign;
    public String outTradeNo;
    public String success;

    public String getOutTradeNo()
    {
        return outTradeNo == null ? null : outTradeNo.trim();
    }

    public void parse(String result)
    {
        if(result != null && result.length() > 0) {
            Pattern p0 = Pattern.compile("resultStatus=\\{(\\d+)\\}");
            Matcher m0 = p0.matcher(result);
            if(m0.find()) {
                // "resultStatus={9000}" sets 9000. A value such as {99999999999} overflows int, is
                // printed, and leaves the old status.
                try {
                    this.resultStatus = Integer.parseInt(m0.group(1));
                }
                catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

            // Lazily captures non-whitespace up to a quote whose preceding character is not a
            // backslash, so sign="ab\"cd" yields ab\"cd.
            Pattern p10 = Pattern.compile("sign=\\\"(\\S*?[^\\\\])\\\"");
            Matcher m10 = p10.matcher(result);
            if(m10.find()) {
                this.sign = m10.group(1);
            }

            Pattern p11 = Pattern.compile("out_trade_no=\\\"(\\S*?[^\\\\])\\\"");
            Matcher m11 = p11.matcher(result);
            if(m11.find()) {
                this.outTradeNo = m11.group(1);
            }

            // success is kept only when quoted exactly as true or false, and it stays a String.
            Pattern p111 = Pattern.compile("success=\\\"(true|false)\\\"");
            Matcher m111 = p111.matcher(result);
            if(m111.find()) {
                this.success = m111.group(1);
            }

        }
    }

    public int getResultStatus()
    {
        return this.resultStatus;
    }

    public String getSign()
    {
        return this.sign == null ? null : this.sign.trim();
    }

    public String getSuccess()
    {
        return this.success == null ? null : this.success.trim();
    }
}
