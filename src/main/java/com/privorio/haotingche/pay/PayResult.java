package com.privorio.haotingche.pay;

/**
 * 支付宝支付结果, read from the string PayTask.pay returns:
 * resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that closes it. The result value is JSON with braces
     * of its own, so the value ends where the next known key starts (or at the last "}").
     */
    private static String valueOf(String raw, String key) {
        String open = key + "={";
        int start = raw.startsWith(open) ? 0 : raw.indexOf(";" + open);
        if (start < 0) {
            return null;
        }
        start = raw.indexOf(open, start) + open.length();
        int end = -1;
        for (String next : KEYS) {
            int i = raw.indexOf("};" + next + "={", start);
            if (i >= 0 && (end < 0 || i < end)) {
                end = i;
            }
        }
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    /**
     * "9000" for a paid order, "6001" when the user cancelled.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
