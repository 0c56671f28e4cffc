package com.dormetix.baobao.utiles;

import java.util.List;

/**
 * Envelope whose payload is a list; status "200" means success.
 */
public class BBListResponse<T> {
    private String status;
    private List<T> data;

    public String getStatus() {
        return status;
    }

    public List<T> getData() {
        return data;
    }
}
