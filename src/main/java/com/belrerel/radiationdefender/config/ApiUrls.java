/*
 * Server endpoint addresses, each built once from AppConstants.BASE_URL. The update and ad-wall
 * switch URLs also carry the business code as a busi_code query parameter; the sample URLs do not.
 */
package com.belrerel.radiationdefender.config;

import com.belrerel.radiationdefender.common.config.AppConstants;

public class ApiUrls {
	
	/**
	 * 请求基础地址
	 */
	public final static String baseUrl = AppConstants.BASE_URL;
    /**
     * 检查软件更新地址
     */
    public static final String checkUpdateUrl = baseUrl + "/api/checkForUpdate.do?busi_code=" + AppConstants.BUSI_CODE;
    /**
     * 查询广告墙开关地址
     */
    public static final String adwallSwitchUrl = baseUrl + "/api/getAdwallOnoff.do?busi_code=" + AppConstants.BUSI_CODE;
    
    /**
     * 获取抽样列表地址
     */
    public static final String sampleListUrl = baseUrl+"/api/getSampleList.do";
    
    /**
     * 提交抽样地址
     */
    public static final String doSampleUrl = baseUrl+"/api/doSample.do";

}
