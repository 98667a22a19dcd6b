package com.calmebex.market.bean;

/**
 * @描述: 个性化标签
 */
public class PersonalizedLabelVO {

    /** 标签名称 */
    public String labelName = "";
    /** 标签颜色 */
    public int labelColor;

}
