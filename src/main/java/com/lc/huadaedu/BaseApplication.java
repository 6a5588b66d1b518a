/*
 * Application subclass that publishes itself and a "huadaedu" BasePreferences store through static
 * fields once onCreate runs. It also holds app-wide payment-purpose and push-tag state and a money
 * formatter.
 */
package com.lc.huadaedu;

import com.zcx.helper.app.AppApplication;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

public class BaseApplication extends AppApplication {

    public static BaseApplication INSTANCE;
    public static BasePreferences BasePreferences;
    //微信支付用途：0 开通会员，1 商品订单
    public static int payType;
    //极光推送当前设置的标签
    public static Set<String> tags = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        BasePreferences = new BasePreferences(this, "huadaedu");
    }

    //金额保留两位小数
    public static String changeMoneydouble(double money) {
        // The pattern always gives two decimals with no grouping, so 5 becomes "5.00" and 1234.5
        // becomes "1234.50". The decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(money);
    }
}
