/*
 * Callback for showing a pop-up, given merchant and category lists, a number and a position.
 */
package com.cyvirex.ruanfan.mall;

import com.cyvirex.ruanfan.bean.MallClassifyBean;
import com.cyvirex.ruanfan.bean.MerchantInfoBean;

import java.util.List;

public interface ShowPopWindow {
    void showPopListener(int num, List<MerchantInfoBean> mMerchantInfoBeanList, List<MallClassifyBean> mMallClassifyBeanList, int position);
}
