/*
 * Takes on the Umeng social library's WeChat callback handling and adds no behavior of its own.
 */
package com.privorio.haotingche.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
