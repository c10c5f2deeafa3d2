package com.hn.union.hnu.spg.tool;

/**
 * 权限申请回调
 */
public interface PermissionTool$OnApplyPermissionListener {

    /**
     * 授权全部授权
     */
    void onPermissionReqSuccess();

    /**
     * 任一权限拒绝
     */
    void onPermissionReqFail();

}
