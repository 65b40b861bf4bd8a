/*
 * Turns event 52 into a success or failure call; other events, and any event with fewer than two
 * args, are ignored.
 */
package com.galnotra.sdk;

/** Observer of a captcha's server check (event 52): {success, code, captcha id}. */
public abstract class CaptchaResultCallback extends UpdateObserver {
    @Override
    public void onUpdate(int event, Object[] args) {
        if (event != 52 || args == null || args.length < 2) {
            return;
        }
        if ((Boolean) args[0]) {
            // A success without a third arg passes "" as the id; a failure passes args[1] as the
            // error code.
            onCaptchaSuccess(args.length > 2 ? String.valueOf(args[2]) : "");
        } else {
            onCaptchaFailed((Integer) args[1]);
        }
    }

    public abstract void onCaptchaFailed(int errorCode);

    public abstract void onCaptchaSuccess(String uuid);
}
