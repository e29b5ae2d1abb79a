package com.talvero.meco.data;

/**
 * One answer of the shop server: its code and, on success, the JSON text of the envelope's "obj",
 * which callers parse; on a refusal, the server's message.
 */
public class Result {

    private final ResultCode code;
    private final String obj;

    public Result(ResultCode code, String obj) {
        this.code = code;
        this.obj = obj;
    }

    public boolean isSuccess() {
        return code == ResultCode.RESULT_OK;
    }

    public ResultCode getCode() {
        return code;
    }

    public String getObj() {
        return obj;
    }
}
