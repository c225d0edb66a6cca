/*
 * Turns a UserInfoEntity into the rows of the profile menu: avatar, user name, invite code, phone
 * and WeChat binding state. Rows are added in display order. The invite-code row is dropped in
 * audit mode, giving four rows there and five otherwise.
 */
package app.mine.mapper

import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.model.MineListEntity
import configs.Constants
import entity.UserInfoEntity

fun buildUserMenu(userInfoEntity: UserInfoEntity): ArrayList<MineListEntity> {
    return arrayListOf<MineListEntity>().apply {
        //头像
        add(MineListEntity().apply {
            if (userInfoEntity.head_img.isNullOrEmpty()) {
                // With no avatar URL, a bundled picture is picked from the configured gender: 1
                // gives the man image, and any other value gives the woman image.
                rightImgResId = if (Constants.appConfig.gender  == 1) R.drawable.img_head_man else R.drawable.img_head_woman
            } else {
                rightImg = userInfoEntity.head_img!!
            }
            title = "头像"
            showImgArrow = false
        })

        //用户名
        add(MineListEntity().apply {
            title = "用户名"
            rightText = userInfoEntity.user_name
            showImgArrow = false
        })

        //我的邀请码，审核模式下不展示
        MineListEntity().apply {
            title = "我的邀请码"
            // The entry is built before the audit check, so a missing invite code
            // shows as an empty string.
            rightText = userInfoEntity.inviteCode ?: ""
            showImgArrow = false
        }.also {
            // The row is only added to the list outside audit mode.
            if (!Constants.appConfig.isAuditMode()) {
                add(it)
            }
        }

        //手机号
        add(MineListEntity().apply {
            title = "手机号"
            // A phone value that is null or empty both count as unbound.
            if (userInfoEntity.bingPhone != null && userInfoEntity.bingPhone!!.isNotEmpty()) {
                rightText = "已绑定"
            } else {
                rightText = "未绑定"
                // Only the unbound phone row gets a route, so tapping it opens phone login. The
                // bound phone row and both WeChat states have no route.
                router = "/module_mine/index/phonelogin"
            }
        })

        //微信
        add(MineListEntity().apply {
            title = "微信"
            if (userInfoEntity.bingWx != null && userInfoEntity.bingWx!!.isNotEmpty()) {
                rightText = "已绑定"
            } else {
                rightText = "未绑定"
            }
        })
    }
}
