/*
 * Stores a logged-in member's profile in the "user_info" preferences through SPUtil, marks
 * loginState as true, and also copies the phone number into "last_data_info" under "mobile" so the
 * last account survives outside the profile store.
 */
package com.talvero.meco.util;

import android.content.Context;

import com.talvero.meco.bean.MemberInfoBean;

public class SaveUserInfoUtil {

	/**
	 * 保存用户信息
	 * 
	 * @param memberInfoBean
	 * @param loginType
	 */
	public static void saveUserInfo(Context context,
			MemberInfoBean memberInfoBean, String loginType) {
		SPUtil sp = null;
		SPUtil last_sp = null;
		sp = new SPUtil(context, "user_info", Context.MODE_MULTI_PROCESS);
		last_sp = new SPUtil(context, "last_data_info",
				Context.MODE_MULTI_PROCESS);
		sp.putValue("userId", memberInfoBean.getMemberId());
		sp.putValue("UserName", memberInfoBean.getNickName());
		sp.putValue("UserAccount", memberInfoBean.getPhone());
		sp.putValue("loginType", loginType);
		// The null check runs before equals, so a missing sex code does not throw; only "1" maps
		// to 男 (male), and null or any other value is saved as 女 (female).
		if(memberInfoBean.getSex()!=null&&memberInfoBean.getSex().equals("1")){
			sp.putValue("sex", "男");
		}else{
			sp.putValue("sex", "女");
		}
		sp.putValue("loginState", true);
		sp.putValue("avatarurl", memberInfoBean.getAvatarUrl());
		sp.putValue("ThridPartLogin", memberInfoBean.getSource());
		sp.putValue("backgroundUrl", memberInfoBean.getBackgroundUrl());
		last_sp.putValue("mobile", memberInfoBean.getPhone());
	}

}
