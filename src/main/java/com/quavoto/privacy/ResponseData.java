package com.quavoto.privacy;

import java.util.List;
import java.util.Map;

/**
 * An HTTP response: status code, body text and header fields.
 */
public class ResponseData {
    public int retCode;
    public String retResp;
    public Map<String, List<String>> headerFields;

    /**
     * Gives an empty response: retCode 0, with a null body and null headers.
     */
    public static ResponseData buildResponseData() {
        return new ResponseData();
    }
}
