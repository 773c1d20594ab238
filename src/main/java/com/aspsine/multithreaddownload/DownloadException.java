/*
 * Carries one of four error codes with a message and an optional cause; callers read the code
 * through getErrorCode to tell the kind of failure apart.
 */
package com.aspsine.multithreaddownload;

/**
 * Why a download failed: the connection (status or network) or the local file.
 */
public class DownloadException extends Exception {

    /**
     * The constructors accept any int; these four values, 0 to 3, are the ones defined here.
     */
    public static final int EXCEPTION_URL_ERROR = 0;
    public static final int EXCEPTION_IO_EXCEPTION = 1;
    public static final int EXCEPTION_HTTP_STATUS = 2;
    public static final int EXCEPTION_FILE_ERROR = 3;

    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
