// Billing stand-in for the Alipay helper: no Alipay here, so every payment answers unpaid.
package com.zcx.ltour.alpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MyALipayUtils {
    private final ALiPayBuilder builder;

    private MyALipayUtils(ALiPayBuilder builder) {
        this.builder = builder;
    }

    /** Answers unpaid (Alipay's "6001", cancelled) on the main thread. */
    public void toALiPay(Activity activity, String orderString) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                builder.onFail("6001");
            }
        });
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build(boolean b) {
            return new MyALipayUtils(this);
        }

        protected void onSuccess() {
        }

        protected void onFail(String alipayStatus) {
        }
    }
}
