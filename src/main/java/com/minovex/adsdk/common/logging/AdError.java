/*
 * Defines the error values the SDK passes to its callbacks: one shared constant for each code from
 * 1 to 22, plus new objects that keep a constant's code but change its message or tag. A derived
 * error is a separate object, so an identity test against its constant fails; getErrorCode still
 * matches it. The fields are final, so a constant can be shared freely.
 */
package com.minovex.adsdk.common.logging;

/**
 * An ad error: a code and a message. The constants are compared by identity; withMessage, withTag
 * and construct return new errors with the same code.
 */
public class AdError {

    public static final AdError ACTIVITY_NULL = new AdError(1, "activity is null");
    public static final AdError SHOW_ERROR = new AdError(2, "show error");
    public static final AdError PARAM_ERROR = new AdError(3, "param error");
    public static final AdError AD_NULL = new AdError(4, "ad is null");
    public static final AdError LOAD_ERROR = new AdError(5, "load error");
    public static final AdError NO_FILL = new AdError(6, "no fill");
    public static final AdError NETWORK_ERROR = new AdError(7, "network error");
    public static final AdError AD_NOT_READY = new AdError(8, "ad not ready");
    public static final AdError AD_TYPE_MISMATCH = new AdError(9, "ad type mismatch");
    public static final AdError TIMEOUT = new AdError(10, "timeout");
    public static final AdError NO_AD_UNITS = new AdError(11, "no ad units");
    public static final AdError ALL_UNITS_FAILED = new AdError(12, "all ad units failed");
    public static final AdError IGNORED_ERROR = new AdError(13, "ignored error");
    public static final AdError LOADING = new AdError(14, "loading");
    public static final AdError UNCOUNTED_ERROR = new AdError(15, "uncounted error");
    public static final AdError LOAD_TOO_FREQUENTLY = new AdError(16, "load too frequently");
    public static final AdError INTERNAL_ERROR = new AdError(17, "internal error");
    public static final AdError REQUESTING = new AdError(18, "requesting");
    public static final AdError NO_VALID_AD = new AdError(19, "no valid ad");
    public static final AdError EMPTY = new AdError(20, "empty");
    public static final AdError ADAPTER_NOT_FOUND = new AdError(21, "adapter not found");
    public static final AdError NO_RETRY_ERROR = new AdError(22, "no retry error");

    private final int errorCode;
    private final String errorMessage;
    private final String tag;

    /**
     * Both constructors are private, so new codes can only be defined in this class.
     */
    private AdError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, null);
    }

    /**
     * The constants carry a null tag, and describe leaves the tag out for them.
     */
    private AdError(int errorCode, String errorMessage, String tag) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.tag = tag;
    }

    /**
     * Same code, the given message in place of this one.
     */
    public AdError withMessage(String message) {
        // PARAM_ERROR.withMessage("bad json") keeps code 3 and any tag, and replaces the message:
        // its describe gives "code=3 message=bad json".
        return new AdError(errorCode, message, tag);
    }

    /**
     * Same code and message, marked with where it was raised.
     */
    public AdError withTag(String tag) {
        // TIMEOUT.withTag("load") describes as "code=10 message=timeout tag=load".
        return new AdError(errorCode, errorMessage, tag);
    }

    /**
     * Same code, the message followed by the given detail, e.g. the platform that had no adapter.
     */
    public AdError construct(String detail) {
        // Builds on the current message, so each call adds another suffix:
        // NO_FILL.construct("a").construct("b") reads "no fill: a: b".
        return new AdError(errorCode, errorMessage + ": " + detail, tag);
    }

    public String describe() {
        return "code=" + errorCode + " message=" + errorMessage + (tag == null ? "" : " tag=" + tag);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Log lines that join an error into a string show its code, message and tag.
        return describe();
    }
}
