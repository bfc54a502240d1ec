/*
 * Thin wrapper that posts params to reqUrl through HttpUtil.postRequest and returns its response
 * string unchanged.
 */
package com.belrerel.radiationdefender.util;

import android.content.Context;

import com.belrerel.radiationdefender.common.util.HttpUtil;

public class RequestHelper {

    /**
     * 通过HttpUtil提交请求并返回结果
     */
    public static String postRequest(Context context, String reqUrl, String params){

        return HttpUtil.postRequest(context, reqUrl, params);

    }

}
