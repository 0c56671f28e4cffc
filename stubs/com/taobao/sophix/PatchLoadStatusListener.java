// Stand-in for the Sophix hot-fix library: receives the status of a patch query.
package com.taobao.sophix;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
