/*
 * Payload of an APIResponse, with one field for each shape the server returns. Each endpoint fills
 * only the fields it sends, and the rest stay null. list carries items of the generic type T. page
 * carries the paging figures (currentPage, totalPage) that callers compare to decide whether to
 * load more.
 */
package com.cyvirex.ruanfan.http;

import com.cyvirex.ruanfan.bean.DesignerInfoBean;
import com.cyvirex.ruanfan.bean.DiaryBean;
import com.cyvirex.ruanfan.bean.HouseTypeBean;
import com.cyvirex.ruanfan.bean.InspirationBean;
import com.cyvirex.ruanfan.bean.Magazine;
import com.cyvirex.ruanfan.bean.MallInfoBean;
import com.cyvirex.ruanfan.bean.OrdersList;
import com.cyvirex.ruanfan.bean.PackageInfoBean;
import com.cyvirex.ruanfan.bean.Page;
import com.cyvirex.ruanfan.bean.SpikeBean;
import com.cyvirex.ruanfan.bean.UserBean;
import com.cyvirex.ruanfan.bean.WorkInfoBean;
import com.cyvirex.ruanfan.bean.WxPayBean;

import java.io.Serializable;
import java.util.List;

public class MapData<T> implements Serializable {

    public String score;
    private static final long serialVersionUID = 2L;
    public UserBean userInfo;
    public List<T> list;
    public Page page;
    public DiaryBean journalInfo;
    public SpikeBean spikeInfo;
    public InspirationBean afflatusInfo;
    public WorkInfoBean workInfo;
    public HouseTypeBean customInfo;
    public WxPayBean payInfo;
    public DesignerInfoBean designerInfo;
    public PackageInfoBean packageInfo;
    public OrdersList orderInfo;
    public List<String> years;
    public MallInfoBean productInfo;
    public String shopCarNum;
    public Magazine magazineInfo;
}
