package com.snail.jadeite.model.bean;

import lombok.ToString;

/**
 * 石股详情数据实体类
 */
@ToString
public class StoneDetailBean extends BaseBean {
}
