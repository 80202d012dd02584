/*
 * Forms a tree, because each node's children list holds further MenuRoleBean nodes next to its
 * function and role codes. Lombok accessors are declared field by field here, not on the class.
 */
package com.synotor.app.kscustoms.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class MenuRoleBean implements Serializable {
	/**
	 * 编码
	 */
	private String CODE;
	/**
	 * 标题
	 */
	private String NAME;
	/**
	 * 链接地址
	 */
	private String URL;
	/**
	 * 序号
	 */
	private String SEQ;
	/**
	 * 父id
	 */
	private String PARENT_ID;
	/**
	 * 子菜单
	 */
	@Getter
	@Setter
	private List<MenuRoleBean> children;
	/**
	 * 功能code
	 */
	@Getter
	@Setter
	private String FUN_CODE;
	/**
	 * 功能名
	 */
	@Getter
	@Setter
	private String FUN_NAME;
	/**
	 * 功能URL
	 */
	@Getter
	@Setter
	private String FUN_URL;
	/**
	 * 功能图标
	 */
	@Getter
	@Setter
	private String FUN_IMG;
	/**
	 * 父功能code
	 */
	@Getter
	@Setter
	private String PARENT_FUN_CODE;
	/**
	 * 角色code
	 */
	@Getter
	@Setter
	private String ROLE_CODE;
	/**
	 * 备忘
	 */
	private String MEMO;
	/**
	 * 角色类型
	 */
	@Getter
	@Setter
	private String ROLE_TYPE;

	/**
	 * This field has no accessor annotation, so Lombok generates no getter or setter for it. The
	 * same holds for CODE, NAME, URL, SEQ, PARENT_ID and MEMO.
	 */
	private String FUNCTION_ID;

}
