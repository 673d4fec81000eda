package com.cyvirex.ruanfan.bean;

import java.io.Serializable;
import java.util.List;

public class SpikeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * appraisalVoList : [{"color":"色彩字段","material":"材质字段","content":"我的内容","count":"1","createTime":"2016-11-23 16:54:44","size":"尺码字段","star":"3","userHead":"","userId":"104","userName":""}]
     * listImageVo : []
     * similarList : []
     * appraisalList : []
     * id : 63ca6f7debfe4404ae9be8973302b2d6
     * name : 1111
     * price : 2
     * oldPrice : 5
     * cover : 56
     * showNum : 23
     * count : 9
     * labels :
     * status : 0
     * createTime : 2016-11-23
     * startTime : 2016-11-23
     * endTime : 2016-12-14
     * materials : 板材
     * colors :
     * sizes :
     * description : 你好
     */

    public String id;
    public String name;
    public String price;
    public String oldPrice;
    public String cover;
    public String showNum;
    public String count;
    public String labels;
    public String status;
    public String createTime;
    /**
     * startTime and endTime are date-only ("2016-11-23" to "2016-12-14"), so a parser expecting a
     * time part fails on them.
     */
    public String startTime;
    public String endTime;
    public String materials;
    public String colors;
    public String sizes;
    public String description;
    /**
     * This is the only list field. The sample's listImageVo, similarList and appraisalList have no
     * field here, and the sample sends star as text ("3").
     */
    public List<AppraisalBean> appraisalVoList;


}
