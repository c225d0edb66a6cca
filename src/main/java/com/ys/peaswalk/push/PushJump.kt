/*
 * Routes a push payload into the app by reading its jumpUri and recording it in Constants together
 * with the "push" origin. It then starts MainActivity in a new task, with the URL also passed as
 * the "push" extra. A missing jumpUri makes getString throw JSONException to the caller.
 */
package com.ys.peaswalk.push

import android.content.Context
import android.content.Intent

import app.util3.Logger

import com.ys.peaswalk.activity.MainActivity
import com.zm.base.BaseApplication

import configs.Constants

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun pushJumpRouterByUrl(context: Context, jsonData: JSONObject) {
    val url = jsonData.getString("jumpUri")
    Logger.withTag("jumpUri").debug(url)

    var ConfigArray = Constants
    ConfigArray.setJumpFrom("push")
    ConfigArray.setJumpUrl(url)

    val intent = Intent(BaseApplication.app, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("push",url)
    context.startActivity(intent)
}
