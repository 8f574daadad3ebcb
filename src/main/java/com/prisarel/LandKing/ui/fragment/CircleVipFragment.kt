/*
 * Holds a single button that either asks the user to log in or opens the recharge page for the
 * current user.
 */
package com.prisarel.LandKing.ui.fragment

import android.net.Uri
import android.widget.TextView
import com.prisarel.LandKing.R
import com.prisarel.LandKing.base.BaseFragment
import com.prisarel.LandKing.utils.CommonUtils
import com.prisarel.LandKing.utils.UrlRouter
import com.prisarel.glidemodel.base.AppState

class CircleVipFragment : BaseFragment() {

    override fun initViews() {
        rootView.findViewById<TextView>(R.id.tv_add_circle).setOnClickListener {
            if (!AppState.hasLoginCredentials()) showLoginDialog()
            else {
                // The routed URL is a format template filled with the user id, then opened.
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_circle_vip
}
