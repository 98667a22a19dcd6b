package com.wellavia.datamodel.valuebean.bean;

/**
 * 网络接口返回data为空时进行json解析的转化bean
 */

public class EmptyEntity {
}
