/*
 * Reply envelope: status text ("0" means success to APICallback), server message, and payload.
 */
package com.cyvirex.ruanfan.http;

import java.io.Serializable;

public class APIResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String status;
    public String msg;

    public MapData<T> data;

}
