/*
 * Outcome of an operation as an error code: isSuccess holds only for 0, and the one-argument
 * constructor passes a null result.
 */
package cn.brimetec.chat.kit.common;

public class OperateResult<T> {

    private final int errorCode;

    public OperateResult(T result, int errorCode) {
        this.errorCode = errorCode;
    }

    public OperateResult(int errorCode) {
        this(null, errorCode);
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
