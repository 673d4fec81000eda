/*
 * Takes all of its behaviour from the share library's callback activity and adds none.
 */
package com.cyvirex.ruanfan;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
