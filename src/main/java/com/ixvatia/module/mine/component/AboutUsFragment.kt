/*
 * Shows the About Us screen, reached through the router path on the class, with a toolbar title,
 * the app version name and links to the user agreement and privacy policy. The layout is inflated
 * in onCreateView, and the views are wired only once, in onFragmentFirstVisible, after the view
 * exists, so the requireView calls there succeed. Both links go through the same in-app route and
 * pass the page address under the key url.
 */
package com.ixvatia.module.mine.component

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.R
import com.zm.base.BaseApplication
import com.zm.base.BaseFragment

import app.auth.H5Urls

import configs.Constants

@Route(path = "/module_mine/about")
class AboutUsFragment : BaseFragment() {

    private fun openMarket() {
        val packageName = BaseApplication.app.packageName
        val uri = Uri.parse("market://details?id=" + packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun setupViews() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { router.popBackStack() }
        requireView().findViewById<TextView>(R.id.name_toolbar).setText(R.string.title_about_us)
        requireView().findViewById<TextView>(R.id.text_user_agreement).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // Both branches open the same route with the same agreement address, so the login
                // state does not change where the link goes.
                if (Constants.appConfig.isLoggedIn()) {
                    router.navigate(
                        "/module_mine/secrets",
                        mapOf<String, String>("url" to H5Urls.getUserAgreementUrl())
                    )
                } else {
                    router.navigate(
                        "/module_mine/secrets",
                        mapOf<String, String>("url" to H5Urls.getUserAgreementUrl())
                    )
                }
            }
        })
        requireView().findViewById<TextView>(R.id.text_privacy_policy).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // As with the agreement link, the login check picks between two identical
                // navigations, here carrying the privacy policy address.
                if (Constants.appConfig.isLoggedIn()) {
                    router.navigate(
                        "/module_mine/secrets",
                        mapOf<String, String>("url" to H5Urls.getPrivacyPolicyUrl())
                    )
                } else {
                    router.navigate(
                        "/module_mine/secrets",
                        mapOf<String, String>("url" to H5Urls.getPrivacyPolicyUrl())
                    )
                }
            }
        })

        val versionText = requireView().findViewById<TextView>(R.id.text_version)
        // The version shown is read from the shared app config rather than from the package
        // manager.
        versionText.setText(Constants.appConfig.versionName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about_us, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
