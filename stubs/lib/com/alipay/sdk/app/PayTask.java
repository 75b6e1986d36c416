// Stand-in for the Alipay SDK's PayTask (billing): pay() never pays and answers "6001" (not paid, user cancelled).
// setNextResult is for tests only: a test's own call may set the answer of the next pay() call.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static String nextResult;

    /**
     * The activity is ignored, and no Alipay pay screen is ever shown.
     */
    public PayTask(Activity activity) {
    }

    /** Answers the unpaid result, or the answer a test set with setNextResult (used once). */
    public String pay(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : UNPAID;
            nextResult = null;
            return result;
        }
    }

    /** Tests only: the answer of the next pay() call, in the form "resultStatus={..};memo={..};result={..}". */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }
}
