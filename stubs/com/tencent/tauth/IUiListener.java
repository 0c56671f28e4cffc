// Stand-in for the QQ share SDK: told the outcome of a share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
}
