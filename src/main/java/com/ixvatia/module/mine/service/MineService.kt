/*
 * Provides the mine-module service behind the router path, keeping the current user in Constants
 * and the user database and starting WeChat authorization. saveUserInfo writes Constants first,
 * then replaces the stored user rows on the IO dispatcher and posts the membership flag and an int
 * event. init restores Constants from the database's online user. reset and openPage send the same
 * SendAuth request and differ only in its state string, so the result handler can tell login from
 * binding.
 */
package com.ixvatia.module.mine.service

import android.content.Context
import android.widget.Toast
import app.events.BooleanEventBus
import app.events.IntEventBus
import app.fragment.router.FragmentRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.viewmodel.UserInfoViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.ys.peaswalk.wxapi.WxLoginHelper
import configs.Constants
import dao.UserDatabaseHolder
import entity.UserInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.IMineService

@Route(path = "/module_mine/service")
class MineService : IMineService {

	companion object {

		/**
		 * Null optional fields are stored as empty strings, and only a member value of 2 sets the
		 * member flag.
		 */
		fun saveUser(user: UserInfoEntity) {
			Constants.setUserId(user.id)
			Constants.setUserName(user.user_name)
			Constants.setHeadImg(user.head_img ?: "")
			Constants.setBindPhone(user.bingPhone ?: "")
			Constants.setBindWx(user.bingWx ?: "")
			Constants.setInviteCode(user.inviteCode ?: "")
			Constants.setMember(user.member == 2)
		}
	}

	/**
	 * Assigned from WxLoginHelper at the start of reset and openPage; reading it before either has
	 * run throws.
	 */
	lateinit var iwxapi: IWXAPI

	override fun saveUserInfo(user: UserInfoEntity) {
		GlobalScope.launch {
			saveUser(user)
			withContext(Dispatchers.IO) {
				val database = UserDatabaseHolder.getInstance().database
				// Deleting before inserting leaves the new user as the only stored row.
				database.getUserDao().deleteAllUserInfo()
				database.getUserDao().insertUserInfo(user)
				BooleanEventBus.postEvent(user.member != 0)
				IntEventBus.postEvent(1)
			}
		}
	}

	override fun isLoggedIn(): Boolean {
		return UserInfoViewModel.getInstance().isLoggedIn()
	}

	/** The server no longer accepts the token: a new tourist session replaces it. */
	override fun onTokenExpired() {
		GlobalScope.launch(Dispatchers.IO) {
			UserInfoViewModel.getRepository().reinitTourist()
		}
	}

	override fun init(context: Context?) {
		GlobalScope.launch {
			val user = withContext(Dispatchers.IO) {
				UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
			}
			// With no online user in the database, Constants keeps its current values.
			if (user != null) {
				saveUser(user)
			}
		}
	}

	override fun reset() {
		iwxapi = WxLoginHelper.wxapi
		if (!iwxapi.isWXAppInstalled) {
			Toast.makeText(FragmentRouter.context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
			return
		}
		val req = SendAuth.Req()
		req.scope = "snsapi_userinfo"
		req.state = "wechatLogin"
		iwxapi.sendReq(req)
	}

	override fun openPage(type: String) {
		iwxapi = WxLoginHelper.wxapi
		if (!iwxapi.isWXAppInstalled) {
			Toast.makeText(FragmentRouter.context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
			return
		}
		val req = SendAuth.Req()
		req.scope = "snsapi_userinfo"
		req.state = "wechatBind_$type"
		iwxapi.sendReq(req)
	}
}
